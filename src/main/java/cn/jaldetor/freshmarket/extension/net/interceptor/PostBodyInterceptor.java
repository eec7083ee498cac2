/*
 * Adds a shared set of device, app, user and location parameters to the body of each POST request
 * except event-log ones; other methods pass through unchanged. Form bodies get the parameters as
 * extra form pairs. JSON bodies are handled in two ways: if the URL fragment starts with oldURL,
 * the parameters are merged into the body under "common"; otherwise the body is wrapped as
 * {"common": ..., "param": original}. The fragment check also rewrites the URL, stripping that
 * marker, before the body is built.
 */
package cn.jaldetor.freshmarket.extension.net.interceptor;

import cn.jaldetor.basiclib.log.Logger;
import cn.jaldetor.freshmarket.extension.info.AppInfo;
import cn.jaldetor.freshmarket.module.base.utils.DeviceInfo;
import cn.jaldetor.basiclib.utils.StringUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

/**
 * 处理POST请求的Body信息，在请求体中添加公共参数
 */

public class PostBodyInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (EventLogInterceptor.isEventLogUrl(request.url())) {
            // 直接返回
            return chain.proceed(request);
        }
        // The builder is created before the method check but is used only for POST.
        Request.Builder builder = request.newBuilder();
        if (!StringUtils.isEqual((CharSequence) "POST", (CharSequence) request.method())) {
            return chain.proceed(request);
        }
        // applyBodyAndHeaders and the builders it calls are synchronized on this interceptor, so
        // concurrent POSTs are rewritten one at a time; the nested calls re-enter the same lock.
        applyBodyAndHeaders(request, builder);
        return chain.proceed(builder.build());
    }

    // 添加同步锁
    private synchronized void applyBodyAndHeaders(Request request, Request.Builder builder) throws IOException {
        // 判断是否为老活动的请求
        boolean isOldUrl = handleOldUrlFragment(request.url(), builder);
        // The POST body is dereferenced without a null check, and its content type is reused; only
        // the JSON path falls back to JSON UTF-8 when the type is null.
        RequestBody oldBody = request.body();
        MediaType type = oldBody.contentType();
        String body;
        // The FormBody check comes before isOldUrl, so an old-activity form request still just
        // gets extra form pairs.
        if (oldBody instanceof FormBody) {
            body = buildFormBody(oldBody, request.url().toString());
        } else {
            if (isOldUrl) {
                body = buildJsonBody(oldBody, request.url().toString());
            } else {
                body = buildJsonParamBody(oldBody, request.url().toString());
            }
            if (type == null) {
                type = MediaType.parse("application/json; charset=UTF-8");
            }
        }
        RequestBody newBody = RequestBody.create(type, body);
        // Length and type headers are reset to describe the rewritten body rather than the
        // original.
        builder.post(newBody).header("Content-Length", String.valueOf(newBody.contentLength())).header("Content-Type", type.toString());
    }

    /**
     * Merges "common" into the caller's JSON object, replacing any existing "common" key; when
     * parsing yields null, it starts from an empty object.
     */
    private synchronized String buildJsonBody(RequestBody oldBody, String url) {
        JSONObject requestBody = JSON.parseObject(readBody(oldBody));
        if (requestBody == null) {
            requestBody = new JSONObject(1024);
        }
        requestBody.put("common", buildCommonParams(url));
        return requestBody.toString();
    }

    // 处理老活动的请求：fragment以oldURL开头时，去掉该前缀作为新的fragment
    private synchronized boolean handleOldUrlFragment(HttpUrl oldHttpUrl, Request.Builder builder) {
        boolean isOldUrl = false;
        if (oldHttpUrl != null) {
            String fragment = oldHttpUrl.fragment();
            if (!StringUtils.isEmpty(fragment) && fragment.startsWith("oldURL")) {
                // Example: fragment "oldURLpage" becomes "page"; String.replace removes each
                // occurrence of oldURL in the fragment.
                String newUrl = fragment.replace("oldURL", "");
                HttpUrl newHttpUrl = oldHttpUrl.newBuilder().fragment(newUrl).build();
                builder.url(newHttpUrl);
                isOldUrl = true;
            }
        }
        return isOldUrl;
    }

    private synchronized String buildJsonParamBody(RequestBody oldBody, String url) {
        // The new object always has "common"; the caller's body goes under "param" in whatever
        // JSON shape it had.
        JSONObject requestJsonObj = new JSONObject(1024);
        requestJsonObj.put("common", buildCommonParams(url));
        Object paramObj = JSON.parse(readBody(oldBody));
        // The default is an empty map, serialised as {}, and it stays only when the original body
        // parses to null.
        requestJsonObj.put("param", new HashMap<String, String>());
        if (paramObj != null) {
            requestJsonObj.put("param", paramObj);
        }
        return requestJsonObj.toString();
    }

    private synchronized String buildFormBody(RequestBody oldBody, String url) {
        FormBody.Builder builder = new FormBody.Builder();
        HashMap<String, String> params = buildCommonParams(url);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.add(entry.getKey(), entry.getValue());
        }
        RequestBody addBody = builder.build();
        // The "&" is added only when the original form is non-empty, so "a=1" becomes
        // "a=1&imei=...", and an empty form becomes just the common pairs.
        StringBuffer sb = new StringBuffer(readBody(oldBody));
        if (sb.length() > 0) {
            sb.append("&");
        }
        sb.append(readBody(addBody));
        return sb.toString();
    }

    private synchronized String readBody(RequestBody requestBody) {
        if (requestBody == null) {
            return "";
        }
        Buffer buffer = new Buffer();
        try {
            requestBody.writeTo(buffer);
            // On a write failure the error is logged and "" is returned, so the rewritten body
            // carries only the common parameters.
            return buffer.readUtf8();
        } catch (IOException e) {
            Logger.error("tag", "请求体解析错误，e=" + e);
            return "";
        }
    }

    private HashMap<String, String> buildCommonParams(String url) {
        // Keys here are camelCase. tdk is computed against the request URL, so the upgrade-check
        // URL gets an empty value.
        HashMap<String, String> headers = new HashMap<>();
        headers.put("imei", DeviceInfo.getUuid());
        headers.put("session", DeviceInfo.getSessionId());
        headers.put("androidId", DeviceInfo.getAndroidId());
        headers.put("sourceDeviceId", DeviceInfo.loadDeviceId());
        headers.put("screenHeight", String.valueOf(DeviceInfo.getScreenHeight()));
        headers.put("screenWidth", String.valueOf(DeviceInfo.getScreenWidth()));
        headers.put("platform", "android");
        headers.put("version", AppInfo.getVersionName());
        headers.put("retailType", "5");
        headers.put("androidChannelValue", AppInfo.getInstallChannel());
        headers.put("accessToken", AppInfo.getUserData());
        headers.put("tdk", AppInfo.getTdk(url));

        // Location fields are added only when the service lookup is non-null; chromeType and
        // deliveryType are turned into strings.
        if (AppInfo.getLocationService() != null) {
            headers.put("chromeType", String.valueOf(AppInfo.getLocationService().getChromeType()));
            headers.put("stationCode", AppInfo.getLocationService().getStationCode());
            headers.put("addressCode", AppInfo.getLocationService().getAddressCode());
            headers.put("deliveryType", String.valueOf(AppInfo.getLocationService().getDeliveryType()));
            headers.put("currentLng", AppInfo.getLocationService().getCurrentLng());
            headers.put("currentLat", AppInfo.getLocationService().getCurrentLat());
        }

        return headers;
    }
}
