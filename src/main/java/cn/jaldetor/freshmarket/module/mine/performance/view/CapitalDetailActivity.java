/*
 * Shows four money figures of the user on one screen. loadData switches the state layout to
 * loading and asks CapitalDetailPresenter for the figures. The presenter answers through
 * setCapitalDetail, which shows content and fills the four texts, or through getDataFail, which
 * shows the error state. The error state's refresh action calls loadData again, so a retry takes
 * the same path as the first load.
 */
package cn.jaldetor.freshmarket.module.mine.performance.view;

import android.widget.TextView;

import cn.jaldetor.freshmarket.module.mine.R;
import cn.jaldetor.freshmarket.module.mine.performance.bean.CapitalDetailBean;
import cn.jaldetor.freshmarket.module.mine.performance.interfaces.ICapitalDetailContract;
import cn.jaldetor.freshmarket.module.mine.performance.persenter.CapitalDetailPresenter;
import cn.jaldetor.freshmarket.module.mvp.mvp.module.BaseMVPActivity;
import cn.jaldetor.ui.multistatelayout.MultiStateLayout;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 资金明细: the user's balance and income (opened from the account page's today income).
 */
@Route(path = "/mine/capital_detail")
public class CapitalDetailActivity extends BaseMVPActivity<CapitalDetailPresenter> implements ICapitalDetailContract.View {

    private MultiStateLayout stateLayout;
    private TextView balanceText;
    private TextView todayIncomeText;
    private TextView totalIncomeText;
    private TextView pendingIncomeText;

    @Override
    protected int getLayoutId() {
        return R.layout.mine_activity_capital_detail;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        // initListeners and loadData both use stateLayout, so it has to be bound before either
        // runs.
        stateLayout = findViewById(R.id.multi_state_layout);
        balanceText = findViewById(R.id.tv_user_balance);
        todayIncomeText = findViewById(R.id.tv_today_income);
        totalIncomeText = findViewById(R.id.tv_total_income);
        pendingIncomeText = findViewById(R.id.tv_pending_income);
    }

    @Override
    protected void initListeners() {
        stateLayout.setOnRefreshListener(new MultiStateLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A retry shows the loading state again, because it goes through loadData and not
                // straight to the presenter.
                loadData();
            }
        });
    }

    @Override
    protected void initViews() {
        titleBar.setTitle(getString(R.string.mine_capital_detail_title));
    }

    @Override
    protected CapitalDetailPresenter createPresenter() {
        return new CapitalDetailPresenter(this);
    }

    @Override
    protected void loadData() {
        // Loading is shown first, so earlier content or an error stays hidden until the presenter
        // calls back.
        stateLayout.showLoading();
        presenter.loadCapitalDetail();
    }

    @Override
    public void setCapitalDetail(CapitalDetailBean bean) {
        // Content is shown before the texts are filled, and each value is set exactly as the bean
        // holds it, with no formatting.
        stateLayout.showContent();
        balanceText.setText(bean.getUserBalance());
        todayIncomeText.setText(bean.getTodayIncome());
        totalIncomeText.setText(bean.getTotalIncome());
        pendingIncomeText.setText(bean.getPendingIncome());
    }

    @Override
    public void getDataFail() {
        // An error replaces the whole screen. The refresh listener set in initListeners is the
        // only way back from it.
        stateLayout.showError();
    }
}
