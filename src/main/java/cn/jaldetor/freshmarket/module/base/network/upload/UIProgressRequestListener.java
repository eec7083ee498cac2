/*
 * Moves upload progress and failure from OkHttp's thread onto the main looper, so subclasses can
 * update views in onUIRequestProgress and onUIRequestFailure. FileUploader registers it for
 * progress and calls onFailure when the call fails or the answer is unsuccessful.
 */
package cn.jaldetor.freshmarket.module.base.network.upload;

import android.os.Handler;
import android.os.Looper;

import cn.jaldetor.lib.progress.ProgressListener;

/**
 * An upload's progress and failure, handed to the main thread.
 */
public abstract class UIProgressRequestListener implements ProgressListener {

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onProgress(final long bytesWritten, final long contentLength, final boolean done) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                onUIRequestProgress(bytesWritten, contentLength, done);
            }
        });
    }

    /**
     * Package-private, so only classes in this package, such as FileUploader, can report a
     * failure.
     */
    void onFailure() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                onUIRequestFailure();
            }
        });
    }

    public abstract void onUIRequestProgress(long bytesWritten, long contentLength, boolean done);

    public abstract void onUIRequestFailure();
}
