/*
 * Fills a SecondCategoryProductActivity's routing fields from its launching Intent when ARouter
 * calls inject: three string extras and the int extra "groupSecondCategory". getStringExtra gives
 * null for a missing key, while the int read passes the field's current value as the default, so a
 * missing extra leaves that field unchanged.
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
public class SecondCategoryProductActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        SecondCategoryProductActivity substitute = (SecondCategoryProductActivity)target;
        substitute.firstCategoryId = substitute.getIntent().getStringExtra("firstCategoryId");
        substitute.secondCategoryId = substitute.getIntent().getStringExtra("secondCategoryId");
        substitute.title = substitute.getIntent().getStringExtra("title");
        substitute.groupSecondCategory = substitute.getIntent().getIntExtra("groupSecondCategory", substitute.groupSecondCategory);
    }
}
