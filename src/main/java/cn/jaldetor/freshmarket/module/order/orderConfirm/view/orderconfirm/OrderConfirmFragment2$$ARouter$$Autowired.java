/*
 * Copies route arguments into the package-private fields of OrderConfirmFragment2. inject must
 * receive an OrderConfirmFragment2 whose arguments Bundle has been set.
 */
package cn.jaldetor.freshmarket.module.order.orderConfirm.view.orderconfirm;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class OrderConfirmFragment2$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;
  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    OrderConfirmFragment2 substitute = (OrderConfirmFragment2)target;
    // Keys that are absent leave the strings null and redPacketId at 0, which are the Bundle
    // defaults.
    substitute.productJson = substitute.getArguments().getString("product_json");
    substitute.redPacketId = substitute.getArguments().getInt("redPacketId");
    substitute.groupNo = substitute.getArguments().getString("groupNo");
    substitute.groupOrderNo = substitute.getArguments().getString("groupOrderNo");
  }
}
