package cn.jaldetor.basiclib.net.rx;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 线程切换
 */
public final class RxSchedulers {

    /**
     * Subscribes on the io scheduler and delivers on the main thread. Raw so that one instance
     * composes into an Observable of any type.
     */
    @SuppressWarnings("rawtypes")
    public static final ObservableTransformer transformer = new ObservableTransformer() {
        @Override
        public ObservableSource apply(Observable upstream) {
            return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }
    };

    private RxSchedulers() {
    }
}
