/*
 * Shows one delivery group of an order: a delivery-time row, a horizontal product strip, a product
 * count and an optional postage row. setData accepts either an order-confirm group or an
 * order-detail group and passes it to the matching setDatas overload. Each overload hides the
 * layout when both its success and failed lists are empty; otherwise it wires click handlers,
 * counts products and calls bindGroupInfo for the shared UI. Clicks go out through
 * ArriveTimeClickListener and SkipToProductListListener, tagged with keyCode so the host can tell
 * groups apart. onFinishInflate must run first, because it finds the views and creates the
 * adapter.
 */
package cn.jaldetor.freshmarket.module.order.orderConfirm.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldetor.freshmarket.module.base.utils.CommonUtils;
import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.order.R;
import cn.jaldetor.freshmarket.module.order.orderConfirm.adapter.OrderProductAdapter;
import cn.jaldetor.freshmarket.module.order.orderConfirm.bean.DisplayList;
import cn.jaldetor.freshmarket.module.order.orderConfirm.bean.OrderProduct;
import cn.jaldetor.freshmarket.module.order.orderConfirm.bean.ShoppingCartPrepare;
import cn.jaldetor.freshmarket.module.order.orderDetail.bean.OrderDetail;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 订单确认里面分组，由【送货时间】及【送货商品清单】组成
 */
public class OrderProductGroupLayout<T> extends LinearLayout {
    public ArriveTimeClickListener arriveTimeClickListener;
    public SkipToProductListListener skipListener;
    private View arriveTimeContainer;
    private View noArriveTimeHintView;
    private TextView arriveTimeTextView;
    private TextView arriveTimeTypeView;
    /**
     * Group identifier set by the caller and passed unchanged in every listener call; it stays 0
     * unless setKeyCode is called.
     */
    private int keyCode;

    private TextView productTipsView;
    private RecyclerView productRecyclerView;
    private TextView productCountsView;
    private View countsContainer;
    private OrderProductAdapter productAdapter = null;

    private View postCostView;
    private View postLineView;
    private TextView postTitleView;
    private TextView postHintView;
    private TextView postPriceView;

    public OrderProductGroupLayout(Context context) {
        super(context);
    }

    public OrderProductGroupLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderProductGroupLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        arriveTimeTypeView = (TextView) findViewById(R.id.tv_arrive_time_type);
        arriveTimeTextView = (TextView) findViewById(R.id.tv_arrive_time_text);
        noArriveTimeHintView = findViewById(R.id.iv_no_arrive_time_hint);
        arriveTimeContainer = findViewById(R.id.ll_arrive_time_container);
        productTipsView = (TextView) findViewById(R.id.tv_product_tips);
        //邮费
        postTitleView = (TextView) findViewById(R.id.post_title);
        postHintView = (TextView) findViewById(R.id.post_hint);
        postPriceView = (TextView) findViewById(R.id.post_price);
        postCostView = findViewById(R.id.order_include_post_cost_id);
        postLineView = findViewById(R.id.order_include_post_line);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // Horizontal orientation makes the products a single scrolling row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        productRecyclerView = (RecyclerView) findViewById(R.id.rv_order_products);
        productRecyclerView.setLayoutManager(linearLayoutManager);
        countsContainer = findViewById(R.id.ll_order_product_group_counts);
        productCountsView = (TextView) findViewById(R.id.tv_order_product_counts);

        productAdapter = new OrderProductAdapter(getContext());
        productRecyclerView.setAdapter(productAdapter);
    }

    /**
     * 根据不同类型的数据，设置商品清单，如确认订单传递ShoppingCartPrepare.Products
     * 如订单详情传递OrderDetail.transListBean
     *
     * @param data 分组数据
     */
    public void setData(T data) {
        // Null, or data of any other type, is ignored and leaves the layout as it was.
        if (data != null) {
            if (data instanceof ShoppingCartPrepare.Products) {
                ShoppingCartPrepare.Products products = (ShoppingCartPrepare.Products) data;
                setDatas(products);
            } else if (data instanceof OrderDetail.transListBean) {
                OrderDetail.transListBean bean = (OrderDetail.transListBean) data;
                setDatas(bean);
            }
        }

    }

    /**
     * 设置订单详情
     *
     * @param bean 订单详情分组数据
     */
    private void setDatas(final OrderDetail.transListBean bean) {
        // Detail groups show the time in grey with no arrow, and this branch sets no listener on
        // the time container.
        if (!CommonUtils.isCollectionEmpty(bean.getSuccess()) || !CommonUtils.isCollectionEmpty(bean.getFailed())) {
            arriveTimeTextView.setTextColor(getResources().getColor(R.color.order_color_969696));
            arriveTimeTextView.setCompoundDrawables(null, null, null, null);
            // Missing time text is shown as an empty string; setArriveTimeText also hides the
            // no-time hint.
            if (StringUtils.isEmpty(bean.getArriveTimeText())) {
                setArriveTimeText("");
            } else {
                setArriveTimeText(bean.getArriveTimeText());
            }
            // Tapping the count opens the list with fromCart false, while tapping a product in the
            // strip passes true.
            countsContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    notifySkipToTransList(bean, false);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            productAdapter.setListener(new OrderProductAdapter.OnProductClickListener() {
                @Override
                public void onProductClick() {
                    notifySkipToTransList(bean, true);
                }
            });

            // Detail groups count list entries, not quantities: two failed and three succeeded
            // entries give 5, whatever each entry's quantity.
            int totalCounts = 0;
            if (!CommonUtils.isCollectionEmpty(bean.getFailed())) {
                totalCounts += bean.getFailed().size();
            }
            if (!CommonUtils.isCollectionEmpty(bean.getSuccess())) {
                totalCounts += bean.getSuccess().size();
            }
            bindGroupInfo(bean.getSuccess(), bean.getFailed(), bean.getTransTitle(), bean.getTransStep(), bean.getFreight(), totalCounts);
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * 设置商品列表
     * @param products 确认订单分组数据
     */
    private void setDatas(final ShoppingCartPrepare.Products products) {
        if (!CommonUtils.isCollectionEmpty(products.success) || !CommonUtils.isCollectionEmpty(products.failed)) {
            String arriveTimeText = products.arriveTimeText;
            // Only timeSelect equal to 1 makes the time selectable, with a pink arrow, red text
            // and a click handler.
            if(products.timeSelect == 1) {   //该选项才显示选中
                // When the group has no time text, the full text of the chosen slot in otdResult
                // is used, provided its time value is non-empty; otherwise the text stays empty or
                // null.
                if (StringUtils.isEmpty(arriveTimeText)) {
                    if (products.otdResult != null && products.otdResult.time != null && !StringUtils.isEmpty(products.otdResult.time.value)) {
                        arriveTimeText = products.otdResult.getFullTime();
                    }
                }
                Drawable arrowHint = getResources().getDrawable(R.drawable.order_ic_to_right_pink);
                // Without bounds setCompoundDrawables draws nothing, so the arrow is first sized
                // to its minimum width and height.
                arrowHint.setBounds(0, 0, arrowHint.getMinimumWidth(), arrowHint.getMinimumHeight());
                arriveTimeTextView.setCompoundDrawables(null, null, arrowHint, null);
                arriveTimeTextView.setTextColor(getResources().getColor(R.color.red_ff));
                arriveTimeContainer.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        // The click is dropped when no listener is set or the group has no slot
                        // list; hasShippingExtraFee is passed as true only when it equals 1.
                        if(arriveTimeClickListener != null && !CommonUtils.isCollectionEmpty(products.otd)) {
                            arriveTimeClickListener.onArriveTimeClick(getKeyCode(), products.otd, products.otdResult, products.nationwide,products.hasShippingExtraFee == 1 ? true : false);
                        }
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
                setArriveTimeText(arriveTimeText);
            } else {
                arriveTimeTextView.setTextColor(getResources().getColor(R.color.order_color_969696));
                arriveTimeTextView.setCompoundDrawables(null, null, null, null);
                // Clearing the listener means a view rebound from a selectable group keeps no
                // stale time handler.
                arriveTimeContainer.setOnClickListener(null);
                if (StringUtils.isEmpty(products.arriveTimeText)) {
                    setArriveTimeText("");
                } else {
                    setArriveTimeText(products.arriveTimeText);
                }
            }

            countsContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    notifySkipToProducts(products, false);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            productAdapter.setListener(new OrderProductAdapter.OnProductClickListener() {
                @Override
                public void onProductClick() {
                    notifySkipToProducts(products, true);
                }
            });
            // Confirm groups sum quantities, so items with quantities 2 and 3 count as 5; null
            // entries are skipped.
            int totalCounts = 0;
            if (!CommonUtils.isCollectionEmpty(products.success)) {
                for (OrderProduct product : products.success) {
                    if (product != null) {
                        totalCounts += product.getQuantity();
                    }
                }
            }
            if (!CommonUtils.isCollectionEmpty(products.failed)) {
                for (OrderProduct product : products.failed) {
                    if (product != null) {
                        totalCounts += product.getQuantity();
                    }
                }
            }
            bindGroupInfo(products.success, products.failed, products.transTitle, products.transStep, products.freight, totalCounts);
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * 设置分组统一ui
     *
     * @param successProducts 成功商品
     * @param failedProducts  失败商品
     * @param transTitle      分组标题
     * @param transStep       商品提示
     * @param displayList     邮费信息，为空时隐藏
     * @param totalCounts     商品总数
     */
    private void bindGroupInfo(List<OrderProduct> successProducts,
                               List<OrderProduct> failedProducts,
                               String transTitle,
                               String transStep,
                               DisplayList displayList,
                               int totalCounts) {
        // The layout is made visible again here, undoing a GONE left by an earlier bind of empty
        // data.
        setVisibility(VISIBLE);
        arriveTimeTypeView.setText(TextUtils.isEmpty(transTitle) ? "" : transTitle);

        // A null displayList hides both the postage row and its divider line; otherwise every text
        // falls back to an empty string.
        if (displayList != null) {
            postTitleView.setText(TextUtils.isEmpty(displayList.getTitle()) ? "" : displayList.getTitle());
            // Title and amount colours pass through CommonUtils.opaqueColor before they are
            // applied.
            postTitleView.setTextColor(CommonUtils.opaqueColor(displayList.getTitleColor()));
            postHintView.setText(TextUtils.isEmpty(displayList.getSubTitle()) ? "" : displayList.getSubTitle());
            postPriceView.setText(TextUtils.isEmpty(displayList.getAmountText()) ? "" : displayList.getAmountText());
            postPriceView.setTextColor(CommonUtils.opaqueColor(displayList.getAmountColor()));
            postCostView.setVisibility(View.VISIBLE);
            postLineView.setVisibility(View.VISIBLE);
        } else {
            postCostView.setVisibility(View.GONE);
            postLineView.setVisibility(View.GONE);
        }

        // The tips line shows only when transStep has text.
        if (!TextUtils.isEmpty(transStep)) {
            productTipsView.setText(transStep);
            productTipsView.setVisibility(VISIBLE);
        } else {
            productTipsView.setVisibility(GONE);
        }

        // The total is inserted as a string into the order_product_counts_format resource.
        productCountsView.setText(String.format(getResources().getString(R.string.order_product_counts_format), String.valueOf(totalCounts)));
        refreshProductList(successProducts, failedProducts);
    }


    /**
     * Sends the group title with the success and failed lists as JSON strings; nothing is sent
     * without a listener or bean.
     */
    private void notifySkipToTransList(OrderDetail.transListBean bean, boolean fromCart) {
        if (skipListener != null && bean != null) {
            skipListener.onSkipToProductList(getKeyCode(), bean.getTransTitle(), bean.getSuccessJson(), bean.getFailedJson(), fromCart);
        }
    }

    private void notifySkipToProducts(ShoppingCartPrepare.Products products, boolean fromCart) {
        if (skipListener != null && products != null) {
            // Confirm groups send arriveTimeType in the slot where detail groups send their title.
            skipListener.onSkipToProductList(getKeyCode(), products.arriveTimeType, products.successProductJson, products.failedProductJson, fromCart);
        }
    }

    /**
     * Setting any text, even empty, hides the no-time hint, so setNoArriveTimeHint(true) has to be
     * called afterwards to show it.
     */
    public void setArriveTimeText(String time) {
        setNoArriveTimeHint(false);
        arriveTimeTextView.setText(time);
    }

    public void setOnArriveTimeClickListener(ArriveTimeClickListener l) {
        arriveTimeClickListener = l;
    }

    public void setOnSkipToProductListListener(SkipToProductListListener l) {
        skipListener = l;
    }

    public void setNoArriveTimeHint(boolean show) {
        noArriveTimeHintView.setVisibility(show ? VISIBLE : GONE);
    }

    public int getKeyCode() {
        return keyCode;
    }

    public void setKeyCode(int code) {
        this.keyCode = code;
    }

    /**
     * 合并失败及成功商品，刷新商品列表（失败商品在前）
     *
     * @param successList 成功商品
     * @param failedList  失败商品
     */
    public void refreshProductList(List<OrderProduct> successList, List<OrderProduct> failedList) {
        // A new list is built on every call, failed items first and then succeeded ones: failed
        // [A] with success [B, C] gives [A, B, C]; null or empty lists add nothing.
        List<OrderProduct> replaceProducts = new ArrayList<>();
        if (!CommonUtils.isCollectionEmpty(failedList)) {
            replaceProducts.addAll(failedList);
        }
        if (!CommonUtils.isCollectionEmpty(successList)) {
            replaceProducts.addAll(successList);
        }
        productAdapter.setProducts(replaceProducts);
    }

    /**
     * 跳转到商品列表，分为成功和未成功二部分，传递过去
     */
    public interface SkipToProductListListener {
        /**
         * ArriveTimeType receives either the detail group's title or the confirm group's arrive
         * type, depending on which notifier fires.
         */
        void onSkipToProductList(int keyCode, String ArriveTimeType, String success, String failed, boolean fromCart);
    }

    /**
     * 送达时间修改
     */
    public interface ArriveTimeClickListener {
        /**
         * Fired from a selectable time row with the group's slot list, its current choice, its
         * nationwide value and whether an extra shipping fee applies.
         */
        void onArriveTimeClick(int keyCode, List<ShoppingCartPrepare.Otd> otds, ShoppingCartPrepare.OtdResult otdResult,int nationwide,boolean hasShippingExtraFee);
    }
}
