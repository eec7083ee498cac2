/*
 * Fetches one customer order's detail through a CustomerOrderDetailModel. It uses the current
 * user's id from the ARouter user service and an order number set by setOrderNo. getDetail sends
 * no request until both are non-empty, so setOrderNo must be called first. The callback is a
 * SingleValueView that hands the model's bean to the view's showData and supplies the view's
 * lifecycle through getLifecycle.
 */
package cn.jaldetor.freshmarket.module.mine.performance.persenter;

import android.arch.lifecycle.Lifecycle;
import android.text.TextUtils;

import cn.jaldetor.freshmarket.module.base.providers.IUserDelateService;
import cn.jaldetor.freshmarket.module.mine.performance.bean.CustomerOrderDetailBean;
import cn.jaldetor.freshmarket.module.mine.performance.interfaces.SingleValueView;
import cn.jaldetor.freshmarket.module.mine.performance.interfaces.ValueView;
import cn.jaldetor.freshmarket.module.mine.performance.model.CustomerOrderDetailModel;
import cn.jaldetor.freshmarket.module.mvp.mvp.impl.MVPPresenter;
import com.alibaba.android.arouter.launcher.ARouter;

public class CustomerOrderDetailPresenter extends MVPPresenter<ValueView> {

    private String orderNo = "";
    private String userId = "";

    private CustomerOrderDetailModel model = new CustomerOrderDetailModel();

    public CustomerOrderDetailPresenter(ValueView view) {
        super(view);
        // userId stays "" when there is no service or the service has no id (0), and getDetail then
        // does nothing.
        IUserDelateService userService = (IUserDelateService) ARouter.getInstance().build("/user/service_data").navigation();
        if (userService != null && userService.getUserId() > 0) {
            userId = String.valueOf(userService.getUserId());
        }
    }

    /**
     * No check is made here. An empty or null orderNo is caught later by getDetail, which then
     * returns without a request.
     */
    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void getDetail() {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        if (TextUtils.isEmpty(orderNo)) {
            return;
        }
        model.loadCustomerOrderDetail(userId, orderNo, new SingleValueView<CustomerOrderDetailBean>() {

            @Override
            public void onBegin() {

            }

            @Override
            public void onFailure(int code, String message) {
                // Codes 1001, 1002 and 1006 all show the same fixed message instead of the
                // server's. Any other code shows the message that came with it.
                switch (code) {
                    case 1001:
                    case 1002:
                    case 1006:
                        getView().showToast("订单获取失败");
                        break;

                    default:
                        getView().showToast(message);
                        break;
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public Lifecycle getLifecycle() {
                return getView().getViewLifecycle();
            }

            @Override
            public void showDetail(CustomerOrderDetailBean bean) {
                getView().showData(bean);
            }
        });
    }


}
