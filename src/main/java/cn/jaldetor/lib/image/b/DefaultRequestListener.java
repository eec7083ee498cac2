/*
 * Lets subclasses implement only onResourceReady, because onException here always returns false.
 */
package cn.jaldetor.lib.image.b;

/**
 * 默认请求监听
 */

public abstract class DefaultRequestListener<R> implements RequestListener<R> {

    @Override
    public boolean onException(Exception e, Object model, boolean isFirstResource) {
        return false;
    }
}
