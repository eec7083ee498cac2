/*
 * Fills a GroupInfoActivity's groupNo, groupOrderNo, isInvite and asOrderNo fields from the extras
 * of its launching intent when inject is called with that activity. A String field becomes null
 * when its extra is missing.
 */
package cn.jaldetor.freshmarket.module.product.groupbuy.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class GroupInfoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GroupInfoActivity substitute = (GroupInfoActivity)target;
    substitute.groupNo = substitute.getIntent().getStringExtra("groupNo");
    substitute.groupOrderNo = substitute.getIntent().getStringExtra("groupOrderNo");
    // The field's current value is the default, so without an isInvite extra the preset value
    // stays.
    substitute.isInvite = substitute.getIntent().getBooleanExtra("isInvite", substitute.isInvite);
    substitute.asOrderNo = substitute.getIntent().getStringExtra("asOrderNo");
  }
}
