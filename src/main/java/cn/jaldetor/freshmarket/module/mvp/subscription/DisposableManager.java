/*
 * Collects RxJava disposables in a lazily created composite and disposes them together; null
 * additions are ignored.
 */
package cn.jaldetor.freshmarket.module.mvp.subscription;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class DisposableManager {

    private CompositeDisposable disposables;

    public void add(Disposable d) {
        if (d == null) return;
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(d);
    }

    public void dispose() {
        if (disposables != null) {
            // After this the composite is disposed, and RxJava disposes any later additions at
            // once.
            disposables.dispose();
        }
    }
}
