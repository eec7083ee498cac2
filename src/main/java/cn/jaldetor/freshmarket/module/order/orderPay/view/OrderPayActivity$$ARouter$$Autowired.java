/*
 * Copies the "groupNo" and "groupOrderNo" string extras from the launching Intent of an
 * OrderPayActivity into that activity's fields when ARouter injects into it.
 */
package cn.jaldetor.freshmarket.module.order.orderPay.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class OrderPayActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be an OrderPayActivity, or this cast throws ClassCastException.
    OrderPayActivity substitute = (OrderPayActivity)target;
    // getStringExtra returns null for an absent key, so a missing extra leaves the field null.
    substitute.groupNo = substitute.getIntent().getStringExtra("groupNo");
    substitute.groupOrderNo = substitute.getIntent().getStringExtra("groupOrderNo");
    
  }
}
