package cn.jaldetor.freshmarket.extension.impl;

import android.content.Context;

import cn.jaldetor.basiclib.log.Logger;
import cn.jaldetor.freshmarket.extension.api.ExtensionApiManager;
import cn.jaldetor.freshmarket.module.base.providers.IStartConfigService;

import com.alibaba.android.arouter.facade.annotation.Route;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 启动配置: 启动时从后台加载一次, 保存返回的 data(JSON 文本)
 */
@Route(path = "/service/start_config")
public class StartConfigService implements IStartConfigService {

    private static final String TAG = "StartConfigService";

    private volatile String startConfig;

    /**
     * Router calls this before the module init services run. The request is made once the main
     * thread is through with the start, so it goes out with the extension's OkHttp config, and
     * runs on the io scheduler. A failure is logged and leaves the config null.
     */
    @Override
    public void loadConfig() {
        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                ExtensionApiManager.getExtensionApi().startConfig()
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String config) {
                                startConfig = config;
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) {
                                Logger.error(TAG, "启动配置加载失败", e);
                            }
                        });
            }
        });
    }

    @Override
    public String getStartConfig() {
        return startConfig;
    }

    @Override
    public void init(Context context) {

    }
}
