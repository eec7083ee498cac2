/*
 * Handler for retryWhen. Each upstream error either resubscribes the source or ends the stream
 * with that error. Only IOExceptions that are not ApiException are retried, and only up to
 * retryCount times in total.
 */
package cn.jaldetor.basiclib.net.retry;

import cn.jaldetor.basiclib.net.error.ApiException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.io.IOException;

/**
 * 请求失败重试策略，用于retryWhen：只重试网络异常，最多retryCount次
 */
public class RetryPolicy implements Function<Observable<Throwable>, ObservableSource<?>> {

    private final int retryCount;
    /**
     * Counts retries over the whole life of this instance and is never reset, so every
     * subscription using one instance draws on one budget.
     */
    private int retries = 0;

    public RetryPolicy(int retryCount) {
        this.retryCount = retryCount;
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> errors) {
        return errors.flatMap(new Function<Throwable, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Throwable e) {
                // An answer from the backend (ApiException) or a parse failure would only repeat,
                // so only other I/O failures are retried.
                if (!(e instanceof IOException) || e instanceof ApiException || retries >= retryCount) {
                    return Observable.error(e);
                }
                retries++;
                // Emitting an item makes retryWhen resubscribe. For example, with retryCount 2,
                // the third IOException passes through as the error.
                return Observable.just(retries);
            }
        });
    }
}
