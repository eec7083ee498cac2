package cn.jaldetor.freshmarket.module.order;

import android.app.Application;
import android.content.Context;

import cn.jaldetor.freshmarket.module.base.config.ServerConfig;
import cn.jaldetor.freshmarket.module.base.providers.IModuleInitService;
import cn.jaldetor.freshmarket.module.order.api.OrderApiManager;
import cn.jaldetor.freshmarket.module.order.shoppingcart.api.ShoppingCartApiManager;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

/**
 * Looked up through ARouter at /order/service_init. init only keeps the context; initSdks points
 * the cart and order requests at the server the app was started with; initDebugTools does nothing.
 */
@Route(path = "/order/service_init")
public class OrderInitService implements IModuleInitService {
    private Context mContext;

    @Override
    public void init(Context context) {
        mContext = context;
    }

    @Override
    public void initSdks(Application application, List<String> list) {
        ShoppingCartApiManager.changeShoppingCartApi(ServerConfig.baseUrl);
        OrderApiManager.changeOrderApi(ServerConfig.baseUrl);

    }

    @Override
    public void initDebugTools(Application application, List<String> list) {

    }

}
