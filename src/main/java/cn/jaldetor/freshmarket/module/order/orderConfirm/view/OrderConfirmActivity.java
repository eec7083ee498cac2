package cn.jaldetor.freshmarket.module.order.orderConfirm.view;

import android.content.Intent;

import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IPresenter;
import cn.jaldetor.freshmarket.module.mvp.mvp.module.BaseMVPActivity;
import cn.jaldetor.freshmarket.module.order.R;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 填写订单: hosts OrderConfirmFragment (which reads this page's extras product_json and
 * redPacketId) and shows its title; results of the pages it opens go on to the fragment.
 */
@Route(path = "/order/order_confirm")
public class OrderConfirmActivity extends BaseMVPActivity implements OrderConfirmFragment.TitleCallback {

    /**
     * Request codes (by ordinal) of the pages opened from order screens.
     */
    public enum REQ_CODE {
        toOrderPayAct, toOrderPayOther
    }

    private OrderConfirmFragment fragment;

    @Override
    protected int getLayoutId() {
        return R.layout.order_activity_confirm;
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initViews() {
        titleBar.setTitle("填写订单");
    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    protected void loadData() {
        fragment = (OrderConfirmFragment) getSupportFragmentManager().findFragmentById(R.id.fl_order_confirm);
        if (fragment == null) {
            fragment = OrderConfirmFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.fl_order_confirm, fragment).commitNow();
        }
        fragment.setTitleCallback(this);
    }

    @Override
    public void updateTitle(String title) {
        titleBar.setTitle(title);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
