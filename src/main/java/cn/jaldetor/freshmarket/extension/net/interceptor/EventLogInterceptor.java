/*
 * Rewrites only requests whose URL starts with the event-log host, attaching a set of common
 * tracking fields to the body, and passes all other requests through unchanged. Form bodies get
 * the fields as extra form pairs. Any other body, including none, is parsed as a JSON object and
 * gets the fields nested under "common". isEventLogUrl is package-visible, so the other two
 * interceptors use it to skip these requests.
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
 * 埋点拦截
 */

public class EventLogInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        if (!isEventLogUrl(originalRequest.url())) {
            // 直接返回
            return chain.proceed(originalRequest);
        }
        // The rebuilt request is sent with builder.post, so an event-log request goes out as POST
        // whatever its original method was.
        Request.Builder builder = originalRequest.newBuilder();
        addCommonParams(originalRequest, builder);

        Request request = builder.build();
        return chain.proceed(request);
    }

    private void addCommonParams(Request originalRequest, Request.Builder builder) throws IOException {
        RequestBody body = originalRequest.body();
        // A null body gets a null media type here and takes the JSON path below, yielding a body
        // that holds only "common".
        MediaType mediaType = body == null ? null : body.contentType();
        String requestBodyString;
        if (body instanceof FormBody) {
            requestBodyString = buildFormBody(body);
        } else {
            requestBodyString = buildJsonBody(body);
            if (mediaType == null) {
                mediaType = MediaType.parse("application/json; charset=UTF-8");
            }
        }
        // Content-Length and Content-Type are set explicitly to match the new body, since the
        // original headers describe the old one.
        RequestBody newBody = RequestBody.create(mediaType, requestBodyString);
        builder.post(newBody)
                .header("Content-Length", String.valueOf(newBody.contentLength()))
                .header("Content-Type", mediaType.toString());
    }

    private String buildJsonBody(RequestBody body) {
        // When parsing yields null, an empty object is used instead, so the result is
        // {"common":{...}}.
        JSONObject requestBody = JSON.parseObject(readBody(body));
        if (requestBody == null) {
            requestBody = new JSONObject(1024);
        }
        // Any "common" key already in the caller's JSON is overwritten.
        requestBody.put("common", buildCommonParams());
        return requestBody.toJSONString();
    }

    private String buildFormBody(RequestBody body) {
        FormBody.Builder builder = new FormBody.Builder();
        Map<String, String> params = buildCommonParams();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.add(entry.getKey(), entry.getValue());
        }
        RequestBody addBody = builder.build();
        // The "&" is added only when the original body is non-empty, to avoid a leading separator.
        // Example: "a=1" becomes "a=1&business=pinpin&...", and an empty body becomes just the
        // common pairs.
        StringBuffer sb = new StringBuffer(readBody(body));
        if (sb.length() > 0) {
            sb.append("&");
        }
        sb.append(readBody(addBody));
        return sb.toString();
    }

    private String readBody(RequestBody requestBody) {
        if (requestBody == null) {
            return "";
        }
        Buffer buffer = new Buffer();
        try {
            requestBody.writeTo(buffer);
            // Reads the whole body as UTF-8. On a write failure the error is logged and "" is
            // returned, so the request goes on with only the common fields.
            return buffer.readUtf8();
        } catch (IOException e) {
            Logger.error("tag", "请求体解析错误，e=" + e);
            return "";
        }
    }

    private HashMap<String, String> buildCommonParams() {
        // Returned as a HashMap, so form pairs and JSON keys follow hash order, not the order of
        // these puts.
        HashMap<String, String> params = new HashMap<>();

        params.put("business", "pinpin");
        params.put("platform", "android");
        params.put("version", AppInfo.getVersionName());
        params.put("device_id", DeviceInfo.getDeviceId());
        params.put("device_source_id", DeviceInfo.loadDeviceId());
        params.put("device_model", DeviceInfo.getModel());
        params.put("device_os", "android " + DeviceInfo.getOsVersion());
        // Height comes first, e.g. 1920*1080.
        params.put("device_size", DeviceInfo.getScreenHeight() + "*" + DeviceInfo.getScreenWidth());
        params.put("channel_source", AppInfo.getInstallChannel());
        // This is the millisecond timestamp from markStartTime, or 0 if it was never called.
        params.put("anchor_id", String.valueOf(AppInfo.getStartTime()));
        params.put("from_source", "");
        params.put("abtest_id", "");
        // Location and user fields are left out entirely when the ARouter lookup returns null.
        if (AppInfo.getLocationService() != null) {
            params.put("station_code", AppInfo.getLocationService().getStationCode());
            params.put("address_code", AppInfo.getLocationService().getAddressCode());
        }
        if (AppInfo.getUserService() != null) {
            params.put("user_id", String.valueOf(AppInfo.getUserService().getUserId()));
        }

        return params;
    }

    static boolean isEventLogUrl(HttpUrl url) {
        if (url != null) {
            // Compared on the full URL string, scheme included, against a fixed host prefix.
            String host = url.toString();
            if (!StringUtils.isEmpty(host) && host.startsWith("https://dc-eventlog.market.example/")) {
                return true;
            }
        }
        return false;
    }
}
