/*
 * Hosts tabbed pages of orders with no presenter and no load of its own. createPresenter returns
 * null and loadData is empty, so any fetching happens inside the pages that
 * OrderManagerPageAdapter supplies.
 */
package cn.jaldetor.freshmarket.module.mine.performance.view;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import cn.jaldetor.freshmarket.module.mine.R;
import cn.jaldetor.freshmarket.module.mine.performance.adapter.OrderManagerPageAdapter;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IPresenter;
import cn.jaldetor.freshmarket.module.mvp.mvp.module.BaseMVPActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 客户订单: the customers' orders by status, one CustomerOrderFragment a tab, and the bounty tab.
 */
@Route(path = "/mine/order_manager")
public class OrderManagerActivity extends BaseMVPActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.mine_activity_order_manager;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        tabLayout = findViewById(R.id.tl_order_manager);
        viewPager = findViewById(R.id.vp_order_manager);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initViews() {
        titleBar.setTitle(getString(R.string.mine_order_manager_title));
        // The adapter is set before setupWithViewPager, so the tabs can be built from the
        // adapter's page titles. The pages live in this activity's support fragment manager.
        viewPager.setAdapter(new OrderManagerPageAdapter(this, getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected IPresenter createPresenter() {
        // Returns null because this screen has no presenter.
        return null;
    }

    @Override
    protected void loadData() {
    }
}
