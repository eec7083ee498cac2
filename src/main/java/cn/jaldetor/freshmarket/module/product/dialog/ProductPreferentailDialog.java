/*
 * Bottom-sheet dialog that loads and shows the promotions and vouchers for one product id given to
 * newInstance. onViewCreated finds the views and builds the presenter, and loading starts later in
 * onActivityCreated, so loadData can use them; loadData also creates the adapter and loading
 * dialog that later callbacks need. The presenter answers through the ProductContract2.View2
 * methods: promotions become inflated rows in a LinearLayout, vouchers go to the RecyclerView
 * adapter, and the MultiStateLayout switches between loading, content, error and empty. A voucher
 * request from the adapter comes back through onGetVoucher, and a refresh from the state layout
 * reloads the same product.
 */
package cn.jaldetor.freshmarket.module.product.dialog;

import android.arch.lifecycle.Lifecycle;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.base.utils.DimenUtils;
import cn.jaldetor.freshmarket.module.base.support.dialog.CustomHeightBottomSheetDialog;
import cn.jaldetor.freshmarket.module.base.utils.ToastUtil;
import cn.jaldetor.freshmarket.module.base.widget.LoadingDialog;
import cn.jaldetor.freshmarket.module.mvp.subscription.DisposableManager;
import cn.jaldetor.freshmarket.module.product.R;
import cn.jaldetor.freshmarket.module.product.adapter.ProductDetailPrefrentailAdapter;
import cn.jaldetor.freshmarket.module.product.bean.PromotionInfo;
import cn.jaldetor.freshmarket.module.product.contract.ProductContract2;
import cn.jaldetor.freshmarket.module.product.presenter.ProductPreferentailPresenter;
import cn.jaldetor.freshmarket.module.product.widget.FitWidthImageView;
import cn.jaldetor.ui.multistatelayout.MultiStateLayout;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 * 优惠信息详情
 */

@NBSInstrumented
public class ProductPreferentailDialog extends CustomHeightBottomSheetDialog implements
        View.OnClickListener, ProductDetailPrefrentailAdapter.VoucherCallback, ProductContract2.View2 {

    private NestedScrollView scrollView;
    private LinearLayout preferentailContainer;
    private LinearLayout couponContainer;
    private TextView promotionTitle;
    private RecyclerView recyclerView;
    private FitWidthImageView noPreferentialImage;


    // 优惠券列表
    private ProductDetailPrefrentailAdapter adapter;

    private MultiStateLayout multiStateLayout;
    /**
     * Built in initViews with this dialog as its view, and used for the first load, for refreshes
     * and for voucher requests.
     */
    private ProductPreferentailPresenter presenter;

    /**
     * Created in loadData, so showMessage and hideLoading depend on loadData having run first.
     */
    private LoadingDialog loadingDialog;

    /**
     * Read from the arguments in onCreate. It stays null when the dialog has no arguments, and is
     * then passed as null to every presenter call.
     */
    private String productId;

    /**
     * Disposed in onDestroy through releasePresenter, but only when it has been set.
     */
    private DisposableManager mvpPresenter;

    /**
     * The dialog for one product: its sku is kept in the arguments under "productId".
     */
    public static ProductPreferentailDialog newInstance(String productId) {
        ProductPreferentailDialog dialog = new ProductPreferentailDialog();
        Bundle args = new Bundle();
        args.putString("productId", productId);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment keeps its arguments across re-creation, so the id stored by newInstance is
        // read back here each time.
        if (getArguments() != null) {
            productId = getArguments().getString("productId");
        }
    }

    @Override
    public int getTheme() {
        return R.style.BottomSheetDialogStyle;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null container, as for a fragment shown as a dialog, the two-argument inflate
        // returns the inflated layout itself. With a non-null container it attaches the layout and
        // returns the container.
        return inflater.inflate(R.layout.product_detail_preferentail_dialog, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // loadData, called from onActivityCreated, uses the RecyclerView, state layout and
        // presenter set up here.
        initViews(view);
    }

    @Override
    public int getTopOffset() {
        return 0;
    }

    @Override
    public int getBottomOffset() {
        return 0;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading starts only once the activity exists.
        loadData();
    }



    private void initViews(View view) {
        scrollView = (NestedScrollView) view.findViewById(R.id.nsv_view);
        preferentailContainer = (LinearLayout) view.findViewById(R.id.ll_product_preferentail);
        couponContainer = (LinearLayout) view.findViewById(R.id.ll_product_preferentail_coupon);
        promotionTitle = (TextView) view.findViewById(R.id.tv_chuxiao);
        recyclerView = (RecyclerView) view.findViewById(R.id.rcv_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The list does not take part in nested scrolling, so its gestures are not passed on to a
        // nested-scrolling parent such as the NestedScrollView.
        recyclerView.setNestedScrollingEnabled(false);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        noPreferentialImage = (FitWidthImageView) view.findViewById(R.id.iv_have_no_preferent_notice);
        //设置图片高度
        noPreferentialImage.setFixedHeight((int) DimenUtils.dpToPx(15.0F));

        multiStateLayout = (MultiStateLayout) view.findViewById(R.id.multi_state_layout);
        presenter = new ProductPreferentailPresenter(this);
        // A refresh from the state layout repeats the first load for the same productId, but keeps
        // the existing adapter and loading dialog.
        multiStateLayout.setOnRefreshListener(new MultiStateLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                multiStateLayout.showLoading();
                presenter.loadPreferential(productId);
            }
        });
    }

    public void loadData() {
        loadingDialog = LoadingDialog.newInstance();
        // The adapter is attached before the request goes out, so showVouchers finds it already
        // set.
        adapter = new ProductDetailPrefrentailAdapter(getContext(), this);
        recyclerView.setAdapter(adapter);
        // The layout stays in its loading state until showLoadingState, showError or
        // showEmptyState switches it.
        multiStateLayout.showLoading();
        presenter.loadPreferential(productId);
    }


    /**
     * 创建优惠活动
     */
    private View createPromotionView(PromotionInfo.PromotionShow promotion) {
        // With no parent, the row root's layout params are not applied, and the container gives it
        // default ones when the row is added in showPromotions.
        View itemView = View.inflate(getContext(), R.layout.product_prefrentail_dialog_item, null);
        FitWidthImageView fitWidthImageView = (FitWidthImageView) itemView.findViewById(R.id.iv_product_detail_preferential_tag);
        //设置图片高度
        fitWidthImageView.setFixedHeight((int) DimenUtils.dpToPx(15.0F));
        fitWidthImageView.bindImageTag(promotion.getIcon());
        TextView tvTitle = (TextView) itemView.findViewById(R.id.tv_product_preferentail_desc);
        TextView tvLink = (TextView) itemView.findViewById(R.id.tv_tv_product_preferentail_detail);
        // The detail link is shown only for linked promotions. Otherwise it is GONE and takes no
        // space in the row.
        if (promotion.isLink()) {
            tvLink.setVisibility(View.VISIBLE);
            tvLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        } else {
            tvLink.setVisibility(View.GONE);
        }
        tvTitle.setText(promotion.getText());
        return itemView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            dismiss();
        }
    }

    @Override
    public void showMessage(String msg, boolean isShowMask) {
        // Only the loading dialog is shown, under the tag "loading"; msg and isShowMask do not
        // change what appears.
        loadingDialog.show(getChildFragmentManager(), "loading");
    }

    @Override
    public void hideLoading() {
        // The loading dialog may never have shown (the presenter hides it again on destroy).
        if (loadingDialog.isAdded()) {
            loadingDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showText(msg);
    }

    public void onLoadSuccess(String result) {

    }

    public void onLoadFailed(String result) {

    }

    @Override
    public Lifecycle getViewLifecycle() {
        // Gives the presenter the dialog fragment's own Lifecycle.
        return getLifecycle();
    }

    @Override
    public void onDestroy() {
        // Subscriptions are disposed before the fragment finishes its own teardown.
        releasePresenter();
        super.onDestroy();
    }

    @Override
    public void showError(String error) {
        // From the error view, a retry reaches the refresh listener set in initViews.
        multiStateLayout.showError();
    }

    @Override
    public void showPromotions(List<PromotionInfo.PromotionShow> list) {
        // Each promotion adds one row to the container. A list that isEmptyCollection reports
        // empty adds nothing.
        if (!StringUtils.isEmptyCollection(list)) {
            for (PromotionInfo.PromotionShow next : list) {
                preferentailContainer.addView(createPromotionView(next));
            }
        }
    }

    @Override
    public void showVouchers(List<PromotionInfo.VoucherInfo> list) {
        if (!StringUtils.isEmptyCollection(list)) {
            // An empty list leaves the adapter holding whatever vouchers it already had.
            adapter.setVouchers(list);
        }
    }

    @Override
    public void hidePromotionViews() {
        // The title is hidden along with the rows, so no heading stays above an empty section.
        promotionTitle.setVisibility(View.GONE);
        preferentailContainer.setVisibility(View.GONE);
    }

    @Override
    public void hideCouponView() {
        couponContainer.setVisibility(View.GONE);
    }

    @Override
    public void showNoPreferentNotice(String source) {
        noPreferentialImage.setVisibility(View.VISIBLE);
        // The notice image is made visible and then loaded from the source string given by the
        // presenter.
        noPreferentialImage.bindImageTag(source);
    }

    @Override
    public void showLoadingState() {
        // The content view is revealed here, which ends the loading state set in loadData or on
        // refresh.
        multiStateLayout.showContent();
    }

    @Override
    public void showEmptyState() {
        multiStateLayout.showEmpty();
    }

    @Override
    public void onGetVoucher(PromotionInfo.VoucherInfo info) {
        // Forwards the voucher id together with this dialog's productId; the presenter answers
        // through showVoucherTaken.
        presenter.getVoucher(productId, info.getVoucherId());
    }

    @Override
    public void showVoucherTaken() {
        // Rebinds every voucher row rather than just the changed one.
        adapter.notifyDataSetChanged();
    }

    private void releasePresenter() {
        if (mvpPresenter != null) {
            mvpPresenter.dispose();
        }
    }
}
