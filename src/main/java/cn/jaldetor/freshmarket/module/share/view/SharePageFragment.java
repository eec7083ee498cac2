/*
 * Shows a paged list of share items in a collapsing app bar, with pull-to-refresh, load-more and a
 * multi-state layout for loading, empty and error screens. Every request asks the presenter for
 * page pageIndex. Results return through the ShareView show, refresh and append callbacks. Each
 * success advances pageIndex and turns load-more off once page equals pageCount. The adapter
 * reports image saves, which are preloaded through WeChatShare, and item shares, which are passed
 * back to the presenter.
 */
package cn.jaldetor.freshmarket.module.share.view;

import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.jaldetor.freshmarket.module.base.manager.WeChatShare;
import cn.jaldetor.freshmarket.module.base.utils.StatusBarUtils;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IPresenter;
import cn.jaldetor.freshmarket.module.mvp.mvp.module.BaseMVPFragment;
import cn.jaldetor.freshmarket.module.share.R;
import cn.jaldetor.freshmarket.module.share.contract.ShareView;
import cn.jaldetor.freshmarket.module.share.adapter.SharePageAdapter;
import cn.jaldetor.freshmarket.module.share.bean.ShareItemBean;
import cn.jaldetor.freshmarket.module.share.presenter.SharePagePresenter;
import cn.jaldetor.ui.multistatelayout.MultiStateLayout;
import cn.jaldetor.ui.refreshlayout.MFRefreshLayout;
import cn.jaldetor.ui.refreshlayout.listener.LoadMoreListener;
import cn.jaldetor.ui.refreshlayout.listener.RefreshListener;
import cn.jaldetor.ui.refreshlayout.api.RefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;

@Route(path = "/share/page")
public class SharePageFragment extends BaseMVPFragment implements
        WeChatShare.CacheCallback, ShareView,
        SharePageAdapter.ShareClickListener, SharePageAdapter.SaveListener {
    private CoordinatorLayout contentLayout;
    private AppBarLayout appBarLayout;
    private CollapsingToolbarLayout collapsingToolbar;
    private Toolbar toolbar;
    private FrameLayout barContent;
    private TextView titleView;
    private MFRefreshLayout refreshLayout;
    private MultiStateLayout multiStateLayout;
    private RecyclerView recyclerView;

    private SharePageAdapter adapter;
    /**
     * Next page to request, starting at 1. Both refresh paths reset it to 1 and every success
     * callback increments it, so after the first page loads it is 2 and load-more asks for page 2.
     */
    private int pageIndex = 1;

    @Override
    protected IPresenter createPresenter() {
        // The code below casts presenter to SharePagePresenter, so an override of newPresenter
        // must still return that type.
        return newPresenter();
    }

    @Override
    protected void bindViews(View view) {
        contentLayout = view.findViewById(R.id.share_page_content);
        appBarLayout = view.findViewById(R.id.share_page_app_bar);
        collapsingToolbar = view.findViewById(R.id.share_page_coll_tool_bar);
        toolbar = view.findViewById(R.id.share_page_tool_bar);
        barContent = view.findViewById(R.id.share_page_bar_content);
        titleView = view.findViewById(R.id.share_page_title_tv);
        refreshLayout = view.findViewById(R.id.share_page_fresh_layout);
        multiStateLayout = view.findViewById(R.id.share_page_mutil_state_layout);
        recyclerView = view.findViewById(R.id.share_page_recycler_view);
    }

    @Override
    protected void initViews(View view) {
        // 设置状态栏高度
        StatusBarUtils.fitStatusBar(getActivity(), appBarLayout);
        titleView.setText("一键发圈");

        // 设置 recycler view
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // The adapter starts with no items and the success callbacks fill it; this fragment
        // receives both its save events and its share events.
        adapter = new SharePageAdapter(getContext(), null);
        adapter.setSaveListener(this);
        adapter.setShareListener(this);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout1) {
                // Reaching the last page disables load-more, so a refresh re-enables it before
                // restarting at page 1. The first loadPage argument marks the trigger: 1 for
                // initial load or retry, 2 for refresh, 3 for load-more.
                refreshLayout.setEnableLoadMore(true);
                pageIndex = 1;
                ((SharePagePresenter) presenter).loadPage(2, pageIndex, 5);
            }
        });

        // Requests the current pageIndex without changing it, since the previous success already
        // advanced it.
        refreshLayout.setOnLoadMoreListener( new LoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout1) {
                ((SharePagePresenter) presenter).loadPage(3, pageIndex, 5);
            }
        });

        // Multi-state retry shows the loading screen and restarts from page 1 in the same mode as
        // the initial load.
        multiStateLayout.setOnRefreshListener(new MultiStateLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                multiStateLayout.showLoading();
                refreshLayout.setEnableLoadMore(true);
                pageIndex = 1;
                ((SharePagePresenter) presenter).loadPage(1, pageIndex, 5);
            }
        });
    }

    @Override
    protected void loadData() {
        multiStateLayout.showLoading();
        ((SharePagePresenter) presenter).loadPage(1, pageIndex, 5);
    }

    protected SharePagePresenter newPresenter() {
        return new SharePagePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.share_page_fragment;
    }

    @Override
    public void showShareItems(int page, int pageCount, ArrayList<ShareItemBean> items) {
        // pageIndex advances before the empty check, so an empty result still moves it on to the
        // next page.
        pageIndex++;
        if (null == items || items.size() == 0) {
            multiStateLayout.showEmpty();
        } else {
            multiStateLayout.showContent();
        }

        // On the last page, load-more is turned off and a blank ShareItemBean is appended after
        // the real items, so a single page of four items reaches the adapter as five entries.
        if (page == pageCount) {
            refreshLayout.setEnableLoadMore(false);
            items.add(new ShareItemBean());
        } else {
            refreshLayout.setEnableLoadMore(true);
        }
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showShareError(int mode, String msg) {
        // The message becomes the error screen's text and is also shown as a toast; mode is not
        // read.
        multiStateLayout.setErrorText(msg, "刷新");
        multiStateLayout.showError();
        showToast(msg);
    }

    @Override
    public void refreshShareItems(int page, int pageCount, ArrayList<ShareItemBean> items) {
        // Ends the refresh animation, then updates the state and the list the same way
        // showShareItems does.
        refreshLayout.finishRefresh();
        pageIndex++;
        if (null == items || items.size() == 0) {
            multiStateLayout.showEmpty();
        } else {
            multiStateLayout.showContent();
        }
        if (page == pageCount) {
            refreshLayout.setEnableLoadMore(false);
            items.add(new ShareItemBean());
        } else {
            refreshLayout.setEnableLoadMore(true);
        }

        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void refreshShareError(int mode, String msg) {
        // Unlike showShareError, this leaves the error screen's text as it was before.
        refreshLayout.finishRefresh();
        multiStateLayout.showError();
        showToast(msg);
    }

    @Override
    public void appendShareItems(int page, int pageCount, ArrayList<ShareItemBean> items) {
        // Ends the load-more spinner; unlike the other success callbacks, it leaves the
        // multi-state view as it is.
        refreshLayout.finishLoadMore();
        pageIndex++;
        if (page == pageCount) {
            refreshLayout.setEnableLoadMore(false);
            items.add(new ShareItemBean());
        } else {
            refreshLayout.setEnableLoadMore(true);
        }
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void appendShareError(int mode, String msg) {
        // pageIndex is not advanced, so the next load-more asks for the same page again.
        refreshLayout.finishLoadMore();
        showToast(msg);
    }

    @Override
    public void dismissLoading() {
    }

    @Override
    public void onSave(ArrayList<String> urls) {
        // Preloads the selected image URLs with this fragment as the CacheCallback; the returned
        // disposable is handed to addDisposable.
        addDisposable(WeChatShare.preloadImages(urls, this));
    }

    @Override
    public void onReady() {
        showToast("图片保存完成");
    }

    @Override
    public void onItemShare(int itemId) {
        ((SharePagePresenter) presenter).incrementMaterial(itemId);
    }

}
