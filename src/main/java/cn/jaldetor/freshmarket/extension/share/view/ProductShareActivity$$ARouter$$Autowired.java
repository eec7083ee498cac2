/*
 * Copies the "sku" intent extra into ProductShareActivity's sku field when inject is called with
 * that activity; it also looks up the router's SerializationService and keeps it in a field.
 */
package cn.jaldetor.freshmarket.extension.share.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * $ 自动生成类，实现绑定实例和 ARouter跳转传值的自动注入。
 */
public class ProductShareActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ProductShareActivity substitute = (ProductShareActivity)target;
    substitute.sku = substitute.getIntent().getStringExtra("sku");
  }
}
