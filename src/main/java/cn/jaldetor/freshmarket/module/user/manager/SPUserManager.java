/*
 * Stores the signed-in user's fields in the "user_sp" preference store and reads them back, one
 * key per field. The public constructor opens the store from a Context, and every other method
 * reads or writes through that one SpStore. saveUserInfo and clear also post MessageEvent(100) on
 * the RxBus, so listeners hear about each change to the stored user.
 */
package cn.jaldetor.freshmarket.module.user.manager;

import android.content.Context;

import cn.jaldetor.basiclib.utils.RxBus;
import cn.jaldetor.freshmarket.module.base.bean.UserInfo;
import cn.jaldetor.freshmarket.module.base.event.MessageEvent;
import cn.jaldetor.freshmarket.module.base.utils.SpStore;
import cn.jaldetor.freshmarket.module.base.utils.SpUtils;

public class SPUserManager {

    private SpStore preferences;
    /**
     * Kept private so every instance is built with a Context; without one, preferences would stay
     * null and every call would fail.
     */
    private SPUserManager() {
    }

    public SPUserManager(Context context) {
        preferences = SpUtils.getSp(context, "user_sp");

    }

    public void saveUserInfo(UserInfo userInfo) {
        preferences.putInt("user_id", userInfo.user_id);
        preferences.putString("nick_name", userInfo.nick_name);
        preferences.putString("portrait", userInfo.portrait);
        preferences.putString("invite_code", userInfo.invite_code);
        // Requires userInfo.rank to be non-null; otherwise this line throws after the earlier keys
        // are written, and before the token is saved and the event is posted.
        preferences.putString("rank_header", userInfo.rank.rank_header);
        preferences.putString("access_token", userInfo.access_token);
        // 我的页面重新加载用户信息
        RxBus.getInstance().post(new MessageEvent(100));
    }

    public void saveAccessToken(String token) {
        preferences.putString("access_token", token);
    }

    public void saveRankHeader(String rankHeader) {
        preferences.putString("rank_header", rankHeader);
    }

    public String getRankHeader() {
        String level = preferences.getString("rank_header");
        return level;
    }

    public UserInfo getUserInfo() {
        // Rebuilds a UserInfo from five keys only; rank is not filled in, so callers read the rank
        // header through getRankHeader.
        UserInfo userInfo = new UserInfo();
        userInfo.access_token = preferences.getString("access_token");
        userInfo.nick_name = preferences.getString("nick_name");
        userInfo.portrait = preferences.getString("portrait");
        userInfo.invite_code = preferences.getString("invite_code");
        userInfo.user_id = preferences.getInt("user_id");
        return userInfo;
    }

    public String getAccessToken() {
        String accessToken = preferences.getString("access_token");
        return accessToken;
    }

    public int getUserId() {
        int user_id = preferences.getInt("user_id");
        return user_id;
    }

    public boolean isLoggedIn() {
        // Integer.MIN_VALUE is the one value counted as no stored user; any other id, including 0,
        // reads as logged in.
        return !(preferences.getInt("user_id") == Integer.MIN_VALUE);
    }

    public boolean isRankNotA() {
        // The literal comes first, so a missing rank header also gives true; only a stored "a" or
        // "A" gives false.
        return !"A".equalsIgnoreCase(preferences.getString("rank_header"));
    }

    public void clear() {
        preferences.clear();
        RxBus.getInstance().post(new MessageEvent(100));
    }
}
