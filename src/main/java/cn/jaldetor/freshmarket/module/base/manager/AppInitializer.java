package cn.jaldetor.freshmarket.module.base.manager;

import android.app.Application;

import cn.jaldetor.freshmarket.module.base.bean.TencentSearchData;
import cn.jaldetor.freshmarket.module.base.bean.TencentSuggestionAddress;
import cn.jaldetor.freshmarket.module.base.config.ServerConfig;
import cn.jaldetor.freshmarket.module.base.network.ApiClient;
import cn.jaldetor.freshmarket.module.base.network.JaldeTorRequestCallback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * Map place services of the app: place search (nearby a point, or by keyword in a city and
 * region) and keyword suggestions. They are asked of the shop's server (ServerConfig.baseUrl,
 * ws/place/v1/...), which answers in the usual envelope with the places under "data". Each request
 * carries the caller's tag, so ApiClient.cancelRequests(tag) drops it.
 */
public class AppInitializer {

    /**
     * Page size of a place search; a page with fewer results is the last.
     */
    public static final int PAGE_SIZE = 20;

    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public interface SearchCallback {
        void onSuccess(List<TencentSearchData> data);

        void onFailure(int errorNo);
    }

    public interface SuggestCallback {
        void onStart();

        void onSuccess(String keyword, List<TencentSuggestionAddress> result);

        void onFailure(String keyword);
    }

    /**
     * Places whose name or address holds the keyword, in the city and, when given, the region
     * (district).
     */
    public static void search(String keyword, String city, String region, int radius, Object tag, int pageSize, SearchCallback callback) {
        HttpUrl.Builder url = placeUrl("search")
                .addQueryParameter("keyword", keyword)
                .addQueryParameter("city", city)
                .addQueryParameter("region", region)
                .addQueryParameter("radius", String.valueOf(radius))
                .addQueryParameter("page_size", String.valueOf(pageSize));
        searchPlaces(url, tag, callback);
    }

    /**
     * Places within radius metres of the point, nearest first.
     */
    public static void searchNearby(String lat, String lng, int radius, Object tag, int pageSize, SearchCallback callback) {
        HttpUrl.Builder url = placeUrl("search")
                .addQueryParameter("lat", lat)
                .addQueryParameter("lng", lng)
                .addQueryParameter("radius", String.valueOf(radius))
                .addQueryParameter("page_size", String.valueOf(pageSize));
        searchPlaces(url, tag, callback);
    }

    /**
     * Addresses that start with or hold the keyword, in the region (an area code; empty: all).
     */
    public static void suggest(Object tag, String regionCode, final String keyword, final SuggestCallback callback) {
        HttpUrl.Builder url = placeUrl("suggestion")
                .addQueryParameter("keyword", keyword)
                .addQueryParameter("region", regionCode);
        callback.onStart();
        ApiClient.get(tag, url.build().toString(), null, new JaldeTorRequestCallback() {
            @Override
            public void onSuccess(String s) {
                List<TencentSuggestionAddress> list = parseData(s, TencentSuggestionAddress.class);
                if (list == null) {
                    callback.onFailure(keyword);
                } else {
                    callback.onSuccess(keyword, list);
                }
            }

            @Override
            public void onProgress(int progress) {
                callback.onFailure(keyword);
            }

            @Override
            public void onFailure(Request request, Exception e) {
                callback.onFailure(keyword);
            }
        });
    }

    private static HttpUrl.Builder placeUrl(String service) {
        return HttpUrl.parse(ServerConfig.baseUrl + "ws/place/v1/" + service).newBuilder();
    }

    /**
     * errorNo: the answer's code, -1 for an unreadable answer, or the HTTP status / 0 when the
     * server could not be reached.
     */
    private static void searchPlaces(HttpUrl.Builder url, Object tag, final SearchCallback callback) {
        ApiClient.get(tag, url.build().toString(), null, new JaldeTorRequestCallback() {
            @Override
            public void onSuccess(String s) {
                List<TencentSearchData> list = parseData(s, TencentSearchData.class);
                if (list == null) {
                    callback.onFailure(parseResponse(s).code == 0 ? -1 : parseResponse(s).code);
                } else {
                    callback.onSuccess(list);
                }
            }

            @Override
            public void onProgress(int progress) {
                callback.onFailure(progress);
            }

            @Override
            public void onFailure(Request request, Exception e) {
                callback.onFailure(0);
            }
        });
    }

    /**
     * The "data" list of a code 0 answer, or null.
     */
    private static <T> List<T> parseData(String body, Class<T> type) {
        try {
            JSONObject object = JSON.parseObject(body);
            if (object == null || object.getIntValue("code") != 0 || object.getJSONArray("data") == null) {
                return null;
            }
            return JSON.parseArray(object.getJSONArray("data").toJSONString(), type);
        } catch (Exception e) {
            return null;
        }
    }
}
