/*
 * 拼团 detail screen. loadData asks GroupInfoPresenter for the group, and the presenter answers
 * through the show* callbacks, which fill the product, status, progress and list views.
 * Status-button routes go back to the presenter. When the countdown finishes, everything is loaded
 * again. The refreshing flag links showProduct to the next showShareInfo, so share info that
 * arrives as part of a load opens the share dialog only when isInvite is set.
 */
package cn.jaldetor.freshmarket.module.product.groupbuy.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.base.router.Router;
import cn.jaldetor.freshmarket.module.mvp.mvp.module.BaseMVPActivity;
import cn.jaldetor.freshmarket.module.product.R;
import cn.jaldetor.freshmarket.module.product.groupbuy.adapter.GroupInfoAdapter;
import cn.jaldetor.freshmarket.module.product.groupbuy.bean.AbsGroupInfo;
import cn.jaldetor.freshmarket.module.product.groupbuy.bean.GroupProductBean;
import cn.jaldetor.freshmarket.module.product.groupbuy.bean.GroupProgressBean;
import cn.jaldetor.freshmarket.module.product.groupbuy.bean.GroupStatusBean;
import cn.jaldetor.freshmarket.module.product.groupbuy.contract.GroupInfoContract;
import cn.jaldetor.freshmarket.module.product.groupbuy.presenter.GroupActionPresenter;
import cn.jaldetor.freshmarket.module.product.groupbuy.presenter.GroupInfoPresenter;
import cn.jaldetor.freshmarket.module.product.groupbuy.widget.GroupProductLayout;
import cn.jaldetor.freshmarket.module.product.groupbuy.widget.GroupStatusLayout;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

/**
 * 拼团详情: the product, the group's status and members, its progress and more group products.
 * The status button's route goes to the presenter (invite, join, list, open); with isInvite the
 * mini-program share dialog opens as soon as the share info arrives.
 */
@Route(path = "/product/group_info")
public class GroupInfoActivity extends BaseMVPActivity<GroupInfoPresenter>
        implements GroupInfoContract.GroupInfoView, GroupStatusLayout.GroupStatusListener {

    /**
     * None of these four fields is assigned in this class. They are only read, and isInvite is
     * also cleared once the invite dialog has opened.
     */
    String groupNo;
    String groupOrderNo;
    boolean isInvite;
    String asOrderNo;

    private GroupProductLayout productLayout;
    private GroupStatusLayout statusLayout;
    private TextView progressView;
    private GroupInfoAdapter adapter;
    /**
     * Latest status from the presenter, or null before the first showStatus. Both openGroupPage
     * and the share scene read it.
     */
    private GroupStatusBean statusBean;
    private MiniShareDialog shareDialog;
    /**
     * Set by showProduct and consumed by the next showShareInfo. It lets that call tell share info
     * that came with a load apart from share info the user asked for.
     */
    private boolean refreshing;

    @Override
    protected int getLayoutId() {
        return R.layout.product_activity_group_info;
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initViews() {
        titleBar.setTitle(getString(R.string.product_group_info_title));
        productLayout = findViewById(R.id.gpl_product);
        statusLayout = findViewById(R.id.gsl_status);
        progressView = findViewById(R.id.tv_progress);
        statusLayout.setGroupStatusListener(this);
        statusLayout.setCountDownListener(this);
        RecyclerView recyclerView = findViewById(R.id.rv_group_products);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GroupInfoAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected GroupInfoPresenter createPresenter() {
        return new GroupInfoPresenter(this);
    }

    @Override
    protected void loadData() {
        // The model's second and third arguments go to the groupOrderNo and asOrderNo queries.
        presenter.loadGroupInfo(groupNo, groupOrderNo, asOrderNo);
    }

    @Override
    public void showProduct(GroupProductBean productBean) {
        refreshing = true;
        productLayout.setData(productBean);
    }

    @Override
    public void showStatus(GroupStatusBean statusBean) {
        this.statusBean = statusBean;
        statusLayout.setGroupStatus(statusBean);
    }

    @Override
    public void showProgress(GroupProgressBean progressBean) {
        List<String> words = progressBean == null ? null : progressBean.getPinProgressWord();
        // Chooses a progress word, capped at the last entry. Example: progress 5 with three words
        // gives min(5, 2), which is index 2. With no bean or no words, the view is left blank.
        progressView.setText(StringUtils.isEmptyCollection(words) ? "" : words.get(Math.min(progressBean.getPinProgress(), words.size() - 1)));
    }

    @Override
    public void showProductListPage() {
        Router.getInstance().route("/main/");
    }

    @Override
    public void showGroupList(List<AbsGroupInfo> list) {
        adapter.setItems(list);
    }

    @Override
    public void openGroupPage() {
        // Until the first status arrives there is no sku to promote, so the tap does nothing.
        if (statusBean != null) {
            new GroupActionPresenter(this).promoteGroup(statusBean.getSku());
        }
    }

    @Override
    public void showShareInfo() {
        // refreshing is read and reset at once, so only the first share info after a load counts
        // as coming from that load.
        boolean fromLoad = refreshing;
        refreshing = false;
        // If a dialog is already showing, it gets the new info instead of a second dialog opening.
        if (shareDialog != null && shareDialog.isAdded()) {
            shareDialog.updateShareInfo(presenter.getShareInfo());
        } else if (!fromLoad || isInvite) {
            // isInvite is cleared so that a later reload doesn't open the dialog on its own again.
            isInvite = false;
            shareDialog = MiniShareDialog.newInstance(presenter.getShareInfo());
            // Scene 0 is used when the user created the group, and scene 1 otherwise, which
            // includes the case where the status is still unknown.
            shareDialog.setScene(statusBean != null && statusBean.isCreator() ? 0 : 1);
            shareDialog.setShareListener(this);
            shareDialog.show(getSupportFragmentManager(), "mini_share");
        }
    }

    @Override
    public void showLoadFailure(String msg) {
        showError(msg);
    }

    @Override
    public String getGroupNo() {
        return groupNo;
    }

    @Override
    public void onButtonRouteClick(String buttonRoute) {
        presenter.handleAction(buttonRoute);
    }

    @Override
    public void onCountDownTick() {
    }

    @Override
    public void onCountDownFinish() {
        // When the group's countdown runs out, the whole page is fetched again so it shows the new
        // state.
        loadData();
    }

    @Override
    public void onComplete() {
        // The share listener closes the dialog on completion, but only when it is still attached.
        if (shareDialog != null && shareDialog.isAdded()) {
            shareDialog.dismiss();
        }
    }

    @Override
    public void onError(String msg) {
        showToast(msg);
    }
}
