package cn.jaldetor.freshmarket.module.product;

import android.app.Application;
import android.content.Context;

import cn.jaldetor.freshmarket.module.base.config.ServerConfig;
import cn.jaldetor.freshmarket.module.base.providers.IModuleInitService;
import cn.jaldetor.freshmarket.module.product.request.api.ProductApiManager;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

@Route(path = "/product/service_init")
public class ProductInitService implements IModuleInitService {

  private Context context;

  /**
   * Points the product requests at the server the app was started with (ServerConfig.baseUrl, set
   * before the module services run); neither app nor foirm is read here.
   */
  @Override
  public void initSdks(Application app, List<String> foirm) {
    ProductApiManager
        .changeProductApi(ServerConfig.baseUrl);
  }

  @Override
  public void initDebugTools(Application app, List<String> foirm) {

  }

  @Override
  public void init(Context context) {
    this.context = context;

  }
}
