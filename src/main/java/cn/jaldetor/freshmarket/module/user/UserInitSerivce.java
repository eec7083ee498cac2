package cn.jaldetor.freshmarket.module.user;

import android.app.Application;
import android.content.Context;

import cn.jaldetor.freshmarket.module.base.config.ServerConfig;
import cn.jaldetor.freshmarket.module.base.manager.ActivityStack;
import cn.jaldetor.freshmarket.module.base.providers.IModuleInitService;
import cn.jaldetor.freshmarket.module.user.login.api.LoginApiManager;
import cn.jaldetor.freshmarket.module.user.login.view.LoginActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

/**
 * Module init service looked up by route path. Synchronous init registers LoginActivity as the
 * current class in ActivityStack and points LoginApi at the app's server.
 */
@Route(path = "/user/service_init")
public class UserInitSerivce implements IModuleInitService {
    private Context context;

    @Override
    public void initSdks(Application application, List<String> allProcess) {
        ActivityStack.peekInstance().setCurrentClass(LoginActivity.class);
        LoginApiManager.changeLoginApi(ServerConfig.baseUrl);
    }

    /**
     * Nothing runs during asynchronous init.
     */
    @Override
    public void initDebugTools(Application application, List<String> mainProcess) {
    }

    @Override
    public void init(Context context) {
        this.context = context;
    }
}
