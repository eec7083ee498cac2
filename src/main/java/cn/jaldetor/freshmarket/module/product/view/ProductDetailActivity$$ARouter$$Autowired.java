/*
 * Fills ProductDetailActivity fields from its launch intent when ARouter injection runs. sku comes
 * from the "sku" extra. nationwide comes from the "nationwide" extra and keeps its current value
 * when that extra is absent.
 */
package cn.jaldetor.freshmarket.module.product.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ProductDetailActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        ProductDetailActivity substitute = (ProductDetailActivity)target;
        substitute.sku = substitute.getIntent().getStringExtra("sku");
        substitute.nationwide = substitute.getIntent().getIntExtra("nationwide", substitute.nationwide);
    }
}
