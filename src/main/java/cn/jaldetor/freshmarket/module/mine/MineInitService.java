/*
 * Sets up the mine module through its route: initSdks gives the mine, withdraw, promo-code and
 * capital-detail API managers the same ServerConfig.baseUrl, while the other two hooks do nothing.
 */
package cn.jaldetor.freshmarket.module.mine;

import android.app.Application;
import android.content.Context;

import cn.jaldetor.freshmarket.module.base.config.ServerConfig;
import cn.jaldetor.freshmarket.module.base.providers.IModuleInitService;
import cn.jaldetor.freshmarket.module.mine.api.MineApiManager;
import cn.jaldetor.freshmarket.module.mine.performance.api.CapitalDetailApiManager;
import cn.jaldetor.freshmarket.module.mine.promocode.api.PromoCodeApiManager;
import cn.jaldetor.freshmarket.module.mine.withdraw.api.WithdrawApiManager;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

/**
 * Routed initialiser for the mine module: points its API managers at the configured server.
 */
@Route(path = "/mine/service_init")
public class MineInitService implements IModuleInitService {

    @Override
    public void initSdks(Application application, List<String> list) {
        // The four calls are independent of each other, and the list argument is not read.
        MineApiManager.changeMineApi(ServerConfig.baseUrl);
        WithdrawApiManager.changeWithdrawApi(ServerConfig.baseUrl);
        PromoCodeApiManager.changePromoCodeApi(ServerConfig.baseUrl);
        CapitalDetailApiManager.changeCapitalDetailApi(ServerConfig.baseUrl);
    }

    /**
     * Empty, like init; all of this module's setup happens in initSdks.
     */
    @Override
    public void initDebugTools(Application application, List<String> list) {

    }

    @Override
    public void init(Context context) {

    }
}
