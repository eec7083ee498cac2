/*
 * Copies the "title" string extra from the launching Intent into the SeckillProductActivity's
 * title field when ARouter calls inject, after looking up ARouter's SerializationService.
 */
package cn.jaldetor.freshmarket.module.product.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * <p>
 * Auto generate inject code.
 * </p>
 */
public class SeckillProductActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        SeckillProductActivity substitute = (SeckillProductActivity)target;
        substitute.title = substitute.getIntent().getStringExtra("title");
    }
}
