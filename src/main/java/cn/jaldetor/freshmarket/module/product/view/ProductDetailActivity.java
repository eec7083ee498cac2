/*
 * Product detail screen. Before super.onCreate, ARouter injects sku and nationwide. loadData hands
 * them to ProductDetailPresenter and starts the load, and the presenter fills the page through the
 * View2 callbacks. The picture banner, bottom menu and recommendation list send taps back here.
 * Cart adds go through the order module's cart service, and the new cart count comes in as a
 * CartUpdateEvent. MultiStateLayout switches between the loading, error, empty and content states,
 * and its refresh listener runs the load again.
 */
package cn.jaldetor.freshmarket.module.product.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jaldetor.basiclib.utils.RxBus;
import cn.jaldetor.freshmarket.module.base.event.CartUpdateEvent;
import cn.jaldetor.freshmarket.module.base.providers.IOrderShareService;
import cn.jaldetor.freshmarket.module.base.utils.ToastUtil;
import cn.jaldetor.freshmarket.module.base.widget.banner.view.BannerHolderCreator;
import cn.jaldetor.freshmarket.module.base.widget.banner.view.BannerViewCreator;
import cn.jaldetor.freshmarket.module.base.widget.banner.view.ConvenientBanner;
import cn.jaldetor.freshmarket.module.base.widget.banner.listener.OnBannerItemClickListener;
import cn.jaldetor.freshmarket.module.mvp.mvp.impl.MVPActivity;
import cn.jaldetor.freshmarket.module.product.R;
import cn.jaldetor.freshmarket.module.product.adapter.ProductDetailAdapter;
import cn.jaldetor.freshmarket.module.product.adapter.QualityAdapter;
import cn.jaldetor.freshmarket.module.product.adapter.RecommendProductAdapter;
import cn.jaldetor.freshmarket.module.product.bean.BaseCellBean;
import cn.jaldetor.freshmarket.module.product.bean.ProductDetail;
import cn.jaldetor.freshmarket.module.product.bean.ProductDetailBean;
import cn.jaldetor.freshmarket.module.product.contract.ProductDetailContract;
import cn.jaldetor.freshmarket.module.product.dialog.ProductPreferentailDialog;
import cn.jaldetor.freshmarket.module.product.listener.ImageLoadCallback;
import cn.jaldetor.freshmarket.module.product.presenter.ProductDetailPresenter;
import cn.jaldetor.freshmarket.module.product.widget.BottomMenuView;
import cn.jaldetor.freshmarket.module.product.widget.GroupInfoNoticeLayout;
import cn.jaldetor.freshmarket.module.product.widget.NewProductInfoLayout;
import cn.jaldetor.freshmarket.module.product.widget.ProductDetailCountDownLayout;
import cn.jaldetor.freshmarket.module.product.widget.ProductDetailSpecificationLayout;
import cn.jaldetor.freshmarket.module.product.widget.ProductPictureLayout;
import cn.jaldetor.freshmarket.module.product.widget.RecommendItemDecoration;
import cn.jaldetor.ui.multistatelayout.MultiStateLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 商品详情: pictures, price, countdown, groups, specification, quality tags, recommendations and
 * instructions, with the bottom menu (cart, add to cart, share) and the preferential dialog.
 * Extras "sku" and "nationwide" are injected by the given ProductDetailActivity$$ARouter$$Autowired.
 */
@Route(path = "/product/product_detail")
public class ProductDetailActivity extends MVPActivity<ProductDetailPresenter> implements
        ProductDetailContract.View2, BottomMenuView.MenuActionListener, ImageLoadCallback, View.OnClickListener {

    String sku;
    /**
     * Set to 1 when no extra replaces it, and passed to the presenter unchanged.
     */
    int nationwide = 1;

    private MultiStateLayout multiStateLayout;
    private ConvenientBanner pictureBanner;
    private TextView pictureIndexView;
    private ProductDetailCountDownLayout countDownLayout;
    private NewProductInfoLayout productInfoLayout;
    private GroupInfoNoticeLayout groupInfoLayout;
    private ProductDetailSpecificationLayout specificationLayout;
    private RecyclerView qualityList;
    private RecyclerView recommendList;
    private RecyclerView instructionList;
    private BottomMenuView bottomMenu;
    private ImageView flyImageView;
    private RecommendProductAdapter recommendAdapter;
    private ProductDetailAdapter instructionAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so the fields already hold the extras when
        // anything started from the base set-up reads them.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.product_activity_detail;
    }

    @Override
    protected void bindViews() {
        multiStateLayout = (MultiStateLayout) findViewById(R.id.multi_state_layout);
        pictureBanner = (ConvenientBanner) findViewById(R.id.cb_product_pictures);
        pictureIndexView = (TextView) findViewById(R.id.tv_picture_index);
        countDownLayout = (ProductDetailCountDownLayout) findViewById(R.id.pdc_count_down);
        productInfoLayout = (NewProductInfoLayout) findViewById(R.id.npi_product_info);
        groupInfoLayout = (GroupInfoNoticeLayout) findViewById(R.id.gin_group_info);
        specificationLayout = (ProductDetailSpecificationLayout) findViewById(R.id.pds_specification);
        qualityList = (RecyclerView) findViewById(R.id.rv_quality);
        recommendList = (RecyclerView) findViewById(R.id.rv_recommend);
        instructionList = (RecyclerView) findViewById(R.id.rv_instructions);
        bottomMenu = (BottomMenuView) findViewById(R.id.bmv_menu);
        flyImageView = (ImageView) findViewById(R.id.iv_fly_image);
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_share).setOnClickListener(this);
        findViewById(R.id.tv_preferential).setOnClickListener(this);
        bottomMenu.setMenuClickedListener(this);
        // Every cart update posted on the bus sets the menu badge, so the count stays right even
        // when the add happened on another screen.
        addDisposable(RxBus.getInstance().subscribe(CartUpdateEvent.class, new Consumer<CartUpdateEvent>() {
            @Override
            public void accept(CartUpdateEvent event) {
                bottomMenu.setShoppingCartNum(event.getCount());
            }
        }));
        multiStateLayout.setOnRefreshListener(new MultiStateLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh, or a retry from the error state, reruns the same load with the
                // sku and nationwide that were set in loadData.
                presenter.loadProductDetail();
            }
        });
    }

    @Override
    protected void initViews() {
        qualityList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recommendList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recommendList.addItemDecoration(new RecommendItemDecoration());
        recommendAdapter = new RecommendProductAdapter(this);
        recommendAdapter.setClickListener(this);
        recommendList.setAdapter(recommendAdapter);
        instructionList.setLayoutManager(new LinearLayoutManager(this));
        // The instruction list doesn't scroll on its own. It moves with its scrolling parent
        // instead.
        instructionList.setNestedScrollingEnabled(false);
        instructionAdapter = new ProductDetailAdapter(this);
        instructionList.setAdapter(instructionAdapter);
    }

    @Override
    protected ProductDetailPresenter createPresenter() {
        return new ProductDetailPresenter(this);
    }

    @Override
    protected void loadData() {
        presenter.setSku(sku);
        presenter.setNationwide(nationwide);
        presenter.loadProductDetail();
    }

    @Override
    protected void onDestroy() {
        // The presenter's countdown is stopped before the base teardown, so no further
        // updateCountDown calls reach the views.
        presenter.cancelCountDown();
        super.onDestroy();
    }

    /**
     * These three views are supplied through ImageLoadCallback: the banner, the cart icon and its
     * count badge.
     */
    @Override
    public View getImageParent() {
        return pictureBanner;
    }

    @Override
    public View getImageTarget() {
        return bottomMenu.getShoppingCartView();
    }

    @Override
    public View getImageOptions() {
        return bottomMenu.getShoppingCartCountView();
    }

    @Override
    public void showCurrentIndex(int index) {
        ProductDetail detail = presenter.getProductDetail();
        // Example: index 0 with four images shows "1/4". When there is no detail or no image list,
        // the count is 0.
        int count = detail == null || detail.getImages() == null ? 0 : detail.getImages().size();
        pictureIndexView.setText((index + 1) + "/" + count);
    }

    @Override
    public void showLoadingView() {
        multiStateLayout.showLoading();
    }

    @Override
    public void showError(String message) {
        // The page switches to its error state, and the base class then handles the message as
        // well.
        multiStateLayout.showError();
        super.showError(message);
    }

    @Override
    public void showToast(String message) {
        // A message, unlike a failed load, leaves the page showing.
        ToastUtil.showText(message);
    }

    @Override
    public void showProductDetail(ProductDetail productDetail) {
        // A null detail means the load produced nothing, so the empty state replaces the content.
        if (productDetail == null) {
            multiStateLayout.showEmpty();
            return;
        }
        multiStateLayout.showContent();
        // Stock is read once per bind. Each banner page then keeps that sold-out mark until the
        // next load binds again.
        final boolean outOfStock = presenter.isOutOfStock();
        pictureBanner.setPages(new BannerHolderCreator() {
            @Override
            public BannerViewCreator createViewHolder() {
                return new PictureHolder(outOfStock);
            }
        }, productDetail.getImages(), new OnBannerItemClickListener() {
            @Override
            public void onBannerItemClick(int position) {
                presenter.setCurrentIndex(position);
            }
        });
        // The picture index goes back to the first page on every bind.
        presenter.setCurrentIndex(0);
        productInfoLayout.setProductInfo(productDetail);
        specificationLayout.setProductDetail(productDetail);
        // A new quality adapter is built on each bind from the product's fingerprint tags.
        qualityList.setAdapter(new QualityAdapter(this, productDetail.getProductFingerprints()));
        instructionAdapter.setInstructions(productDetail.getInstructions());
        // Passing false here, while the successful add passes true, lets the menu tell a fresh
        // load apart from a completed add.
        bottomMenu.bindProduct(productDetail, false, presenter.getBtnInfo());
    }

    @Override
    public void showCountDownInfo(ProductDetailBean.CountDownInfo info, int activityType, boolean start) {
        countDownLayout.updateCountDown(info, activityType, start);
    }

    @Override
    public void showGroupInfos(List<ProductDetailBean.GroupInfo> groupInfos) {
        groupInfoLayout.setData(groupInfos);
    }

    @Override
    public void showRecommendProducts(List<BaseCellBean> products, String requestId) {
        recommendAdapter.setItems(products);
    }

    @Override
    public void updateCountDown(long hours, long minutes, long seconds, long milSeconds) {
        countDownLayout.setCountDownTime(hours, minutes, seconds, milSeconds);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.tv_share) {
            share();
        } else if (v.getId() == R.id.tv_preferential) {
            // The offers dialog is always for this page's sku, not for any recommended product.
            ProductPreferentailDialog.newInstance(sku).show(getSupportFragmentManager(), "preferential");
        }
    }

    /**
     * 分享商品: the product share page, with its images and text to choose.
     */
    private void share() {
        ARouter.getInstance().build("/extension/product_share").withString("sku", sku).navigation(this);
    }

    @Override
    public void onAddToCartClick() {
        // A sold-out product gets a toast and never reaches the cart service.
        if (presenter.isOutOfStock()) {
            showToast(getString(R.string.product_sold_out));
            return;
        }
        if (addToCart(sku, presenter.getStock()) != -1) {
            // The menu is rebound only when the add went ahead (-1), using the presenter's current
            // detail and button info.
            bottomMenu.bindProduct(presenter.getProductDetail(), true, presenter.getBtnInfo());
        }
    }

    @Override
    public void onShoppingCartClick() {
        // Opens the main screen on its cart tab.
        ARouter.getInstance().build("/main/").withString("tab_name", "cart").navigation();
    }

    @Override
    public void onPromotionClick() {
        share();
    }

    @Override
    public void onItemClick(String sku, int position, int cellType) {
        presenter.reportClick(sku, position, cellType);
    }

    @Override
    public void onBuyClick(String sku, ImageView imageView, int stock, int position, int cellType) {
        // The tap is reported first and the add comes after. The result isn't checked, so a
        // recommended product doesn't change this page's menu.
        presenter.reportAddCart(sku, position, cellType);
        addToCart(sku, stock);
    }

    /**
     * Adds one to the cart through the order module's cart service. Returns -1 when added, or the
     * product's limit when the add would pass it.
     */
    private int addToCart(String productSku, int stock) {
        IOrderShareService cartService = (IOrderShareService) ARouter.getInstance().build("/order/order_service").navigation();
        // When the route gives no cart service, the method returns -1 at once.
        if (cartService == null) {
            return -1;
        }
        // The cart model answers through toasts, never through this callback: the count comes
        // with the CartUpdateEvent that the service posts as the add goes ahead (-1).
        int result = cartService.addProductToShoppingCart(productSku, presenter.getNationwide(), 1, stock, presenter.new PresenterLifecycle() {
            @Override
            public void onBegin() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(int code, String error) {
                showToast(error);
            }
        });
        // Only an add that went ahead (-1) starts the presenter's image animation using
        // flyImageView.
        if (result == -1) {
            presenter.showImage(this, flyImageView);
        }
        // Returned as-is to the caller. Any value other than -1 is the product's limit that
        // stopped the add.
        return result;
    }

    /**
     * One picture page: the product picture, with the sold-out mark when out of stock.
     */
    private static class PictureHolder implements BannerViewCreator<String> {
        /**
         * Captured when the holder is created, so every page that holder binds shows the same
         * sold-out state.
         */
        private final boolean outOfStock;
        /**
         * Each holder builds one layout in createView and reuses it for every bindView call.
         */
        private ProductPictureLayout pictureLayout;

        PictureHolder(boolean outOfStock) {
            this.outOfStock = outOfStock;
        }

        @Override
        public View createView(Context context) {
            pictureLayout = new ProductPictureLayout(context);
            return pictureLayout;
        }

        @Override
        public void bindView(Context context, int position, String url) {
            pictureLayout.setPicture(url);
            pictureLayout.setIsSellout(outOfStock);
        }
    }
}
