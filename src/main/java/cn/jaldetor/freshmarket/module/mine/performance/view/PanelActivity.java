/*
 * Hosts the panel pages in a ViewPager filled by PDPagerAdapter, with no presenter and no load of
 * its own. It listens on RxBus for DateBean events. Each event hands its start and end to the
 * adapter as the custom range, then moves to the last page. The subscription is passed to
 * addDisposable.
 */
package cn.jaldetor.freshmarket.module.mine.performance.view;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import cn.jaldetor.basiclib.utils.RxBus;
import cn.jaldetor.freshmarket.module.mine.R;
import cn.jaldetor.freshmarket.module.mine.performance.adapter.PDPagerAdapter;
import cn.jaldetor.freshmarket.module.mine.performance.bean.DateBean;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IPresenter;
import cn.jaldetor.freshmarket.module.mvp.mvp.module.BaseMVPActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

import io.reactivex.functions.Consumer;

/**
 * 数据面板: the panel's figures and charts for today, three days, seven days and a custom range,
 * one PDFragment a tab. A tap on another tab's date row (DateBean) opens the custom tab with that
 * range.
 */
@Route(path = "/mine/panel")
public class PanelActivity extends BaseMVPActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private PDPagerAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.mine_activity_panel;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        tabLayout = findViewById(R.id.tl_panel);
        viewPager = findViewById(R.id.vp_panel);
    }

    @Override
    protected void initListeners() {
        // The callback uses adapter, so initViews must have created it before the first DateBean
        // arrives.
        addDisposable(RxBus.getInstance().subscribe(DateBean.class, new Consumer<DateBean>() {
            @Override
            public void accept(DateBean bean) {
                // The range is set before the page switch, so the custom page has it when it
                // becomes current.
                adapter.setCustomRange(bean.getStartCalendar(), bean.getEndCalendar());
                // The last page is taken to be the custom tab: with four tabs, getCount() - 1
                // gives index 3. A page added after the custom tab would make this land on the
                // wrong page.
                viewPager.setCurrentItem(adapter.getCount() - 1);
            }
        }));
    }

    @Override
    protected void initViews() {
        titleBar.setTitle(getString(R.string.mine_panel_title));
        adapter = new PDPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    protected void loadData() {
    }
}
