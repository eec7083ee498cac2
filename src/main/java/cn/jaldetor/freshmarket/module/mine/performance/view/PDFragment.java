/*
 * Shows a performance-detail list for one date range in a RecyclerView inside a MultiStateLayout.
 * Arguments supply the title and range, loadData starts the request through PDPresenter, and
 * results come back through showPanelItems or showToast. The tab whose title equals the custom-tab
 * string loads nothing at first and shows a DateSelectFragment child instead; a SelectDate event
 * then sets its range, loads it and hides the picker. Other tabs post their range as a DateBean
 * from onLoadFailed, and a custom-tab instance listening on RxBus copies that range into its
 * picker.
 */
package cn.jaldetor.freshmarket.module.mine.performance.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.jaldetor.basiclib.utils.RxBus;
import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.mine.R;
import cn.jaldetor.freshmarket.module.mine.performance.adapter.PDAdapter;
import cn.jaldetor.freshmarket.module.mine.performance.bean.AbsPerformance;
import cn.jaldetor.freshmarket.module.mine.performance.bean.DateBean;
import cn.jaldetor.freshmarket.module.mine.performance.bean.SelectDate;
import cn.jaldetor.freshmarket.module.mine.performance.interfaces.IPDContracts;
import cn.jaldetor.freshmarket.module.mine.performance.persenter.PDPresenter;
import cn.jaldetor.freshmarket.module.mine.performance.widget.TopItemDecoration;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IPresenter;
import cn.jaldetor.freshmarket.module.mvp.mvp.module.BaseMVPFragment;
import cn.jaldetor.ui.multistatelayout.MultiStateLayout;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * @describe:业绩明细
 */

public class PDFragment extends BaseMVPFragment implements IPDContracts.PDView {

    /**
     * startTime and endTime come from the arguments, or from date events on the custom tab.
     * loadPanel requests nothing unless both are above zero.
     */
    private long startTime;
    private long endTime;
    /**
     * Compared with the custom-tab title string to decide which branch loadData, onLoadFailed and
     * both event handlers take; it stays null until loadData reads the arguments.
     */
    private String title;
    private PDAdapter adapter;
    private RecyclerView recyclerView;
    private MultiStateLayout stateLayout;
    /**
     * Cached child picker, added under the tag "time" so that onLoadFailed can find it again and
     * reuse it.
     */
    private DateSelectFragment dateSelectFragment;

    @Override
    protected IPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * loadData reads these values back under the same keys "title", "start" and "end".
     */
    public static PDFragment newInstance(String title, long startTime, long endTime) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putLong("start", startTime);
        bundle.putLong("end", endTime);
        PDFragment fragment = new PDFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void showPanelItems(List<AbsPerformance> data) {
        // The content state is shown before the items are set, which replaces the loading view
        // that loadPanel started.
        stateLayout.showContent();
        adapter.setItems(data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_fragment_performance_detail;
    }

    @Override
    protected void initViews(View view) {
        // Refreshing from the error view retries the request with whatever range is current.
        stateLayout.setOnRefreshListener(new MultiStateLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadPanel();
            }
        });

        // Both subscriptions are registered with addDisposable, so they are held with this
        // fragment's other disposables.
        addDisposable(RxBus.getInstance().subscribe(DateBean.class, new Consumer<DateBean>() {
            @Override
            public void accept(DateBean bean) throws Exception {
                handleDateBean(bean);
            }

            public void handleDateBean(DateBean bean) throws Exception {
                if (bean == null) {
                    return;
                }

                // Only the custom tab reacts: it adopts the range another tab posted and, through
                // onLoadFailed, opens or updates its picker with it, without loading any data.
                if (isCustomTab()) {
                    startTime = bean.getStartCalendar();
                    endTime = bean.getEndCalendar();
                    onLoadFailed();
                }
            }
        }));

        addDisposable(RxBus.getInstance().subscribe(SelectDate.class, new Consumer<SelectDate>() {
            @Override
            public void accept(SelectDate selectDate) throws Exception {
                handleSelectDate(selectDate);
            }

            public void handleSelectDate(SelectDate date) throws Exception {
                if (date == null) {
                    return;
                }
                // A confirmed selection replaces the range, loads it, and then hides the picker,
                // in that order.
                if (isCustomTab()) {
                    startTime = date.getStartCalendar();
                    endTime = date.getEndCalendar();
                    loadPanel();
                    hideDateSelect();
                }
            }
        }));

    }

    private boolean isCustomTab() {
        // isAdded is checked first because getString needs the fragment to be attached; before
        // attachment this returns false.
        return isAdded() && StringUtils.isEqual(getString(R.string.mine_pd_tab_title_custom), title);
    }

    @Override
    protected void bindViews(View view) {
        stateLayout = (MultiStateLayout) view.findViewById(R.id.msl_layout);
        recyclerView = view.findViewById(R.id.rv_performance_detail);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new TopItemDecoration());
        adapter = new PDAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        // The arguments are copied into fields before isCustomTab runs, because it compares
        // against title. Missing keys read as 0, and then loadPanel skips the request.
        if (getArguments() != null) {
            title = getArguments().getString("title");
            startTime = getArguments().getLong("start");
            endTime = getArguments().getLong("end");
        }
        // The custom tab shows its picker instead of loading, while every other tab loads its
        // range right away.
        if (isCustomTab()) {
            onLoadFailed();
        } else {
            loadPanel();
        }
    }

    private void loadPanel() {
        if (startTime > 0 && endTime > 0) {
            // The loading state stays until PDPresenter answers through showPanelItems or
            // showToast.
            stateLayout.showLoading();
            ((PDPresenter) presenter).loadPdData(startTime, endTime);
        }
    }

    /**
     * loadPanel casts presenter to PDPresenter, so an override of this method must still return a
     * PDPresenter.
     */
    protected PDPresenter newPresenter() {
        return new PDPresenter(this);
    }

    @Override
    public void showToast(String string) {
        // Errors are shown in the state layout with a reload label. Its refresh listener calls
        // loadPanel.
        stateLayout.setErrorText(string, "重新加载");
        stateLayout.showError();
    }

    @Override
    public void onLoadFailed() {
        if (isCustomTab()) {
            // Looking the child up by tag reuses one already held by the child manager, for
            // example after recreation, instead of adding a second picker.
            dateSelectFragment = (DateSelectFragment) getChildFragmentManager().findFragmentByTag("time");
            if (dateSelectFragment == null) {
                dateSelectFragment =
                        DateSelectFragment.newInstance(startTime, endTime);
                // commitAllowingStateLoss lets the transaction run even after state has been
                // saved, though the change can then be lost on restore.
                getChildFragmentManager().beginTransaction()
                        .add(R.id.fl_date, dateSelectFragment, "time")
                        .commitAllowingStateLoss();
            } else {
                dateSelectFragment.setDateRange(startTime, endTime);
                getChildFragmentManager().beginTransaction()
                        .show(dateSelectFragment)
                        .commitAllowingStateLoss();
            }
        } else {
            // A non-custom tab broadcasts its own range; its own subscriber ignores the event,
            // while a custom-tab instance picks it up in handleDateBean.
            RxBus.getInstance().post(new DateBean(startTime, endTime));
        }
    }

    // 选择日期后隐藏日期选择
    public void hideDateSelect() {
        // Hides only a picker that exists, is attached and is currently showing, so repeated calls
        // do nothing.
        if (dateSelectFragment != null && dateSelectFragment.isVisible() && dateSelectFragment.isAdded() && !dateSelectFragment.isHidden()) {
            getChildFragmentManager().beginTransaction().hide(dateSelectFragment).commitAllowingStateLoss();
        }
    }

    /**
     * 可见时显示日期选择
     */
    @Override
    public void setUserVisibleHint(boolean isUserVisible) {
        super.setUserVisibleHint(isUserVisible);
        // Calls that arrive before attachment get false from isCustomTab, so the first showing is
        // left to loadData.
        if (isUserVisible && isCustomTab()) {
            onLoadFailed();
        }
    }

}
