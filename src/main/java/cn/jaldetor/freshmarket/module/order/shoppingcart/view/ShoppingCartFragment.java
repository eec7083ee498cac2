/*
 * Shows the shopping cart: a two-column RecyclerView of product rows followed by a price area row,
 * a footer with select-all, payable amount and checkout, and a location header. The cart is
 * reloaded through ShoppingCartPresenter on resume, when the fragment is unhidden, on retry from
 * the state layout and when a ListRefreshEvent reaches the presenter. Each load ends in
 * showShoppingCart, which flattens the bean's transport groups into cartItems and refreshes the
 * adapter. Checkout turns the checked SKUs into JSON and either opens order confirmation or, while
 * a stored flag is set, first asks through UpgradeDialog whether to merge. OrderEvent ids from the
 * bus become the red packet id kept in the model.
 */
package cn.jaldetor.freshmarket.module.order.shoppingcart.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldetor.basiclib.utils.RxBus;
import cn.jaldetor.freshmarket.module.base.event.OrderEvent;
import cn.jaldetor.freshmarket.module.base.providers.IPostionDelegateService;
import cn.jaldetor.freshmarket.module.base.statistics.StatisticsManager;
import cn.jaldetor.freshmarket.module.base.utils.CommonUtils;
import cn.jaldetor.freshmarket.module.base.utils.SpUtils;
import cn.jaldetor.freshmarket.module.base.utils.StatusBarUtils;
import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.base.widget.GridSpanHelper;
import cn.jaldetor.freshmarket.module.base.widgets.PriceTextView;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IPresenter;
import cn.jaldetor.freshmarket.module.mvp.mvp.module.BaseMVPFragment;
import cn.jaldetor.freshmarket.module.order.R;
import cn.jaldetor.freshmarket.module.order.route.OrderRouter;
import cn.jaldetor.freshmarket.module.order.shoppingcart.contract.ShoppingCartContract;
import cn.jaldetor.freshmarket.module.order.shoppingcart.adapter.ShoppingCartRecycleViewAdapter;
import cn.jaldetor.freshmarket.module.order.shoppingcart.api.ShoppingCartReqParam;
import cn.jaldetor.freshmarket.module.order.shoppingcart.bean.ShoppingCartBean;
import cn.jaldetor.freshmarket.module.order.shoppingcart.bean.ShoppingCartRecycleViewItemBean;
import cn.jaldetor.freshmarket.module.order.shoppingcart.helper.ShoppingCartHelper;
import cn.jaldetor.freshmarket.module.order.shoppingcart.presenter.ShoppingCartPresenter;
import cn.jaldetor.freshmarket.module.order.widget.UpgradeDialog;
import cn.jaldetor.ui.multistatelayout.MultiStateLayout;
import cn.jaldetor.ui.refreshlayout.MFRefreshLayout;
import cn.jaldetor.ui.refreshlayout.api.RefreshLayout;
import cn.jaldetor.ui.refreshlayout.listener.LoadMoreListener;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * desc：购物车列表页面
 */
@Route(path = "/order/shoppingcart")
public class ShoppingCartFragment extends BaseMVPFragment implements ShoppingCartContract.View2, PriceAreaLinearLayout.CouponListListener {

    private MultiStateLayout stateLayout;
    private MFRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ShoppingCartRecycleViewAdapter adapter;
    private LinearLayout footerLayout;
    private LinearLayout checkoutLayout;
    private LinearLayout backButtonLayout;
    private TextView locationText;
    private TextView downPriceHeadText;
    private TextView promotionFooterText;
    private CheckBox selectAllCheckBox;
    private PriceTextView downPriceText;

    private View loadingView;
    private View loading;
    private FrameLayout fullStateLayout;
    /**
     * This is the list handed to the adapter; showShoppingCart clears and refills it in place and
     * then calls notifyDataSetChanged.
     */
    private List<ShoppingCartRecycleViewItemBean> cartItems = new ArrayList<>();

    //结算的时候需要，传递给用户信息采集器
    private List<String> skuList = new ArrayList<>();
    //页面类型，为1时显示左侧返回按钮
    private int type = 0;

    @Override

    protected IPresenter createPresenter() {
        // Goes through newPresenter so that a subclass can supply its own presenter.
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.order_shoppingcart_fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each OrderEvent's id is stored as the red packet id in the model, and checkout and
        // coupon navigation later read it back. Subscribing in onCreate means events are taken
        // before the views are bound.
        addDisposable(RxBus.getInstance().subscribe(OrderEvent.class, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                handleOrderEvent((OrderEvent) o);
            }

            public void handleOrderEvent(OrderEvent event) throws Exception {
                if (presenter != null) {
                    int redPacketId = event.id;
                    ((ShoppingCartPresenter) presenter).setRedPacketId(redPacketId);
                }

            }
        }));
    }

    @Override
    protected void bindViews(View view) {
        // getArguments() must not be null; a missing TYPE key reads as 0, which hides the back
        // button.
        type = getArguments().getInt("TYPE");
        fullStateLayout = view.findViewById(R.id.multi_state_layout_full);

        locationText = view.findViewById(R.id.tv_location);
        selectAllCheckBox = view.findViewById(R.id.cb_select_product);
        downPriceHeadText = view.findViewById(R.id.tv_down_price_head);
        downPriceText = view.findViewById(R.id.ptv_down_price);
        promotionFooterText = view.findViewById(R.id.tv_promotion_footer);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        stateLayout = view.findViewById(R.id.multi_state_layout);

        footerLayout = view.findViewById(R.id.shoppingcart_fragment_footer);
        checkoutLayout = view.findViewById(R.id.ll_checkout);

        loadingView = view.findViewById(R.id.loadingView);
        loading = view.findViewById(R.id.loading);
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.anim_loading_drawable);
        // The spinner animation starts at bind time and keeps running; showMessage and hideLoading
        // only switch loadingView's visibility.
        loading.startAnimation(animation);
        recyclerView = view.findViewById(R.id.shopping_cart_recycleview);

        refreshLayout.setEnableLoadMore(false);

        backButtonLayout = view.findViewById(R.id.ll_back_left_button);
        // Only type 1 shows the back button, whose click finishes the host activity.
        if (type == 1) {
            backButtonLayout.setVisibility(View.VISIBLE);
        } else {
            backButtonLayout.setVisibility(View.GONE);
        }
        backButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                getActivity().finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        StatisticsManager.trackEvent("page_view");
    }

    @Override
    protected void loadData() {
        // Here showLoading only fills the location header; the cart itself is first loaded in
        // onResume.
        showLoading();
        // The adapter is given this fragment, the shared cartItems list and the presenter; the
        // cast requires createPresenter to have returned a ShoppingCartPresenter.
        adapter = new ShoppingCartRecycleViewAdapter(this, cartItems, (ShoppingCartPresenter) presenter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        // GridSpanHelper uses the adapter to decide how many of the 2 columns each row spans.
        GridSpanHelper.setSpanSizeLookup(gridLayoutManager, adapter);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        // Each resume sends a refresh load, so changes made on other screens show when the user
        // comes back.
        super.onResume();

        ((ShoppingCartPresenter) presenter).loadShoppingCart(ShoppingCartHelper.buildOperationParam(ShoppingCartHelper.OPERATION_REFRESH));
    }

    protected ShoppingCartPresenter newPresenter() {
        return new ShoppingCartPresenter(this);
    }

    @Override
    protected void initViews(View rootView) {
        if (type == 0)
            StatusBarUtils.fitStatusBar(getActivity(), fullStateLayout);
        // The state layout's refresh callback reloads the cart with the same refresh operation
        // used on resume.
        stateLayout.setOnRefreshListener(new MultiStateLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ((ShoppingCartPresenter) presenter).loadShoppingCart(ShoppingCartHelper.buildOperationParam(ShoppingCartHelper.OPERATION_REFRESH));
            }
        });
        refreshLayout.setOnLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                //刷新
                ((ShoppingCartPresenter) presenter).loadShoppingCart(
                        ShoppingCartHelper.buildOperationParam(ShoppingCartHelper.OPERATION_REFRESH));
            }
        });
        checkoutLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Passing true makes an empty selection show the error state and skip navigation.
                final String checkedSkuJson = getCheckedSkuJson(true);

                if (!StringUtils.isEmpty(checkedSkuJson)) {

                    //购物车点击结算按钮埋点统计
                    StatisticsManager.trackEvent("click_settleAccount", "sku", skuList);

                    // The dialog is only considered when the last loaded cart allows an upgrade
                    // and the stored flag is still true. showShoppingCart sets the flag and this
                    // branch clears it, so later taps go straight to confirmation until a load
                    // reports canUpgrade again.
                    if (((ShoppingCartPresenter) presenter).isCanUpgrade() && SpUtils.getSp(getContext()
                            , "shoppingcart").getBoolean("checkorder_canUpGread")) {
                        // No dialog is shown for a finishing activity, but the flag is still
                        // cleared below.
                        if (!getActivity().isFinishing()) {
                            UpgradeDialog dialog = new UpgradeDialog(getContext());
                            dialog.showMessage(
                                    ((ShoppingCartPresenter) presenter).getUpgradeText2(), new UpgradeDialog.OnUpgradeListener() {
                                        @Override
                                        public void onClick2(Dialog dialog, int which) {
                                            // A value of 1 merges and checks out through the
                                            // presenter, 0 opens the normal confirmation page with
                                            // the same SKU JSON, and any other value only
                                            // dismisses the dialog.
                                            if (which == 1) {
                                                ((ShoppingCartPresenter) presenter).upgradeAndCheckout(checkedSkuJson);

                                            } else if (which == 0) {
                                                //不升级进入正常的下单页
                                                OrderRouter.navigateToOrderConfirm(checkedSkuJson,
                                                        ((ShoppingCartPresenter) presenter).getRedPacketId());
                                            }
                                            dialog.dismiss();
                                        }
                                    }
                            );
                            dialog.show();

                        }
                        SpUtils.getSp(getContext(), "shoppingcart").putBoolean(
                                "checkorder_canUpGread", false);
                    } else {//跳到填写订单页面
                        // The red packet id comes from the model, where OrderEvent handling stored
                        // it.
                        OrderRouter.navigateToOrderConfirm(checkedSkuJson,
                                ((ShoppingCartPresenter) presenter).getRedPacketId());
                    }

                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        locationText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                //统计切换地址按钮点击量
                StatisticsManager.trackEvent("click_switchAddress");

                // Opens the address selection route; the cart reloads on resume when the user
                // returns.
                ARouter.getInstance().build("/position/home_select_address")
                        .navigation();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * 获得选中的商品skus列表
     */
    private String getCheckedSkuJson(boolean getInvalidSkus) {
        // The empty string is the result for no selection, and callers test it with
        // StringUtils.isEmpty.
        String json = "";
        if (skuList == null) {
            skuList = new ArrayList<>();
        }
        // skuList is rebuilt on each call, so the checkout statistics event sends only the current
        // selection.
        skuList.clear();
        List<ShoppingCartReqParam.SkusBean> checkedSkus = ShoppingCartHelper.getCheckedSkus(cartItems);

        if (!CommonUtils.isCollectionEmpty(checkedSkus)) {
            // fastjson serializes the SkusBean list, so for example two checked items give a JSON
            // array with two elements.
            json = JSONObject.toJSONString(checkedSkus);
            for (int i = 0; i < checkedSkus.size(); i++) {
                skuList.add(checkedSkus.get(i).getSku());
            }
        } else if (getInvalidSkus) {
            // Only checkout passes true; the coupon path passes false and navigates with the empty
            // string.
            showError("请选择有效商品");
        }
        return json;
    }

    @Override
    public void showLoading() {
        // Sets the header to the location text from the position service fetched through ARouter;
        // the cast fails unless navigation() returns an IPostionDelegateService.
        locationText.setText(((IPostionDelegateService) ARouter.getInstance().build(
                "/position/service_location")
                .navigation()).getLocationText());
    }

    /**
     * 显示购物车
     */
    @Override
    public void showShoppingCart(final ShoppingCartBean shoppingCartBean) {
        // Cleared first so that a reload never appends to old rows.
        cartItems.clear();

        // Ends the load-more indicator whether the result is empty or not.
        refreshLayout.finishLoadMore();

        // A null bean, or one with no groups, shows the empty layout and hides the footer.
        if (shoppingCartBean == null || CommonUtils.isCollectionEmpty(shoppingCartBean.getTransList())) {
            footerLayout.setVisibility(View.GONE);
            stateLayout.setEmptyViewResId(R.layout.order_shoppingcart_empty_layout);
            stateLayout.showEmptyView();
        } else {
            //首先按组分割数据，并且标出每一组的首尾，配送类型，按组选择状态
            if (!CommonUtils.isCollectionEmpty(shoppingCartBean.getTransList())) {
                for (int i = 0; i < shoppingCartBean.getTransList().size(); i++) {
                    ShoppingCartBean.TransListBean group = shoppingCartBean.getTransList().get(i);
                    // A null group, or one with no products, adds no rows and gets no first or
                    // last markers.
                    if (group == null || CommonUtils.isCollectionEmpty(group.getProductItems())) {
                        continue;
                    }
                    for (int j = 0; j < group.getProductItems().size(); j++) {
                        ShoppingCartBean.TransListBean.ProductItemsBean item =
                                shoppingCartBean.getTransList().get(i).getProductItems().get(j);
                        // Header data goes only on a group's first product. For example, in a
                        // group of 3 products index 0 is marked first and index 2 last, and in a
                        // group of 1 the single product is both.
                        if (j == 0) {
                            item.setFirstInGroup(true);

                            item.setGroupTitle(group.getTransTitle());

                            item.setGroupTips(group.getTips());

                            item.setTransStep(group.getTransStep());
                        }

                        if (j == group.getProductItems().size() - 1) {
                            item.setLastInGroup(true);

                            // Freight is copied only onto the last product of a group, and only
                            // when the group has it.
                            if (group.getFreight() != null) {
                                item.setFreight(group.getFreight());
                            }
                        }

                        // The checked state and group type go on every product of the group.
                        item.setGroupChecked(group.isChecked());
                        item.setGroupType(group.getTransType());

                        ShoppingCartRecycleViewItemBean cartRecycleViewItemBean = new ShoppingCartRecycleViewItemBean();
                        // Data type 0 marks a product row; type 1 marks the price area row that is
                        // appended after all products.
                        cartRecycleViewItemBean.setDataType(0);
                        cartRecycleViewItemBean.setT(item);

                        cartItems.add(cartRecycleViewItemBean);
                    }
                }
                //购物车中商品就算处理完毕
                //后面完数据需要封装进列表中
                if (shoppingCartBean.getPriceArea() != null) {
                    ShoppingCartRecycleViewItemBean priceItemBean = new ShoppingCartRecycleViewItemBean();
                    priceItemBean.setDataType(1);
                    // hasInValid is copied onto the price area so that row carries it without the
                    // whole bean.
                    shoppingCartBean.getPriceArea().setHasInValid(shoppingCartBean.isHasInValid());
                    priceItemBean.setT(shoppingCartBean.getPriceArea());
                    cartItems.add(priceItemBean);
                }
                //页面计算总的支付数据。
                updatePriceArea(shoppingCartBean);
                // A cart that can be upgraded asks once more at checkout whether to merge the order.
                if (shoppingCartBean.isCanUpgrade()) {
                    // This flag is only ever set to true here, and the checkout click clears it.
                    SpUtils.getSp(getContext(), "shoppingcart").putBoolean("checkorder_canUpGread", true);
                }
            }
            // The content view is shown even if every group was skipped and cartItems holds at
            // most the price row.
            stateLayout.showContentView();
        }
        // Also runs in the empty case, so old rows disappear.
        adapter.notifyDataSetChanged();
    }

    private void updatePriceArea(final ShoppingCartBean shoppingCartBean) {
        // The footer shows only when there are groups, a price area and its need-pay struct;
        // otherwise it is hidden.
        if (shoppingCartBean != null && !CommonUtils.isCollectionEmpty(shoppingCartBean.getTransList())
                && shoppingCartBean.getPriceArea() != null && shoppingCartBean.getPriceArea().getNeedPayPriceStruct() != null) {
            footerLayout.setVisibility(View.VISIBLE);
            selectAllCheckBox.setChecked(shoppingCartBean.isChecked());
            downPriceHeadText.setText(shoppingCartBean.getPriceArea().getNeedPayPriceStruct().getTitle());
            downPriceText.setText(shoppingCartBean.getPriceArea().getNeedPayPriceStruct().getAmountText());
            // An empty subtitle hides the promotion line, but its text is set in both cases.
            if (StringUtils.isEmpty(shoppingCartBean.getPriceArea().getNeedPayPriceStruct().getSubTitle())) {
                promotionFooterText.setVisibility(View.GONE);
            } else {
                promotionFooterText.setVisibility(View.VISIBLE);
            }
            promotionFooterText.setText(shoppingCartBean.getPriceArea().getNeedPayPriceStruct().getSubTitle());
        } else {
            footerLayout.setVisibility(View.GONE);
        }
        // The listener is replaced on every cart load, so it always holds the latest bean's
        // checked state.
        selectAllCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // A fully checked cart sends the unselect operation with the SKUs fetched using
                // true; otherwise the select operation goes with the SKUs fetched using false.
                // Either way a load comes back with the updated cart.
                if (shoppingCartBean != null && shoppingCartBean.isChecked()) {//已经全部选中时点击就全部不选中

                    ((ShoppingCartPresenter) presenter).loadShoppingCart(ShoppingCartHelper.buildOperationSkusParam(ShoppingCartHelper.OPERATION_UNSELECT,
                            ShoppingCartHelper.getSkusByChecked(adapter.getItems(), true)));
                } else if (shoppingCartBean != null && !shoppingCartBean.isChecked()) {
                    ((ShoppingCartPresenter) presenter).loadShoppingCart(ShoppingCartHelper.buildOperationSkusParam(ShoppingCartHelper.OPERATION_SELECT,
                            ShoppingCartHelper.getSkusByChecked(adapter.getItems(), false)));
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    public void addDisposable2(Disposable disposable) {
        // Lets the presenter register its subscriptions with this fragment's disposables.
        addDisposable(disposable);
    }

    /**
     * Called by the presenter for each ListRefreshEvent; it hides nothing and instead reloads the
     * cart with a refresh operation.
     */
    @Override
    public void hideLoading3() {
        ((ShoppingCartPresenter) presenter).loadShoppingCart(ShoppingCartHelper.buildOperationParam(ShoppingCartHelper.OPERATION_REFRESH));
    }

    @Override
    public void showMessage(String message, boolean withCancelBtn) {
        // The message and the cancel flag are ignored; only loadingView is made visible.
        if (loadingView != null && loadingView.getVisibility() == View.GONE) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        // Also ends load-more, so the refresh layout does not stay in its loading state after a
        // request finishes.
        refreshLayout.finishLoadMore();
        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
        }
    }

    //显示错误状态的时候 底部布局不显示
    @Override
    public void showToast(String message) {
        // The presenter's onFailure messages land here and are shown as the state layout's error
        // view with a retry label, not as a toast.
        stateLayout.setErrorMessage(message, "重新加载");
        stateLayout.showErrorView();
        footerLayout.setVisibility(View.GONE);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // isAdded keeps a hidden-state change from reloading while the fragment is not attached.
        if (!hidden && isAdded()) {
            ((ShoppingCartPresenter) presenter).loadShoppingCart(ShoppingCartHelper.buildOperationParam(ShoppingCartHelper.OPERATION_REFRESH));
        }
    }

    @Override
    public void onSkipToCouponList(String couponType) {

        StatisticsManager.trackEvent("click_redPacket");

        // Passing false means an empty selection yields an empty JSON string without showing the
        // error state.
        String checkedSkuJson = getCheckedSkuJson(false);

        // The route receives the stored red packet id, the checked SKU JSON and this fragment's
        // name as the source.
        OrderRouter.navigateToCoupon(((ShoppingCartPresenter) presenter).getRedPacketId(), checkedSkuJson, "ShoppingCartFragment");
    }
}
