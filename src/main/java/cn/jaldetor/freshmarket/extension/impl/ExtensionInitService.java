/*
 * Module init service that ARouter finds at /extension/service_init. initSdks records the start
 * time and installs ExtensionOkHttpConfig into NetManager. init stores the context in AppInfo, and
 * initDebugTools does nothing.
 */
package cn.jaldetor.freshmarket.extension.impl;

import android.app.Application;
import android.content.Context;

import cn.jaldetor.basiclib.net.NetManager;
import cn.jaldetor.freshmarket.extension.info.AppInfo;
import cn.jaldetor.freshmarket.extension.net.ExtensionOkHttpConfig;
import cn.jaldetor.freshmarket.module.base.providers.IModuleInitService;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

/**
 * 扩展模块初始化: 应用信息和网络配置(公共参数、请求头拦截器)
 */
@Route(path = "/extension/service_init")
public class ExtensionInitService implements IModuleInitService {

    @Override
    public void initSdks(Application application, List<String> ignoredClassNames) {
        AppInfo.markStartTime();
        // Takes effect for Retrofit builders requested after this call; Retrofit instances built
        // earlier keep NetManager's old client.
        NetManager.getInstance().setNetConfig(new ExtensionOkHttpConfig());
    }

    @Override
    public void initDebugTools(Application application, List<String> ignoredClassNames) {

    }

    @Override
    public void init(Context context) {
        //App Context
        AppInfo.context = context;
    }
}
