/*
 * Vertical compound view that shows a CustomerOrderDetailBean's goods through an
 * OrderProductLayout, and its order price and three commission amounts in text views. setDeta
 * fills them all, or hides the whole view when it is given null.
 */
package cn.jaldetor.freshmarket.module.mine.performance.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldetor.freshmarket.module.mine.R;
import cn.jaldetor.freshmarket.module.mine.performance.bean.CustomerOrderDetailBean;

public class CustomerDetailPriceLayout extends LinearLayout {

    private OrderProductLayout productLayout;
    private TextView realPriceText;
    private TextView forecastPriceText;
    private TextView refundPriceText;
    private TextView endPriceText;

    public CustomerDetailPriceLayout(Context context) {
        this(context, null);
    }

    public CustomerDetailPriceLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomerDetailPriceLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // The orientation is set before inflating so that the inflated children stack vertically.
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.mine_order_price_layout, this);
        productLayout = findViewById(R.id.order_price_product);
        realPriceText = findViewById(R.id.order_price_real);
        forecastPriceText = findViewById(R.id.order_price_forcast);
        refundPriceText = findViewById(R.id.order_price_backgoogs);
        endPriceText= findViewById(R.id.order_price_end);
    }

    public void setDeta( CustomerOrderDetailBean bean){
        // A null bean hides the view and leaves every child untouched.
        if (bean == null) {
            setVisibility(GONE);
            return;
        }
        // The goods detail and the goods count are passed together to the product layout for
        // rendering.
        productLayout.bindData(bean.getGoodsDetail(),bean.getGoodsCount());
        // Null or empty amounts show as "", so each text view is overwritten on every call and
        // none keeps an amount from a previous order.
        realPriceText.setText(TextUtils.isEmpty(bean.getOrderPrice())?"":bean.getOrderPrice());
        forecastPriceText.setText(TextUtils.isEmpty(bean.getExpectCommissionPrice())?"":bean.getExpectCommissionPrice());
        refundPriceText.setText(TextUtils.isEmpty(bean.getRefundCommissionPrice())?"":bean.getRefundCommissionPrice());
        endPriceText.setText(TextUtils.isEmpty(bean.getCommissionPrice())?"":bean.getCommissionPrice());
    }
}
