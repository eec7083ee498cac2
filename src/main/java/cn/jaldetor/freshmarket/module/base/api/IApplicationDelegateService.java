package cn.jaldetor.freshmarket.module.base.api;

import android.app.Activity;
import android.app.Application;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Application 代理服务, 路由 /base/application_delegate_service.
 */
public interface IApplicationDelegateService extends IProvider {

    Application getApplication();

    Activity getTopActivity();

    /**
     * 微信登录授权的 scope
     */
    String getWXScope();

    /**
     * 微信登录授权请求带回的 state
     */
    String getWXState();

    /**
     * 记录进入下一页之前所在的页面 (统计来源), e.g. "我的订单" before paying
     */
    void setPreSeat(String preSeat);
}
