package cn.jaldetor.lib.progress;

/**
 * 进度回调监听
 */

public interface ProgressListener {

    /**
     * Called on the writing thread after each chunk; done is true once contentLength bytes are out.
     */
    void onProgress(long bytesWritten, long contentLength, boolean done);
}
