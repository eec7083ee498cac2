/*
 * Action area of a product card that shows one control at a time: a cart icon button, a text
 * button, an add/subtract quantity group, or a sold-out subscribe button. setProduct chooses the
 * control from the product's sold-out, subscribed and VIP flags, cart image and button name.
 * setButtonVisible hides every control before showing the chosen one. onClick routes taps by view
 * id to buying, subtracting, the text-button path or the sold-out path. Buying reports to the
 * ActionCallback set through setBuyViewClickedListener, and each click is wrapped in enter and
 * exit calls to a click-tracing engine.
 */
package cn.jaldetor.freshmarket.module.product.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jaldetor.freshmarket.module.product.R;
import cn.jaldetor.freshmarket.module.product.bean.ProductsEntity;
import cn.jaldetor.freshmarket.module.product.common.ConditionHelper;
import cn.jaldetor.freshmarket.module.product.interfaces.ProductCallbacks;
import cn.jaldetor.freshmarket.module.product.interfaces.ProductEvents;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ProductBuyView extends RelativeLayout implements OnClickListener, ConditionHelper.Callback, ProductCallbacks,
        ProductEvents
{
    private View addOrSubView;
    private View buyTextOrIcoView;
    private ImageView buyNowView;
    private ImageView addView;
    private ImageView subView;
    private TextView countView;
    private ProductCallbacks.ActionCallback buyViewListener;
    private ProductEvents.EventListener subscribeListener;
    private ProductsEntity product;
    /**
     * Gates updateCountView; while false, the quantity group is never shown through it.
     */
    private boolean showCount = true;
    private TextView deliveryTomorrowView;
    /**
     * Loaded once in initDrawables. deliveryBackground backs a text button that has a name, and
     * normalBackground backs a nameless text button and the subscribable state.
     */
    private Drawable deliveryBackground;
    private Drawable normalBackground;
    private View hasGoneView;
    /**
     * Mirrors the visibility set through setShow; setProduct skips all control updates while it is
     * false.
     */
    private boolean show = true;

    public ProductBuyView(Context context)
    {
        this(context, null);
    }

    public ProductBuyView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Inflation must precede initViews, because every findViewById there searches the inflated
        // children.
        LayoutInflater.from(context).inflate(R.layout.product_buy_contail_layout, this, true);
        initViews();
        initDrawables();
    }

    private void initDrawables()
    {
        normalBackground = getResources().getDrawable(R.drawable.product_shape_2_ffffff_ff4891);
        deliveryBackground = getResources().getDrawable(R.drawable.product_shape_4_ff4891);
    }

    private void initViews()
    {
        addOrSubView = findViewById(R.id.homepage_product_add_or_sub);
        buyTextOrIcoView = findViewById(R.id.homepage_product_buy_text_or_ico);
        buyNowView = (ImageView) findViewById(R.id.btn_main_item_buy_now);
        addView = (ImageView) findViewById(R.id.tv_main_item_add);
        countView = (TextView) findViewById(R.id.tv_main_item_product_count);
        subView = (ImageView) findViewById(R.id.tv_main_item_sub);
        hasGoneView = findViewById(R.id.btn_main_item_has_gone);
        deliveryTomorrowView = (TextView) findViewById(R.id.btn_main_item_delivery_tomorrow);
        buyNowView.setOnClickListener(this);
        addView.setOnClickListener(this);
        subView.setOnClickListener(this);
        deliveryTomorrowView.setOnClickListener(this);
        // The sold-out view also routes to onClick. setSubscribed removes this listener and
        // setSubscribable restores it.
        this.hasGoneView.setOnClickListener(this);
    }

    public void setBuyViewClickedListener(ProductCallbacks.ActionCallback buyViewClickedListener)
    {
        this.buyViewListener = buyViewClickedListener;
    }

    public void setSubscribeListener(ProductEvents.EventListener subscribeListener)
    {
        this.subscribeListener = subscribeListener;
    }

    private void setCartButton(ProductsEntity product)
    {
        String image = product.getCart_image();
        // VIP exclusivity takes priority over a cart image, and a cart image over a button name.
        // With none of these, the text button is shown empty on the normal background.
        if (product.getVip_exclusive() == 1)
        {
            setVipProductIco(image);
        }
        else if (!TextUtils.isEmpty(image))
        {
            buyNowView.setBackgroundResource(R.drawable.product_btn_home_shopping_card);
            setButtonVisible(buyNowView);
            // setButtonVisible hid the container too, so each branch makes it visible again
            // afterwards.
            buyTextOrIcoView.setVisibility(VISIBLE);
        }
        else if (!TextUtils.isEmpty(product.getCart_btn_name()))
        {
            this.deliveryTomorrowView.setBackgroundDrawable(this.deliveryBackground);
            deliveryTomorrowView.setText(product.getCart_btn_name());
            setButtonVisible(deliveryTomorrowView);
            buyTextOrIcoView.setVisibility(VISIBLE);
        }
        else
        {
            setButtonVisible(deliveryTomorrowView);
            buyTextOrIcoView.setVisibility(VISIBLE);
            this.deliveryTomorrowView.setBackgroundDrawable(normalBackground);
            deliveryTomorrowView.setText("");
        }
    }

    private void setSubscribed(View view)
    {
        // A text button gets a fixed label, a grey shape and white text, and stops reacting to
        // clicks. An image button switches to the subscribed icon and also drops its listener.
        if (view instanceof TextView)
        {
            TextView textView = (TextView) view;
            textView.setText("已订阅");
            textView.setBackgroundResource(R.drawable.product_shape_4_c6c6c6);
            textView.setTextColor(getResources().getColor(R.color.white));
            textView.setOnClickListener(null);
        }
        else if (view instanceof ImageView)
        {
            ImageView imageView = (ImageView) view;
            imageView.setImageResource(R.drawable.product_btn_home_subscribed);

            imageView.setOnClickListener(null);
        }
    }

    private void setSubscribable(View view, ProductsEntity product)
    {
        if (view instanceof TextView)
        {
            TextView textView = (TextView) view;
            textView.setText(product.getCart_btn_name());
            textView.setBackgroundDrawable(normalBackground);
            textView.setTextColor(getResources().getColor(R.color.color_ff4891));
        }
        else if (view instanceof ImageView)
        {
            ImageView imageView = (ImageView) view;
            imageView.setImageResource(R.drawable.product_btn_home_subscribe);
        }
        // The listener is reattached for either kind of view, undoing setSubscribed.
        view.setOnClickListener(this);
    }

    private void setSubscribeClick(final ProductsEntity product)
    {
    }

    private void updateCountView()
    {
        if (isShowCount())
        {
            setButtonVisible(addOrSubView);
        }
    }

    private void setVipProductIco(String url)
    {
        buyNowView.setImageResource(R.drawable.product_btn_home_shopping_card);
        setButtonVisible(buyNowView);
        buyTextOrIcoView.setVisibility(VISIBLE);
    }

    private void setButtonVisible(View visibleView)
    {
        // All controls, including the container, are hidden first so that only visibleView ends up
        // shown. Only deliveryTomorrowView is null-checked.
        addOrSubView.setVisibility(GONE);
        buyTextOrIcoView.setVisibility(GONE);
        buyNowView.setVisibility(GONE);
        if (this.deliveryTomorrowView != null)
        {
            this.deliveryTomorrowView.setVisibility(GONE);
        }
        hasGoneView.setVisibility(View.GONE);
        visibleView.setVisibility(View.VISIBLE);
    }

    private int getCartCount(String skuId)
    {
        return 0;
    }

    public void setProduct(ProductsEntity p)
    {
        this.product = p;
        // A null product or show being false leaves the controls unchanged, but the product is
        // still stored for later clicks.
        if (product != null && show)
        {
            // For a sold-out product the subscribe view is styled as subscribed or subscribable
            // first, then made the only visible control.
            if (isSellOut())
            {
                if (product.isSubscibe())
                {
                    showSubscribed(this.product.getSku());
                }
                else
                {
                    showSubscribe(this.product.getSku());
                }
                this.setButtonVisible(hasGoneView);
                buyTextOrIcoView.setVisibility(VISIBLE);
            }
            else
            {
                int count = getCartCount(p.getSku());
                // A count of zero or less shows the buy button chosen by setCartButton. A positive
                // count writes the count into the view and the product, then shows the quantity
                // group only if showCount is true.
                if (count <= 0)
                {
                    setCartButton(p);
                }
                else
                {
                    countView.setText(String.valueOf(count));
                    p.setCount(count);
                    updateCountView();
                }
            }
        }
    }

    public boolean isShowCount()
    {
        return showCount;
    }

    public void setShowCount(boolean showCount)
    {
        this.showCount = showCount;
    }

    public void buyProduct(ProductsEntity product)
    {
        // The check uses the stored product, the same field that onClick passes in.
        if (canAddProduct(this.product))
        {
            updateCountView();
            // onSuccess fires only after the VIP check passes and the count view has been updated.
            if (buyViewListener != null)
                buyViewListener.onSuccess();
        }
    }

    public boolean canAddProduct(ProductsEntity product)
    {
        if (checkVipAllowed(product))
        {
            return true;
        }
        else
            return false;
    }

    private boolean checkVipAllowed(ProductsEntity product)
    {
        // Returns false for null. Otherwise ConditionHelper.check decides from whether the product
        // is VIP exclusive, with this view passed as its callback.
        return product != null && ConditionHelper.check(product.getVip_exclusive() == 1, this);
    }

    public void subtractProduct(ProductsEntity product)
    {
        subtractFromCart(product);
    }

    private void subtractFromCart(ProductsEntity product)
    {
    }

    @Override
    public void onClick(View v)
    {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The cart button and the add button run the same buy path.
        if (v.getId() == R.id.btn_main_item_buy_now)
        {// 购物车
            buyProduct(product);
        }
        else if (v.getId() == R.id.tv_main_item_add)
        {
            buyProduct(product);
        }
        else if (v.getId() == R.id.tv_main_item_sub)
        {
            subtractProduct(product);
        }
        else if (v.getId() == R.id.btn_main_item_delivery_tomorrow)
        {
            setDiveryTomorrow(v);
        }
        else if (v.getId() == R.id.btn_main_item_has_gone)
        { // 已售完
            setSubscribeClick(product);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void setDiveryTomorrow(View deliveryTomorrowView)
    {
        // The tapped text button hides itself first, and onFinish fires whatever canAddProduct
        // returns.
        deliveryTomorrowView.setVisibility(View.GONE);
        updateCountView();
        canAddProduct(this.product);
        if (buyViewListener != null)
            buyViewListener.onFinish();
    }

    public boolean isSellOut()
    {
        // A null product counts as not sold out.
        return product == null ? false : product.getSell_out();
    }

    public void showSubscribed(String sku)
    {
        setSubscribed(hasGoneView);
    }

    public void showSubscribe(String sku)
    {
        setSubscribable(hasGoneView, product);
    }

    /**
     * Gives callers direct access to the sold-out/subscribe view.
     */
    public View getSubscribeView()
    {
        return hasGoneView;
    }

    public void setShow(boolean show)
    {
        // Visibility changes only when the flag flips. Showing again does not rerun setProduct, so
        // controls keep the state from the last call made while shown.
        if (this.show != show)
        {
            this.show = show;
            if (this.show)
            {
                setVisibility(View.VISIBLE);
            }
            else
            {
                setVisibility(View.GONE);
            }
        }
    }
}
