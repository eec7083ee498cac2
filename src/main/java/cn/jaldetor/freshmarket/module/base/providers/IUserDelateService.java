/*
 * Lets modules read the logged-in user's token, id, info and rank state through the router. The
 * rank header is the only value they can also store, and clearUserInfo drops the user data.
 */
package cn.jaldetor.freshmarket.module.base.providers;

import cn.jaldetor.freshmarket.module.base.bean.UserInfo;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 用户数据服务, 由用户模块在 /user/service_data 提供.
 */
public interface IUserDelateService extends IProvider {

    String getAccessToken();

    int getUserId();

    UserInfo getUserInfo();

    void saveRankHeader(String rankHeader);

    String getRankHeader();

    boolean isLoggedIn();

    boolean isRankNotA();

    void clearUserInfo();
}
