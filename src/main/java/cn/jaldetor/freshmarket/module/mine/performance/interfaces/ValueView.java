/*
 * Generic view that receives one loaded value through showData.
 */
package cn.jaldetor.freshmarket.module.mine.performance.interfaces;

import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IView;

public interface ValueView<T> extends IView {

    void showData(T data);

}
