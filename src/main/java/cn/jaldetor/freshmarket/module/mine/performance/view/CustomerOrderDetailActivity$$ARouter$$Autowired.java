/*
 * Copies the "order_no" string extra of the launching intent into the CustomerOrderDetailActivity
 * passed to inject.
 */
package cn.jaldetor.freshmarket.module.mine.performance.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CustomerOrderDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CustomerOrderDetailActivity substitute = (CustomerOrderDetailActivity)target;
    // A missing string extra yields null, which overwrites whatever orderNo held before.
    substitute.orderNo = substitute.getIntent().getStringExtra("order_no");    
  }
}
