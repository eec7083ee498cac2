/*
 * Shows flash-sale products as tabs over a ViewPager, filled from SeckillPresenter. initViews
 * builds an adapter with no items and links the TabLayout to the pager. loadData asks the
 * presenter for the time list, and onSeckillTimeLoaded then copies the presenter's fragment items
 * into the adapter and refreshes it, which also rebuilds the tabs. Errors and an empty list only
 * show a toast, and the product callbacks do nothing here. The presenter's countdown is cancelled
 * in onDestroy before the base teardown.
 */
package cn.jaldetor.freshmarket.module.product.view;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import cn.jaldetor.freshmarket.module.mvp.mvp.module.BaseMVPActivity;
import cn.jaldetor.freshmarket.module.product.R;
import cn.jaldetor.freshmarket.module.product.adapter.SeckillProductFragmentAdapter;
import cn.jaldetor.freshmarket.module.product.contract.SeckillProductContract;
import cn.jaldetor.freshmarket.module.product.presenter.SeckillPresenter;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 秒杀页: one tab per time slot, each a SeckillProductFragment with that slot's products.
 */
@Route(path = "/product/seckill")
public class SeckillProductActivity extends BaseMVPActivity<SeckillPresenter> implements SeckillProductContract.View {

    String title;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private SeckillProductFragmentAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.product_activity_seckill;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        tabLayout = findViewById(R.id.tl_seckill_time);
        viewPager = findViewById(R.id.vp_seckill_product);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initViews() {
        titleBar.setTitle(title);
        // The adapter starts with no fragment items (null); items arrive only in
        // onSeckillTimeLoaded.
        adapter = new SeckillProductFragmentAdapter(getSupportFragmentManager(), null);
        viewPager.setAdapter(adapter);
        // Tabs take their labels from the adapter's page titles and follow its later data changes.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected SeckillPresenter createPresenter() {
        return new SeckillPresenter(this);
    }

    @Override
    protected void loadData() {
        presenter.loadSeckillTimeList();
    }

    @Override
    public void onSeckillTimeLoaded() {
        // Without notifyDataSetChanged the pager and tabs would keep showing the empty initial
        // set.
        adapter.setFragmentItems(presenter.getFragmentItems());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSeckillTimeError(String msg) {
        showToast(msg);
    }

    @Override
    public void onEmptyData() {
        showToast(getString(R.string.product_seckill_empty));
    }

    @Override
    public void onSeckillProductLoaded() {
    }

    @Override
    public void onSeckillProductError(String msg) {
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy, while the presenter and this view still exist.
        presenter.cancelCountdown();
        super.onDestroy();
    }
}
