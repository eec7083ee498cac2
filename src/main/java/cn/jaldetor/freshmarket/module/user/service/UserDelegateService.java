/*
 * Exposes the stored user data to other modules through IUserDelateService, registered under an
 * ARouter route path. Every method forwards to a single SPUserManager that is created lazily on
 * first use from the Context passed to init.
 */
package cn.jaldetor.freshmarket.module.user.service;

import android.content.Context;

import cn.jaldetor.freshmarket.module.base.bean.UserInfo;
import cn.jaldetor.freshmarket.module.base.providers.IUserDelateService;
import cn.jaldetor.freshmarket.module.user.manager.SPUserManager;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/user/service_data")
public class UserDelegateService implements IUserDelateService {

    private SPUserManager userManager;
    private Context context;

    @Override
    public String getAccessToken() {
        return getUserManager().getAccessToken();
    }

    @Override
    public UserInfo getUserInfo() {
        return getUserManager().getUserInfo();
    }

    @Override
    public void saveRankHeader(String rankHeader) {
        getUserManager().saveRankHeader(rankHeader);
    }

    @Override
    public boolean isLoggedIn() {
        return getUserManager().isLoggedIn();
    }

    @Override
    public boolean isRankNotA() {
        return getUserManager().isRankNotA();
    }

    @Override
    public void clearUserInfo() {
        getUserManager().clear();
    }

    @Override
    public String getRankHeader() {
        return getUserManager().getRankHeader();
    }

    @Override
    public int getUserId() {
        return getUserManager().getUserId();
    }

    /**
     * Builds the manager on the first call and reuses it afterwards. init must run before that
     * first call, because the manager captures whatever context is set at that moment, and a later
     * init does not replace it.
     */
    private SPUserManager getUserManager() {
        if (userManager == null) {
            userManager = new SPUserManager(context);
        }
        return userManager;
    }

    @Override
    public void init(Context context) {
        this.context = context;
    }
}
