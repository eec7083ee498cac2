/*
 * Compound view that inflates an order layout into itself. It shows one CustomerOrderDetailBean's
 * order number, trade number, create time, pay time and gus order number in five text views; all
 * three constructors chain to the one that inflates.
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

public class CustomerDetailOrderLayout extends LinearLayout {

    private TextView orderIdText;
    private TextView serialText;
    private TextView createTimeText;
    private TextView payTimeText;
    private TextView fastIdText;

    public CustomerDetailOrderLayout(Context context) {
        this(context, null);
    }

    public CustomerDetailOrderLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomerDetailOrderLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.mine_order_layout, this);
        orderIdText = findViewById(R.id.order_layout_id);
        serialText = findViewById(R.id.order_layout_serial);
        createTimeText = findViewById(R.id.order_layout_createtime);
        payTimeText = findViewById(R.id.order_layout_paytime);
        fastIdText = findViewById(R.id.order_layout_fastid);
    }

    /**
     * Each null or empty field becomes "" through TextUtils.isEmpty, so every call overwrites all
     * five text views and a reused view never keeps an older order's value. deta must not be null,
     * because its getters are called directly.
     */
    public void setDeta( CustomerOrderDetailBean deta){
        orderIdText.setText(TextUtils.isEmpty(deta.getOrderNo())?"":deta.getOrderNo());
        serialText.setText(TextUtils.isEmpty(deta.getTradeNo())?"":deta.getTradeNo());
        createTimeText.setText(TextUtils.isEmpty(deta.getCreateTime())?"":deta.getCreateTime());
        payTimeText.setText(TextUtils.isEmpty(deta.getPayTime())?"":deta.getPayTime());
        fastIdText.setText(TextUtils.isEmpty(deta.getGusOrderNo())?"":deta.getGusOrderNo());

    }
}
