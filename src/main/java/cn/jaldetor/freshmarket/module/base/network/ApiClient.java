package cn.jaldetor.freshmarket.module.base.network;

import android.os.Handler;
import android.os.Looper;

import cn.jaldetor.basiclib.net.NetManager;
import cn.jaldetor.freshmarket.module.base.config.ServerConfig;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Plain OkHttp requests on the net manager's client (so the common interceptors apply), answered
 * through a RequestManager.RequestCallback on the main thread:
 * <ul>
 * <li>onSuccess(body) for an HTTP 2xx answer;</li>
 * <li>onStart() when the answer's code is 401 (not logged in), onFinish() when it is 403 (phone
 * not bound);</li>
 * <li>onProgress(status) for any other HTTP status;</li>
 * <li>onFailure(request, e) when the request could not be made.</li>
 * </ul>
 * Each request carries its tag, and cancelRequests(tag) drops all requests of that tag, which then
 * answer nothing.
 */
public class ApiClient {

    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Pairs of name and value, e.g. buildParams("page", "1", "status", "0"); none gives an empty
     * object.
     */
    public static JSONObject buildParams(String... namesAndValues) {
        JSONObject params = new JSONObject();
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            params.put(namesAndValues[i], namesAndValues[i + 1]);
        }
        return params;
    }

    public static void get(Object tag, String url, Map<String, String> headers, RequestManager.RequestCallback callback) {
        send(tag, newRequest(url, headers).get(), callback);
    }

    /**
     * POSTs the params as a JSON body.
     */
    public static void post(Object tag, String url, Map<String, String> headers, JSONObject params, RequestManager.RequestCallback callback) {
        send(tag, newRequest(url, headers).post(jsonBody(params)), callback);
    }

    public static void put(Object tag, String url, Map<String, String> headers, JSONObject params, RequestManager.RequestCallback callback) {
        send(tag, newRequest(url, headers).put(jsonBody(params)), callback);
    }

    public static void delete(Object tag, String url, Map<String, String> headers, RequestManager.RequestCallback callback) {
        send(tag, newRequest(url, headers).delete(), callback);
    }

    /**
     * Cancels the queued and running requests made with this tag.
     */
    public static void cancelRequests(Object tag) {
        if (tag == null) {
            return;
        }
        OkHttpClient client = client();
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    private static OkHttpClient client() {
        return (OkHttpClient) NetManager.getInstance().newRetrofitBuilder().baseUrl(ServerConfig.baseUrl)
                .build().callFactory();
    }

    private static Request.Builder newRequest(String url, Map<String, String> headers) {
        Request.Builder builder = new Request.Builder().url(url);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        return builder;
    }

    private static RequestBody jsonBody(JSONObject params) {
        return RequestBody.create(JSON_TYPE, (params == null ? new JSONObject() : params).toJSONString());
    }

    private static void send(Object tag, Request.Builder builder, final RequestManager.RequestCallback callback) {
        final Request request = builder.tag(tag).build();
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                if (!call.isCanceled()) {
                    answer(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(request, e);
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int status = response.code();
                final String body = response.body() == null ? "" : response.body().string();
                response.close();
                if (call.isCanceled()) {
                    return;
                }
                answer(new Runnable() {
                    @Override
                    public void run() {
                        if (status < 200 || status >= 300) {
                            callback.onProgress(status);
                            return;
                        }
                        int code = JaldeTorRequestCallback.parseResponse(body).code;
                        if (code == 401) {
                            callback.onStart();
                        } else if (code == 403) {
                            callback.onFinish();
                        } else {
                            callback.onSuccess(body);
                        }
                    }
                });
            }
        });
    }

    private static void answer(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
