/*
 * 我的拼团 screen. It has no presenter and loads no data of its own. A ViewPager driven by
 * GroupFragmentAdapter holds one fragment per tab, and the TabLayout is tied to it.
 */
package cn.jaldetor.freshmarket.module.product.groupbuy.view;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IPresenter;
import cn.jaldetor.freshmarket.module.mvp.mvp.module.BaseMVPActivity;
import cn.jaldetor.freshmarket.module.product.R;
import cn.jaldetor.freshmarket.module.product.groupbuy.adapter.GroupFragmentAdapter;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 我的拼团: one MyGroupBuyFragment per tab of ProductGroupTitles.
 */
@Route(path = "/product/my_group")
public class MyGroupBuyActivity extends BaseMVPActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.product_activity_my_group;
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initViews() {
        titleBar.setTitle(getString(R.string.product_group_my_title));
        ViewPager pager = findViewById(R.id.vp_group);
        // setupWithViewPager builds the tabs from the adapter's page titles, so the adapter must
        // be set first.
        pager.setAdapter(new GroupFragmentAdapter(this, getSupportFragmentManager()));
        ((TabLayout) findViewById(R.id.tl_group)).setupWithViewPager(pager);
    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    protected void loadData() {
    }
}
