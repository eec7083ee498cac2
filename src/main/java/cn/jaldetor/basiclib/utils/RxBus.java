/*
 * Process-wide event bus built on RxRelay. post pushes any object into a publish relay, and each
 * subscriber receives only objects of the class it asked for, on a chosen scheduler (the Android
 * main thread by default).
 */
package cn.jaldetor.basiclib.utils;

import com.jakewharton.rxrelay2.PublishRelay;
import com.jakewharton.rxrelay2.Relay;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class RxBus {

    /**
     * Holder-class idiom: the JVM creates INSTANCE lazily, and only once, on the first getInstance
     * call.
     */
    private static final class InstanceHolder{
        private static final RxBus INSTANCE = new RxBus();
    }

    private RxBus(){
        // toSerialized lets post be called from several threads without overlapping emissions.
        bus = PublishRelay.<Object>create().toSerialized();
        stickyBus = com.jakewharton.rxrelay2.BehaviorRelay.<Object>create().toSerialized();
    }

    public static RxBus getInstance(){
        return InstanceHolder.INSTANCE;
    }

    private Relay<Object> bus;

    private Relay<Object> stickyBus;

    public <T> Disposable subscribe(Class<T> type,Consumer<? super T> receiver){
        return subscribeWithScheduler(type,AndroidSchedulers.mainThread(),receiver);
    }

    public <T> Disposable subscribeWithScheduler(Class<T> type, Scheduler scheduler, Consumer<? super T> receiver){
        // ofType keeps instances of type, subclasses included; a publish relay does not replay
        // objects posted before subscribing.
        return bus.ofType(type).observeOn(scheduler).subscribe(receiver);
    }

    public void post(Object obj){
        bus.accept(obj);
    }

}
