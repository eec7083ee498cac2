/*
 * Fills CouponActivity's productJson, channel and redPacketId from the launching intent's
 * "product_json", "channel" and "redPacketId" extras when inject is called with that activity.
 * Missing string extras become null, while a missing redPacketId keeps the field's current value.
 */
package cn.jaldetor.freshmarket.module.mine.coupon.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CouponActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CouponActivity substitute = (CouponActivity)target;
    substitute.productJson = substitute.getIntent().getStringExtra("product_json");
    substitute.channel = substitute.getIntent().getStringExtra("channel");
    substitute.redPacketId = substitute.getIntent().getIntExtra("redPacketId", substitute.redPacketId);
  }
}
