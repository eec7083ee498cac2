package cn.jaldetor.freshmarket.module.mine.performance.interfaces;

import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IView;

/**
 * T is the header value and E the item collection; each is set separately.
 */
public interface DualTypeView<T, E> extends IView {

    void showItems(E items);

    void showHeader(T header);

    void onEmpty();

}
