/*
 * Router-registered delegate that hands out app-wide values. init keeps the Application taken from
 * whatever context it is given. getApplication and getWXState read that stored value, so init must
 * run before them. The top activity comes from ActivityStack, and the WX scope is a fixed string.
 */
package cn.jaldetor.freshmarket.module.base.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import cn.jaldetor.freshmarket.module.base.api.IApplicationDelegateService;
import cn.jaldetor.freshmarket.module.base.manager.ActivityStack;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/base/application_delegate_service")
public class ApplicationDelegateService implements IApplicationDelegateService {

    private Application application;
    private String preSeat;

    @Override
    public void init(Context context) {
        application = (Application) context.getApplicationContext();
    }

    @Override
    public Application getApplication() {
        return application;
    }

    @Override
    public Activity getTopActivity() {
        ActivityStack stack = ActivityStack.peekInstance();
        // peekInstance can return null before any stack exists, and this method then returns null
        // instead of throwing.
        return stack == null ? null : stack.peek();
    }

    @Override
    public String getWXScope() {
        return "snsapi_userinfo";
    }

    @Override
    public String getWXState() {
        // The state is the package name plus a fixed suffix, so package a.b gives "a.b_wx_login".
        return application.getPackageName() + "_wx_login";
    }

    @Override
    public void setPreSeat(String preSeat) {
        this.preSeat = preSeat;
    }
}
