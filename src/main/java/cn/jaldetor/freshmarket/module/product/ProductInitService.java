package cn.jaldetor.freshmarket.module.product;

import android.app.Application;
import android.content.Context;

import cn.jaldetor.basiclib.net.NetworkManager;
import cn.jaldetor.freshmarket.module.base.providers.IModuleInitService;
import cn.jaldetor.freshmarket.module.product.request.ProductRequestHandler;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

@Route(path = "/product/service_init")
public class ProductInitService implements IModuleInitService {

  private Context context;

  /**
   * Adds a fresh ProductRequestHandler to the shared NetworkManager on every call; neither app nor
   * foirm is read here.
   */
  @Override
  public void initSdks(Application app, List<String> foirm) {
    NetworkManager
        .getInstance()
        .addRequestHandler(new ProductRequestHandler());
  }

  @Override
  public void initDebugTools(Application app, List<String> foirm) {

  }

  @Override
  public void init(Context context) {
    this.context = context;

  }
}
