/*
 * View contract for the promo code screen. It receives calls to show loading, the loaded code
 * info, or a text message.
 */
package cn.jaldetor.freshmarket.module.mine.promocode.view;

import cn.jaldetor.freshmarket.module.mine.promocode.bean.CodeInfoBean;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IView;

public interface PromoCodeView extends IView {

    void showLoading();

    void showCodeInfo(CodeInfoBean codeInfo);

    void showMessage(String message);
}
