/*
 * Copies launch-intent extras into a GroupOrderConfirmActivity's sku, count, nationwide,
 * groupOrderNo and groupNo fields when inject receives that activity. A missing sku or groupNo is
 * logged as an error, but injection still goes on to the remaining fields.
 */
package cn.jaldetor.freshmarket.module.product.groupbuy.view;

import android.util.Log;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class GroupOrderConfirmActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GroupOrderConfirmActivity substitute = (GroupOrderConfirmActivity)target;
    substitute.sku = substitute.getIntent().getStringExtra("sku");
    // Only logs; the null stays in the field and the fields below are still filled.
    if (null == substitute.sku) {
      Log.e("ARouter::", "The field 'sku' is null, in class '" + GroupOrderConfirmActivity.class.getName() + "!");
    }
    // An absent int extra falls back to the field's existing value, e.g. a count preset to 1 stays
    // 1.
    substitute.count = substitute.getIntent().getIntExtra("count", substitute.count);
    substitute.nationwide = substitute.getIntent().getIntExtra("nationwide", substitute.nationwide);
    substitute.groupOrderNo = substitute.getIntent().getStringExtra("groupOrderNo");
    substitute.groupNo = substitute.getIntent().getStringExtra("groupNo");
    if (null == substitute.groupNo) {
      Log.e("ARouter::", "The field 'groupNo' is null, in class '" + GroupOrderConfirmActivity.class.getName() + "!");
    }
  }
}
