/*
 * A view contract for share item lists. It has show, append and refresh methods for item lists,
 * each with an error counterpart that takes a message. Every method takes a type that tells the
 * lists apart. dismissLoading ends the loading state.
 */
package cn.jaldetor.freshmarket.module.share.contract;

import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IView;
import cn.jaldetor.freshmarket.module.share.bean.ShareItemBean;

import java.util.ArrayList;

public interface ShareView extends IView {

    void showShareItems(int type, int code, ArrayList<ShareItemBean> list);

    void showShareError(int type, String se);

    void appendShareItems(int type, int code, ArrayList<ShareItemBean> list);

    void appendShareError(int type, String se);

    void refreshShareItems(int type, int code, ArrayList<ShareItemBean> list);

    void refreshShareError(int type, String se);

    void dismissLoading();
}
