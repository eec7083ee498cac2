/*
 * Shows one customer order's detail. loadData hands orderNo to CustomerOrderDetailPresenter before
 * asking for the detail, so the presenter knows which order to fetch. The answer arrives in
 * showData, which gives the same bean to the price layout and the order layout. A failure message
 * goes to the base activity's showError.
 */
package cn.jaldetor.freshmarket.module.mine.performance.view;

import cn.jaldetor.freshmarket.module.mine.R;
import cn.jaldetor.freshmarket.module.mine.performance.bean.CustomerOrderDetailBean;
import cn.jaldetor.freshmarket.module.mine.performance.interfaces.ValueView;
import cn.jaldetor.freshmarket.module.mine.performance.persenter.CustomerOrderDetailPresenter;
import cn.jaldetor.freshmarket.module.mine.performance.widget.CustomerDetailOrderLayout;
import cn.jaldetor.freshmarket.module.mine.performance.widget.CustomerDetailPriceLayout;
import cn.jaldetor.freshmarket.module.mvp.mvp.module.BaseMVPActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 订单详情 of a customer's order (extra "order_no"): its goods and commission, then its numbers and
 * times.
 */
@Route(path = "/mine/order_detail")
public class CustomerOrderDetailActivity extends BaseMVPActivity<CustomerOrderDetailPresenter>
        implements ValueView<CustomerOrderDetailBean> {

    /**
     * It must hold the order number by the time loadData runs, since it is handed to the presenter
     * there.
     */
    String orderNo;

    private CustomerDetailPriceLayout priceLayout;
    private CustomerDetailOrderLayout orderLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.mine_activity_customer_order_detail;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        priceLayout = findViewById(R.id.layout_order_price);
        orderLayout = findViewById(R.id.layout_order_info);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initViews() {
        titleBar.setTitle(getString(R.string.mine_customer_order_detail_title));
    }

    @Override
    protected CustomerOrderDetailPresenter createPresenter() {
        return new CustomerOrderDetailPresenter(this);
    }

    @Override
    protected void loadData() {
        // Order matters here: the number is set before getDetail is asked to load.
        presenter.setOrderNo(orderNo);
        presenter.getDetail();
    }

    @Override
    public void showData(CustomerOrderDetailBean data) {
        // Both layouts read from the same bean, so one answer fills the whole screen.
        priceLayout.setDeta(data);
        orderLayout.setDeta(data);
    }

    @Override
    public void showToast(String message) {
        // Failures go through the base activity's error display with the message as given.
        showError(message);
    }
}
