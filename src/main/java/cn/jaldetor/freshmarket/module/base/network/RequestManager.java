/*
 * Callback set used by ApiClient. onStart means answer code 401, onFinish means 403, and
 * onProgress carries a non-2xx HTTP status.
 */
package cn.jaldetor.freshmarket.module.base.network;

import okhttp3.Request;

/**
 * 网络请求管理
 */
public class RequestManager {

    public interface RequestCallback {
        void onStart();

        void onProgress(int progress);

        void onFailure(Request request, Exception e);

        void onSuccess(String s);

        void onFinish();

        void onResponse(String response);
    }
}
