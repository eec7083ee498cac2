/*
 * Start-up hook for the base module, found by its route path when Router initialises the modules.
 * ARouter calls init when it first builds this provider, and init stores the context in
 * DeviceInfo. initSdks then sets up the image loader, database, user prefs cache, permission
 * context and activity stack. initDebugTools runs later on a background thread and builds toasts
 * and logging from that stored context. The shared ignoredClassNames list lets modules skip a
 * library that another module already set up.
 */
package cn.jaldetor.freshmarket.module.base.impl;

import android.app.Application;
import android.content.Context;

import cn.jaldetor.basiclib.utils.permission.PermissionContextHolder;
import cn.jaldetor.freshmarket.module.base.manager.ActivityStack;
import cn.jaldetor.freshmarket.module.base.manager.DatabaseManager;
import cn.jaldetor.freshmarket.module.base.providers.IModuleInitService;
import cn.jaldetor.freshmarket.module.base.utils.DeviceInfo;
import cn.jaldetor.freshmarket.module.base.utils.LogManager;
import cn.jaldetor.freshmarket.module.base.utils.ToastUtil;
import cn.jaldetor.freshmarket.module.base.utils.UserPrefsCache;
import cn.jaldetor.lib.image.ImageLoader;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

@Route(path = "/module_base/service_init")
public class BaseInitService implements IModuleInitService {

    @Override
    public void initSdks(Application application, List<String> ignoredClassNames) {
        //图片库
        if(!ignoredClassNames.contains(cn.jaldetor.lib.image.ImageLoader.class.getName())){
            ImageLoader.init(application);
            ignoredClassNames.add(ImageLoader.class.getName());
        }
        //数据库
        DatabaseManager.init(application);
        UserPrefsCache.init(application);
        PermissionContextHolder.init(application);
        // The result is not used; the call only creates the singleton with the application, so the
        // package name needed by startCurrentClass is captured.
        ActivityStack.getInstance(application);
    }

    @Override
    public void initDebugTools(Application application, List<String> ignoredClassNames) {
        //Toast
        ToastUtil.init(DeviceInfo.appContext);

        //LOG
        LogManager.init(DeviceInfo.appContext, false, false, "");
    }

    @Override
    public void init(Context context) {
        //App Context
        DeviceInfo.appContext = context;
    }

}
