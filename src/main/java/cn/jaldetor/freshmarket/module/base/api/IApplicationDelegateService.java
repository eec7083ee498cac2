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
}
