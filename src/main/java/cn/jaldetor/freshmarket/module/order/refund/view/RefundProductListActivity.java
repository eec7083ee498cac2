package cn.jaldetor.freshmarket.module.order.refund.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import cn.jaldetor.freshmarket.module.order.R;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 申请售后 of one order (OrderRouter.navigateToRefundProductList, extra order_id): the order's
 * items in RefundProductListFragment, each opening its refund form or progress.
 */
@Route(path = "/order/refund_productlist")
public class RefundProductListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.order_apply_refund);
        if (savedInstanceState == null) {
            Fragment fragment = new RefundProductListFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
