package cn.jaldetor.freshmarket.module.mine.performance.interfaces;

import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IView;

/**
 * T is the loaded rows and E what a finished refresh hands on; each is set separately.
 */
public interface DualTypeView<T, E> extends IView {

    void onRefreshFinished(E obj);

    void onListLoaded(T items);

    void onEmpty();

}
