/*
 * A pair of callbacks for a request's failure and ready outcomes, each returning a boolean.
 */
package cn.jaldetor.lib.image.b;

/**
 * 请求监听
 */
public interface RequestListener<R> {

    boolean onException(Exception e, Object model, boolean isFirstResource);

    boolean onResourceReady(R resource, Object model, boolean isFirstResource);
}
