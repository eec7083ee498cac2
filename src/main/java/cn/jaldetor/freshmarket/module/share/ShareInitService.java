/*
 * Module start-up hook registered under an ARouter path. Only initSdks does work, pointing
 * SharePageApiManager at ServerConfig.baseUrl; the debug-tools and context init steps are empty.
 */
package cn.jaldetor.freshmarket.module.share;

import android.app.Application;
import android.content.Context;

import cn.jaldetor.freshmarket.module.base.config.ServerConfig;
import cn.jaldetor.freshmarket.module.base.providers.IModuleInitService;
import cn.jaldetor.freshmarket.module.share.api.SharePageApiManager;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

/**
 * 分享模块初始化: 素材接口指向配置的后端
 */
@Route(path = "/share/service_init")
public class ShareInitService implements IModuleInitService {

    @Override
    public void initSdks(Application application, List<String> list) {
        // baseUrl is read when initSdks runs, so ServerConfig must hold its value by then.
        SharePageApiManager.changeSharePageApi(ServerConfig.baseUrl);
    }

    @Override
    public void initDebugTools(Application application, List<String> list) {

    }

    @Override
    public void init(Context context) {

    }
}
