/*
 * Keeps per-user values in a preferences store named mryx_user through PrefsHelper: a cart address
 * hint, and a search history of at most 10 entries saved as a JSON array string. init must run
 * before any other static method, because every method uses the static prefs field that only the
 * constructor sets.
 */
package cn.jaldetor.freshmarket.module.base.utils;

import cn.jaldetor.basiclib.utils.StringUtils;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户配置的缓存
 */
public class UserPrefsCache {
    private static PrefsHelper prefs;

    private static UserPrefsCache instance;

    private UserPrefsCache(Context context) {
        prefs = new PrefsHelper(context, "mryx_user");
    }

    public static void init(Context context) {
        if (instance == null) {
            synchronized (UserPrefsCache.class) {
                // Later init calls keep the context from the first call.
                if (instance == null) {
                    instance = new UserPrefsCache(context);
                }
            }
        }
    }

    // 第一次进入购物车页面，头部显示地址
    public static void saveFirstInCartAddressHint(String address) {
        prefs.putString2("FirstInShoppingCartAddressHint", address);
    }

    /**
     * 添加搜索历史记录
     *
     * @param str
     */
    public static void addSearchHistory(String str) {
        if (!StringUtils.isEmpty(str)) {
            List<String> strList = getSearchHistory();
            //如果有，则放到首位
            strList.remove(str);
            strList.add(0, str);

            // Keeps the 10 most recent terms; the else branch keeps the whole list.
            int requestSize = 10;
            if (strList.size() >= requestSize) {
                strList = strList.subList(0, requestSize);
            } else {
                strList = strList.subList(0, strList.size());
            }
            String history = JSONObject.toJSONString(strList);
            prefs.putString2("searchHisKey", history);
        }

    }

    public static List<String> getSearchHistory() {
        List<String> strList = new ArrayList<>();
        String history = prefs.getString("searchHisKey", "");
        if (!StringUtils.isEmpty(history)) {
            strList = JSONObject.parseArray(history, String.class);

        }
        return strList;
    }

    public static void clearSearchHistory() {
        // An empty string is read back by getSearchHistory as an empty list.
        prefs.putString2("searchHisKey", "");
    }
}
