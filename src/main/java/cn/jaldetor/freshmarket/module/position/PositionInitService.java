/*
 * Sets up the position module once at startup. initSdks starts the map LocationManager with the
 * default config and initialises the AddressStore and AppInitializer. It then points the location
 * and address API managers at the server base URL and finally asks the routed location delegate
 * for a first location. init only keeps the context it is given, and initDebugTools does nothing.
 */
package cn.jaldetor.freshmarket.module.position;

import android.app.Application;
import android.content.Context;

import cn.jaldetor.freshmarket.module.base.config.ServerConfig;
import cn.jaldetor.freshmarket.module.base.manager.AppInitializer;
import cn.jaldetor.freshmarket.module.base.providers.IModuleInitService;
import cn.jaldetor.freshmarket.module.base.providers.IPostionDelegateService;
import cn.jaldetor.freshmarket.module.position.address.manager.AddressStore;
import cn.jaldetor.freshmarket.module.position.address.request.api.AddressApiManager;
import cn.jaldetor.freshmarket.module.position.location.request.api.LocationApiManager;
import cn.jaldetor.map.LocationManager;
import cn.jaldetor.map.MapConfig;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

/**
 * Routed initialiser for the position module. All of its setup runs in initSdks at startup.
 */
@Route(path = "/position/service_init")
public class PositionInitService implements IModuleInitService {

    /**
     * The context handed over by init.
     */
    private Context context;

    /**
     * The delegate is fetched through ARouter, which calls a provider's init when it is first
     * built. That creates the delegate's LocationService before requestLocation runs on it.
     */
    @Override
    public void initSdks(Application application, List<String> list) {
        LocationManager.getInstance().init(application, MapConfig.DEFAULT);
        AddressStore.init(application.getApplicationContext());
        AppInitializer.init(application);
        // Both API managers get the same base URL. The address store is set up before them, so the
        // closing location request runs after the store is ready.
        LocationApiManager.changeLocationApi(ServerConfig.baseUrl);
        AddressApiManager.changeAddressApi(ServerConfig.baseUrl);
        // The starting address is picked once the module is set up.
        ((IPostionDelegateService) ARouter.getInstance().build("/position/service_location").navigation()).requestLocation();
    }

    @Override
    public void initDebugTools(Application application, List<String> list) {

    }

    @Override
    public void init(Context context) {
        this.context = context;
    }
}
