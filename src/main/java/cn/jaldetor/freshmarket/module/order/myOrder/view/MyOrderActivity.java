/*
 * Lays the order lists out as tabs of a ViewPager, picking the tab set and the first tab from one
 * int extra, and reloads the list fragments whose views exist whenever an EmptyRequest event
 * arrives or a page started from here returns. The EventBus registration made at the end of
 * onCreate is paired with the unregister in onDestroy, so the activity only receives events
 * between those two calls.
 */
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
 * of the status code in extra key_order_list_pos (MineOrderLayout's codes); the after-sale codes
 * (4, 7) open the after-sale tabs (refundTabTitles) instead. A cancel or refund (EmptyRequest) and
 * a result from the pay page reload the lists.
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
        // A missing extra gives 0, which is then matched against the tab status codes like any
        // other value.
        int status = getIntent().getIntExtra("key_order_list_pos", 0);
        // For example status 4 or 7 selects refundTabTitles; every other value, 0 included,
        // selects tabTitles.
        String[] titles = status == 4 || status == 7 ? OrderListPagerAdapter.refundTabTitles : OrderListPagerAdapter.tabTitles;
        viewPager.setAdapter(new OrderListPagerAdapter(getSupportFragmentManager(), this, titles));
        tabLayout.setupWithViewPager(viewPager);
        // The loop does not break, so if two titles map to the same code the later tab wins; if no
        // title matches, the pager stays on its first tab.
        for (int i = 0; i < titles.length; i++) {
            if (OrderListPagerAdapter.getStatusCode(titles[i]) == status) {
                viewPager.setCurrentItem(i);
            }
        }
        // Without the matching unregister in onDestroy the bus would keep a reference to the
        // finished activity and keep delivering to it.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(EmptyRequest event) {
        // Reuses the activity-result path with request code 0 and a null Intent, so each list
        // fragment reloads the same way as after a returning page and must cope with null data.
        onActivityResult(0, RESULT_OK, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // getFragments covers the pages the ViewPager keeps alive off screen too, so neighbouring
        // tabs reload as well; instanceof is false for null, so any null entry is skipped.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            // A fragment without a view has no list to refresh yet (or any more), so it is left
            // out.
            if (fragment instanceof MyOrderFragment && fragment.getView() != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no event reaches the activity while it is being
        // torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
