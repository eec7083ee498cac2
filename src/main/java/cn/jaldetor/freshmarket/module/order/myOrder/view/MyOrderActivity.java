package cn.jaldetor.freshmarket.module.order.myOrder.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import cn.jaldetor.freshmarket.module.order.R;
import cn.jaldetor.freshmarket.module.order.myOrder.adapter.OrderListPagerAdapter;
import cn.jaldetor.freshmarket.module.order.orderDetail.request.EmptyRequest;

import com.alibaba.android.arouter.facade.annotation.Route;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

/**
 * 我的订单: one MyOrderFragment per status tab (OrderListPagerAdapter.tabTitles), opened on the tab
 * of extra key_order_list_pos. A cancel or refund (EmptyRequest) and a result from the pay page
 * reload the lists.
 */
@Route(path = "/order/order_list")
public class MyOrderActivity extends AppCompatActivity {

    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_activity_order_list);
        setTitle(R.string.order_my_order_title);
        viewPager = (ViewPager) findViewById(R.id.vp_order_list);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tl_order_list);
        viewPager.setAdapter(new OrderListPagerAdapter(getSupportFragmentManager(), this, OrderListPagerAdapter.tabTitles));
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(getIntent().getIntExtra("key_order_list_pos", 0));
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(EmptyRequest event) {
        onActivityResult(0, RESULT_OK, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyOrderFragment && fragment.getView() != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
