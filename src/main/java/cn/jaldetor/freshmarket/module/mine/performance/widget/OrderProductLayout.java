/*
 * Shows an order's products as a horizontal strip of images, with a count label next to it. The
 * constructors inflate the layout once and attach a horizontal LinearLayoutManager and an
 * OrderProductAdapter. After that, bindData and setProducts only pass new goods to that same
 * adapter. setFooterView makes taps on the count label act like taps on the given footer view.
 */
package cn.jaldetor.freshmarket.module.mine.performance.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldetor.freshmarket.module.base.utils.CommonUtils;
import cn.jaldetor.freshmarket.module.mine.R;
import cn.jaldetor.freshmarket.module.mine.performance.adapter.OrderProductAdapter;
import cn.jaldetor.freshmarket.module.mine.performance.bean.GoodsDetailBean;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class OrderProductLayout extends LinearLayout {



    private TextView countView;
    private RecyclerView productList;
    private View groupCountsView;

    private OrderProductAdapter adapter = null;

    public OrderProductLayout(Context context) {
        this(context,null);
    }

    public OrderProductLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public OrderProductLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }
    /**
     * Runs once from the constructor. The adapter created here is the one every later setProducts
     * call reuses, so the lookups and setAdapter have to happen before any data is bound.
     */
    private void initViews(Context context) {
        inflate(context, R.layout.mine_product_img_hor_list, this);
        countView = findViewById(R.id.tv_order_product_counts);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        productList = findViewById(R.id.rv_order_products);
        groupCountsView = findViewById(R.id.ll_order_product_group_counts);
        productList.setLayoutManager(layoutManager);
        adapter = new OrderProductAdapter(getContext());
        productList.setAdapter(adapter);
    }

    /**
     * Passes the footer to the adapter through setClickTarget. It also makes taps on the count
     * label call footerView.performClick, so the label responds as if the footer itself had been
     * tapped.
     */
    public void setFooterView(final View footerView) {
        adapter.setClickTarget(footerView);
        countView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                footerView.performClick();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }


    /**
     * If CommonUtils reports the list as empty, the whole layout is hidden and the old count and
     * goods stay as they were. Otherwise the layout is shown, an empty counts string becomes an
     * empty label, and the list goes to the adapter.
     */
    public void bindData(List<GoodsDetailBean> list,String counts) {
        if(CommonUtils.isCollectionEmpty(list)){
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        countView.setText(TextUtils.isEmpty(counts) ? "" : counts);
        setProducts(list);
    }

    public void setProducts(List<GoodsDetailBean> products) {
        adapter.setGoods(products);
    }


}
