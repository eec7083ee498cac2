/*
 * A presenter subclass with nothing added; its constructor only attaches the view through
 * MVPPresenter.
 */
package cn.jaldetor.freshmarket.module.mvp.mvp.impl;

import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IView;

public abstract class MVPInteractor<V extends IView> extends MVPPresenter<V>  {

    public MVPInteractor(V view){
        super(view);
    }
}
