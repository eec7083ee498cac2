/*
 * Drives the group-detail page. It loads the detail through GroupInfoModel and pushes each parsed
 * piece to the view. It turns named actions from the view into share, join, list or open steps,
 * joins a group and routes to order confirmation, and reports which products were on screen.
 * joinGroup reads the status kept by the last successful loadGroupInfo, so a load has to succeed
 * before joining.
 */
package cn.jaldetor.freshmarket.module.product.groupbuy.presenter;

import cn.jaldetor.freshmarket.module.base.bean.ShareInfo;
import cn.jaldetor.freshmarket.module.base.statistics.StatisticsManager;
import cn.jaldetor.freshmarket.module.base.utils.CommonUtils;
import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.mvp.mvp.impl.MVPPresenter;
import cn.jaldetor.freshmarket.module.product.groupbuy.bean.AbsGroupInfo;
import cn.jaldetor.freshmarket.module.product.groupbuy.bean.GroupProductBean;
import cn.jaldetor.freshmarket.module.product.groupbuy.contract.GroupInfoContract;
import cn.jaldetor.freshmarket.module.product.groupbuy.model.GroupInfoModel;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

/**
 * 详情页逻辑处理
 */
public class GroupInfoPresenter extends MVPPresenter<GroupInfoContract.GroupInfoView>
        implements GroupInfoContract.GroupInfoPresenter {

    GroupInfoModel model;

    public GroupInfoPresenter(GroupInfoContract.GroupInfoView view) {
        super(view);
        model = new GroupInfoModel();
    }

    public void loadGroupInfo(String groupNo, String from, String groupOrderNo) {
        // Only success and failure reach the view; the finish hook does nothing here.
        model.loadGroupInfo(groupNo,from,groupOrderNo,new PresenterLifecycle(){
            @Override
            public void onBegin() {
                refreshView();
            }

            @Override
            public void onFailure(int code, String msg) {
                getView().showLoadFailure(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void handleAction(String action) {
        // Checks are substring matches in a fixed order and the first hit wins, so an action
        // containing both "invite" and "join" only shares; an action with none of the words does
        // nothing.
        if (StringUtils.contains(action, "invite")) {
            getView().showShareInfo();
            StatisticsManager.trackEvent("click_share");
        } else if (StringUtils.contains(action, "join")) {
            joinGroup(getView().getGroupNo());
            StatisticsManager.trackEvent("click_oneJoin");
        } else if (StringUtils.contains(action, "list")) { // 全部商品
            getView().showProductListPage();
        } else if (StringUtils.contains(action, "open")) { // 一键开团
            getView().openGroupPage();
        }
    }

    public ShareInfo getShareInfo() {
        return model == null ? null : model.getShareInfo();
    }

    /**
     * Takes the first and last visible positions in the model's group list; any negative value, or
     * firstV above lastV, reports nothing.
     */
    public void reportExposure(int firstV, int lastV) {
        if (firstV > -1 && lastV > -1 && firstV <= lastV) {
            List<Integer> pos = new ArrayList<>();
            List<String> skus = new ArrayList<>();
            List<AbsGroupInfo> groupInfoList = model.getGroupList();
            if (!CommonUtils.isCollectionEmpty(groupInfoList)) {
                // Clamps the range to the end of the list; for example, with a header and three
                // products (size 4) a range of 0..6 becomes 0..3.
                if (lastV >= groupInfoList.size()) {
                    lastV = groupInfoList.size() - 1;
                }
                for (int i = firstV; i <= lastV; i++) {
                    if (i == 0) {
                        // 第一项是分割栏，不要统计
                        continue;
                    }
                    // Every index past 0 is cast to GroupProductBean, relying on the header being
                    // only at index 0.
                    GroupProductBean productVo1 = (GroupProductBean) groupInfoList.get(i);
                    if (productVo1 == null || StringUtils.isEmpty(productVo1.getSku())) {
                        continue;
                    }
                    // Reported positions leave out the header, so list index 1 becomes product
                    // position 0; for a range of 0..3, the skus at indices 1..3 are reported with
                    // positions 0, 1 and 2.
                    pos.add(i - 1);
                    skus.add(productVo1.getSku());
                }
            }
            // Nothing is tracked when no visible item had a sku.
            if (!CommonUtils.isCollectionEmpty(skus)) {
                StatisticsManager.trackEvent("exposure_product", "sku", skus, "pos", pos);
            }

        }
    }

    private void joinGroup(final String groupNo) {
        // Shows loading the same way GroupActionPresenter does; onFinish hides it.
        getView().showMessage("", false);
        model.joinGroup(groupNo,new PresenterLifecycle(){
            @Override
            public void onBegin() {
                if (StringUtils.isEmpty(model.getGroupNoBean().getGroupNo())){
                    getView().showError("请重试！");
                } else {
                    // Count is fixed at 1, sku and nationwide come from the detail status, and the
                    // group and order numbers come from the join reply.
                    ARouter.getInstance().build("/product/group_orderConfirm")
                            .withString("sku", model.getStatus().getSku())
                            .withInt("count", 1)
                            .withString("groupNo", model.getGroupNoBean().getGroupNo())
                            .withString("groupOrderNo", model.getGroupNoBean().getOrderNo())
                            .withInt("nationwide", model.getStatus().getNationwide())
                            .navigation();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                getView().showError(msg);
            }

            @Override
            public void onFinish() {
                getView().hideLoading();

            }
        });

    }


    final void refreshView(){
        getView().showProduct(model.getProductInfo());
        getView().showStatus(model.getStatus());
        getView().showProgress(model.getProgress());
        getView().showGroupList(model.getGroupList());
        // The share prompt opens automatically only when the detail carried share info.
        if (model.getShareInfo() != null){
            getView().showShareInfo();
        }
    }

}
