/*
 * Copies route parameters from the launching intent into the CustomerDetailActivity passed to
 * inject.
 */
package cn.jaldetor.freshmarket.module.mine.performance.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CustomerDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CustomerDetailActivity substitute = (CustomerDetailActivity)target;
    // When the "id" extra is missing, the field keeps its current value rather than becoming 0.
    substitute.id = substitute.getIntent().getIntExtra("id", substitute.id);    
  }
}
