package cn.jaldetor.freshmarket.module.mine.coupon.view;

import cn.jaldetor.freshmarket.module.mine.coupon.adapter.CouponAdapter;
import cn.jaldetor.freshmarket.module.mine.coupon.bean.CouponItemBean;
import cn.jaldetor.freshmarket.module.mine.coupon.contract.CouponDataView;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

/**
 * The coupon page opened from an order (OrderRouter.navigateToCoupon): CouponActivity under the
 * order's route; its extras are injected by CouponActivity's syringe. The view interfaces are
 * named again because the presenter's view proxy takes only the class's own interfaces.
 */
@Route(path = "/mine/order_coupon")
public class OrderCouponActivity extends CouponActivity implements CouponDataView<List<CouponItemBean>>, CouponAdapter.OnCouponSelectedListener {
}
