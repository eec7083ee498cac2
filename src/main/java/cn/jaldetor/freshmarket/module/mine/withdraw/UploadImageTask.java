package cn.jaldetor.freshmarket.module.mine.withdraw;

import android.os.AsyncTask;

/**
 * Prepares a picked picture for upload off the main thread; subclasses compress it in
 * doInBackground and take the result in onPostExecute.
 */
public abstract class UploadImageTask extends AsyncTask {

    /**
     * Starts the task without parameters (an empty Void[], as the subclasses read them).
     */
    public AsyncTask execute() {
        return execute((Object[]) new Void[0]);
    }
}
