/*
 * Checks how CallbackObserver and RetryPolicy drive a ResultCallback: network IOExceptions are
 * retried, while an ApiException goes to onError at once. The callback writes each call into
 * events, and request counts every attempt in calls. The assertions therefore see both what
 * reached the callback and how often the source ran.
 */
package cn.jaldetor.basiclib.net;

import static org.junit.Assert.assertEquals;

import cn.jaldetor.basiclib.net.callback.ResultCallback;
import cn.jaldetor.basiclib.net.error.ApiException;
import cn.jaldetor.basiclib.net.retry.RetryPolicy;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CallbackObserverTest {

    private final List<String> events = new ArrayList<>();
    private int calls = 0;

    private final ResultCallback<String> callback = new ResultCallback<String>() {
        @Override
        public void onStart() {
            events.add("start");
        }

        @Override
        public void onSuccess(String data) {
            events.add(data);
        }

        @Override
        public void onError(int code, String msg) {
            events.add(code + " " + msg);
        }
    };

    /** Fails with error until the given call, then answers "ok". */
    private Observable<String> request(final Exception error, final int okAtCall) {
        return Observable.fromCallable(() -> {
            // calls is shared across requests and never reset. With okAtCall 3, attempts 1 and 2
            // throw and attempt 3 returns "ok".
            if (++calls < okAtCall) {
                throw error;
            }
            return "ok";
        });
    }

    @Test
    public void networkFailuresAreRetriedUpToCount() {
        request(new IOException("reset"), 3).retryWhen(new RetryPolicy(2)).subscribe(new CallbackObserver<>(callback));
        // The counter goes on from 3, so attempts 4, 5 and 6 all stay below 9. After two retries
        // the error reaches onError as code -1 with the network message, and calls ends at 6.
        request(new IOException("reset"), 9).retryWhen(new RetryPolicy(2)).subscribe(new CallbackObserver<>(callback));
        assertEquals("[start, ok, start, -1 网络状态不好，请重试]", events.toString());
        assertEquals(6, calls);
    }

    @Test
    public void backendErrorReachesCallbackWithoutRetry() {
        // Attempt 1 throws the ApiException; it is not retried, so calls stays 1 and its code and
        // message reach onError unchanged.
        request(new ApiException(7001, "排队中"), 2).retryWhen(new RetryPolicy(3)).subscribe(new CallbackObserver<>(callback));
        assertEquals("[start, 7001 排队中]", events.toString());
        assertEquals(1, calls);
    }
}
