/*
 * Binds one product cell in a RecyclerView list and turns its taps into navigation, cart adds and
 * analytics events. The constructor finds the picture, title, price and button widgets and keeps
 * the picture's default layout params. bind then fills those widgets from a NormalProductBean,
 * resizes or restores the picture by cell type, copies the tracking ids and logs an exposure.
 * Click handlers act only after a bind has set productBean, and they route through openPage,
 * addProductToCart and the track methods. Cart results go out on RxBus: a negative one as a
 * CartRefreshEvent, any other as an Extent.
 */
package cn.jaldetor.freshmarket.module.product.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.jaldetor.basiclib.utils.RxBus;
import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.base.providers.IGroupBuyService;
import cn.jaldetor.freshmarket.module.base.statistics.StatisticsManager;
import cn.jaldetor.freshmarket.module.base.utils.DimenUtils;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IModel;
import cn.jaldetor.freshmarket.module.product.R;
import cn.jaldetor.freshmarket.module.product.bean.NormalProductBean;
import cn.jaldetor.freshmarket.module.product.bean.ProductBean;
import cn.jaldetor.freshmarket.module.product.common.DisplayUtils;
import cn.jaldetor.freshmarket.module.product.common.ServiceLocator;
import cn.jaldetor.freshmarket.module.product.listener.ImageCallback;
import cn.jaldetor.freshmarket.module.product.measure.Extent;
import cn.jaldetor.freshmarket.module.product.search.event.CartRefreshEvent;
import cn.jaldetor.freshmarket.module.product.statistics.ProductStatistics;
import cn.jaldetor.freshmarket.module.product.widget.HomePageProductBtnView;
import cn.jaldetor.freshmarket.module.product.widget.HomePageProductPriceView;
import cn.jaldetor.freshmarket.module.product.widget.ProductPictureLayout;
import cn.jaldetor.freshmarket.module.product.widget.ProductTitleView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 商品 viewholder
 */
@NBSInstrumented
public class ProductViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, HomePageProductBtnView.ButtonClickListener {
    /**
     * Supplies the image view and sell-out overlay that bind resizes for cell types 6 and 7, and
     * the image view handed to imageCallback after a negative cart result.
     */
    private ProductPictureLayout pictureLayout;
    private ProductTitleView titleView;
    private HomePageProductPriceView priceView;
    private HomePageProductBtnView btnView;
    /**
     * Set by setItemClickListener; onBuyClick calls it only for a negative cart result, and skips
     * it while null.
     */
    private ImageCallback imageCallback;
    /**
     * Passed to the order service on each cart add; null unless setLifecycleModel was called.
     */
    private IModel.ModelCallback modelCallback;
    /**
     * Default image-view params taken in the constructor, before any bind can resize, so bind can
     * restore them for cell types other than 6 and 7.
     */
    private ViewGroup.LayoutParams pictureLayoutParams;
    /**
     * Default sell-out overlay params, restored together with pictureLayoutParams.
     */
    private ViewGroup.LayoutParams sellOutLayoutParams;

    /**
     * Set at the start of every bind. It is matched case-insensitively against "from_search_hot"
     * and "from_search_result" to choose the event format; any other value sends clicks and cart
     * adds through ProductStatistics and produces no exposure event.
     */
    private String source;
    /**
     * One of "sec_kill", "group_purchase" or "normal", set in bind and sent with every tracked
     * event.
     */
    private String productType;

    /**
     * Copied from the bound NormalProductBean. recommendRequestId goes with hot-search and
     * recommended search-result events, and searchRequestId goes only with non-recommended search
     * results.
     */
    private String recommendRequestId;
    private boolean isRecommend;
    private String searchRequestId;
    private String keyWord;

    private String channel;
    /**
     * Set through setSpanCount and passed only to ProductStatistics calls, as are channel and
     * extra; stays 0 until set.
     */
    private int pageType = 0;
    /**
     * Set through setTabId; it is an empty string rather than null until then.
     */
    private String extra = "";

    /**
     * Assigned only in bind; every click handler does nothing while it is null.
     */
    private ProductBean productBean;

    /**
     * itemView must contain the picture, title, price and button views under these ids. The holder
     * itself listens for taps on the whole cell and on the button widget.
     */
    public ProductViewHolder(View itemView) {
        super(itemView);

        pictureLayout = (ProductPictureLayout) itemView.findViewById(R.id.product_picture_layout);
        pictureLayoutParams = pictureLayout.getImageView().getLayoutParams();
        sellOutLayoutParams = pictureLayout.getLLSellout().getLayoutParams();

        titleView = (ProductTitleView) itemView.findViewById(R.id.product_title_view);
        priceView = (HomePageProductPriceView) itemView.findViewById(R.id.product_price_view);
        btnView = (HomePageProductBtnView) itemView.findViewById(R.id.product_btn);
        btnView.setOnBtnClickListener(this);
        itemView.setOnClickListener(this);
    }

    public void setItemClickListener(ImageCallback listener) {
        this.imageCallback = listener;
    }

    public void setLifecycleModel(IModel.ModelCallback callback) {
        this.modelCallback = callback;
    }

    public void setGroupKey(String channel) {
        this.channel = channel;
    }

    public void setSpanCount(int type) {
        this.pageType = type;
    }

    public void setTabId(String extra) {
        this.extra = extra;
    }

    /**
     * cellType only chooses the picture size, while productType comes from the bean's own cell
     * type.
     */
    public void bind(boolean isPromotion, NormalProductBean normalProductBean, String source, int cellType) {
        this.source = source;
        // A missing bean or product hides the row with GONE and returns without logging an
        // exposure.
        if (null == normalProductBean || null == normalProductBean.getNormalProducts()) {
            itemView.setVisibility(View.GONE);
            return;
        }
        // Types 6 and 7 get a full-width picture at 345:150. Width is the screen width minus 30dp,
        // and height is width * 150 / 345 with integer division. For a 1080 px screen where
        // dpToPx(30) is 90, width is 990 and height is 430; the sell-out overlay is 3dp taller.
        if (cellType == 6 || cellType == 7) {
            //设置图片尺寸
            int width = DisplayUtils.getScreenWidth(itemView.getContext()) - DimenUtils.dpToPx(30);
            int height = width * 150 / 345;
            DisplayUtils.setViewSize(pictureLayout.getImageView(), width, height);
            DisplayUtils.setViewSize(pictureLayout.getLLSellout(), width, height + DimenUtils.dpToPx(3));
        } else {
            //恢复尺寸
            pictureLayout.getImageView().setLayoutParams(pictureLayoutParams);
            pictureLayout.getLLSellout().setLayoutParams(sellOutLayoutParams);
        }
        // Undoes a GONE left on this recycled holder by an earlier bind with missing data.
        itemView.setVisibility(View.VISIBLE);
        this.productBean = normalProductBean.getNormalProducts();
        this.recommendRequestId = normalProductBean.recommendRequestId;
        this.isRecommend = normalProductBean.isRecommend;
        this.searchRequestId = normalProductBean.searchRequestId;
        this.keyWord = normalProductBean.keyWord;

        pictureLayout.setPicture(productBean.getImage());
        pictureLayout.setIsSellout(normalProductBean.isSellOut());
        pictureLayout.setPromotionTag(normalProductBean.getPromotionTag());
        titleView.setTitle(productBean.getName());
        titleView.setSubTitle(productBean.getSubtitle());
        priceView.setPrice(productBean.getPricePro());
        priceView.setPromotionInfo(isPromotion, productBean.getEarnMoney(), productBean.getSalesVolumeMsg(), productBean.getSpreadNumMsg());
        btnView.updateButtonState(isPromotion, normalProductBean.isSellOut(), normalProductBean.getCellType(), normalProductBean.getCartName());

        // Must be set before trackExposure, which reads it.
        this.productType = normalProductBean.getCellType() == 6 ? "sec_kill" : normalProductBean.getCellType() == 7 ? "group_purchase" : "normal";

        // 曝光事件
        trackExposure(productBean);
    }

    /**
     * Only the two search sources produce an exposure event. Any other source, null included,
     * sends nothing, because equalsIgnoreCase called on a literal returns false for null.
     */
    private void trackExposure(ProductBean bean) {
        if ("from_search_hot".equalsIgnoreCase(source)) {
            StatisticsManager.trackEvent("exposure_product",
                    "module", "recommend",
                    "pos", bean.getPosInProductList(),
                    "sku", bean.getSku(),
                    "product_type", productType,
                    "recommend_request_id", recommendRequestId);
        } else if ("from_search_result".equalsIgnoreCase(source)) {
            // Recommended search results are tagged with module "recommend" and carry
            // recommend_request_id; the others carry search_request_id instead.
            if (isRecommend) {
                StatisticsManager.trackEvent("exposure_product",
                        "sku", bean.getSku(),
                        "pos", bean.getPosInProductList(),
                        "product_type", productType,
                        "keyword", keyWord,
                        "recommend_request_id", recommendRequestId,
                        "module", "recommend");
            } else {
                StatisticsManager.trackEvent("exposure_product",
                        "sku", bean.getSku(),
                        "pos", bean.getPosInProductList(),
                        "product_type", productType,
                        "keyword", keyWord,
                        "search_request_id", searchRequestId
                );
            }
        }
    }

    /**
     * Uses the same search split as trackExposure, but every other source goes to
     * ProductStatistics with channel, pageType and extra.
     */
    private void trackClick(ProductBean bean) {
        if ("from_search_hot".equalsIgnoreCase(source)) {
            StatisticsManager.trackEvent("click_product",
                    "module", "recommend",
                    "pos", bean.getPosInProductList(),
                    "sku", bean.getSku(),
                    "product_type", productType,
                    "recommend_request_id", recommendRequestId);
        } else if ("from_search_result".equalsIgnoreCase(source)) {
            if (isRecommend) {
                StatisticsManager.trackEvent("click_product",
                        "sku", bean.getSku(),
                        "pos", bean.getPosInProductList(),
                        "product_type", productType,
                        "keyword", keyWord,
                        "recommend_request_id", recommendRequestId,
                        "module", "recommend");
            } else {
                StatisticsManager.trackEvent("click_product",
                        "sku", bean.getSku(),
                        "pos", bean.getPosInProductList(),
                        "product_type", productType,
                        "keyword", keyWord,
                        "search_request_id", searchRequestId
                );
            }
        } else {
            ProductStatistics.getInstance().trackClickProductWithSource(source, channel, bean.getSku(), bean.getPosInProductList(), productType, pageType, extra);
        }
    }

    /**
     * Uses the same three-way split as trackClick; each search event also carries "action" set to
     * "add".
     */
    private void trackAddCart(ProductBean bean) {
        if ("from_search_hot".equalsIgnoreCase(source)) {
            StatisticsManager.trackEvent("add_cart",
                    "module", "recommend",
                    "action", "add",
                    "pos", bean.getPosInProductList(),
                    "sku", bean.getSku(),
                    "product_type", productType,
                    "recommend_request_id", recommendRequestId);

        } else if ("from_search_result".equalsIgnoreCase(source)) {
            if (isRecommend) {
                StatisticsManager.trackEvent("add_cart",
                        "action", "add",
                        "sku", bean.getSku(),
                        "pos", bean.getPosInProductList(),
                        "product_type", productType,
                        "keyword", keyWord,
                        "recommend_request_id", recommendRequestId,
                        "module", "recommend");
            } else {
                StatisticsManager.trackEvent("add_cart",
                        "action", "add",
                        "sku", bean.getSku(),
                        "pos", bean.getPosInProductList(),
                        "product_type", productType,
                        "keyword", keyWord,
                        "search_request_id", searchRequestId);
            }
        } else {
            ProductStatistics.getInstance().trackAddCartWithSource(source, channel, bean.getSku(), bean.getPosInProductList(), productType, pageType, extra);
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // With a bound product, a tap on the cell records a click and opens the detail page with
        // share false.
        if (null != productBean) {
            trackClick(productBean);
            openPage("/product/product_detail", productBean.getSku(), productBean.getNationwide(), false);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onBuyClick() {
        // When nothing is bound or the sku is empty, the tap ends with no event.
        if (null == productBean || StringUtils.isEmptyString(productBean.getSku())) {
            return;
        }
        // Sold-out products and activity type 2 products are never added to the cart. Whatever the
        // source, they record a plain ProductStatistics click instead of calling trackClick, then
        // open the detail page.
        if (productBean.isSellOut() || productBean.getActivityType() == 2) {
            ProductStatistics.getInstance().trackClickProductWithSource(source, channel, productBean.getSku(), productBean.getPosInProductList(), productType, pageType, extra);
            // 商品详情
            openPage("/product/product_detail", productBean.getSku(), productBean.getNationwide(), false);
            return;
        }

        // The result is -1 when no order service is registered; any other value comes from the
        // service.
        int result = addProductToCart(productBean.getSku(), productBean.getNationwide(), productBean.getStock());
        // A negative result first hands the picture's image view to imageCallback, if one is set,
        // and then posts a CartRefreshEvent carrying the result. A zero or positive result posts
        // an Extent instead.
        if (result < 0) {
            if (imageCallback != null) {
                imageCallback.onImageLoaded(pictureLayout.getImageView());
            }
            RxBus.getInstance().post(new CartRefreshEvent(result));
        } else {
            RxBus.getInstance().post(new Extent(result));
        }
        // Runs after either branch, so a -1 result is still logged as an add.
        trackAddCart(productBean);
    }

    /**
     * A sold-out product opens the detail page. Activity type 2 with a product number goes to the
     * group-buy service obtained through ARouter. Anything else opens the detail page with share
     * set to true.
     */
    @Override
    public void onPromotionClick() {
        if (null == productBean) {
            return;
        }
        if (productBean.isSellOut()) {
            openPage("/product/product_detail", productBean.getSku(), productBean.getNationwide(), false);
        } else if (productBean.getActivityType() == 2 && !StringUtils.isEmptyString(productBean.getProductNo())) {
            IGroupBuyService service = (IGroupBuyService) ARouter.getInstance().build("/group/service_open").navigation();
            // If the group-buy service is missing, the method returns before the group click is
            // tracked.
            if (service == null) {
                return;
            }
            service.promoteGroup(productBean.getProductNo(), null);
        } else {
            openPage("/product/product_detail", productBean.getSku(), productBean.getNationwide(), true);
        }
        // Reached by every branch except a missing group-buy service.
        ProductStatistics.getInstance().trackClickGroupWithSource(source, channel, productBean.getSku(), productBean.getPosInProductList(), productType, pageType, extra);
    }

    /**
     * Always requests quantity 1 and passes stock and modelCallback through. Returns -1 without
     * calling anything when ServiceLocator has no order service.
     */
    private int addProductToCart(String sku, int nationwide, int stock) {
        return ServiceLocator.getOrderShareService() == null ? -1 :
                ServiceLocator.getOrderShareService().addProductToShoppingCart(sku, nationwide, 1, stock, modelCallback);
    }

    /**
     * Navigates through ARouter with the extras sku, share and nationwide; every caller here
     * passes "/product/product_detail".
     */
    private void openPage(String path, String sku, int nationwide, boolean share) {
        ARouter.getInstance()
                .build(path)
                .withString("sku", sku)
                .withBoolean("share", share)
                .withInt("nationwide", nationwide)
                .navigation();
    }
}
