/*
 * For each request except event-log ones, appends common query parameters to the URL and adds
 * x-version and x-region headers before proceeding. The region header carries address, station,
 * delivery and chrome values as a JSON string.
 */
package cn.jaldetor.freshmarket.extension.net.interceptor;

import cn.jaldetor.freshmarket.extension.info.AppInfo;
import cn.jaldetor.freshmarket.module.base.utils.DeviceInfo;
import cn.jaldetor.freshmarket.module.base.utils.LogManager;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 公共参数拦截器：在url上添加通用参数，并添加x-version和x-region请求头
 */

public class RegionHeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (EventLogInterceptor.isEventLogUrl(request.url())) {
            // 直接返回
            return chain.proceed(request);
        }
        HttpUrl url = buildUrl(request);
        // addHeader appends rather than replaces, so a request that already has x-version or
        // x-region ends up with two values.
        Request newRequest = request.newBuilder()
                .method(request.method(), request.body())
                .url(url)
                .addHeader("x-version", "v4")
                .addHeader("x-region", buildRegionParams())
                .build();
        return chain.proceed(newRequest);
    }

    private synchronized HttpUrl buildUrl(Request request) {
        HttpUrl baseUrl = request.url();
        HttpUrl.Builder builder = baseUrl.newBuilder();
        try {
            // tdk is added only when the URL has no ignore_fmagent_event parameter; any
            // occurrence, even one without a value, counts as present.
            List<String> flagIgnoreFmagent = baseUrl.queryParameterValues("ignore_fmagent_event");
            if (flagIgnoreFmagent == null || flagIgnoreFmagent.size() <= 0) {
                builder.addQueryParameter("tdk", AppInfo.getTdk(request.url().toString()));
            }

            // addQueryParameter appends, so a name already in the URL keeps its old value as well
            // as gaining the new one.
            builder.addQueryParameter("source_device_id", DeviceInfo.loadDeviceId());
            builder.addQueryParameter("access_token", AppInfo.getUserData());
            builder.addQueryParameter("platform", "android");
            builder.addQueryParameter("version", AppInfo.getVersionName());
            builder.addQueryParameter("screen_width", String.valueOf(DeviceInfo.getScreenWidth()));
            builder.addQueryParameter("screen_height", String.valueOf(DeviceInfo.getScreenHeight()));
            builder.addQueryParameter("android_channel_value", AppInfo.getInstallChannel());
            builder.addQueryParameter("imei", DeviceInfo.getUuid());
            builder.addQueryParameter("session", DeviceInfo.getSessionId());
            builder.addQueryParameter("business_type", "yxxd");
        } catch (Exception e) {
            LogManager.logInfo("tag", "e=" + e.toString());
        }
        return builder.build();
    }

    private String buildRegionParams() {
        // Returns "" rather than skipping the header, so x-region is still sent, but empty.
        if (AppInfo.getLocationService() == null) {
            return "";
        } else {
            JSONObject regionParams = new JSONObject();

            regionParams.put("address_code", AppInfo.getLocationService().getAddressCode());
            regionParams.put("station_code", AppInfo.getLocationService().getStationCode());
            regionParams.put("delivery_type", AppInfo.getLocationService().getDeliveryType());
            regionParams.put("chrome_type", AppInfo.getLocationService().getChromeType());

            return regionParams.toString();
        }
    }
}
