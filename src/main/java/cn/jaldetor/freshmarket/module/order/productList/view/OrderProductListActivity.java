/*
 * Lists products decoded from intent JSON extras through a presenter and adapter that share the
 * same data. Normal products come first, and failed ones are added after when supplied. The clear
 * link removes the failed products and hides itself. On finish, the activity reports the caller's
 * key and whether anything was cleared.
 */
package cn.jaldetor.freshmarket.module.order.productList.view;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IPresenter;
import cn.jaldetor.freshmarket.module.mvp.mvp.module.BaseMVPActivity;
import cn.jaldetor.freshmarket.module.order.R;
import cn.jaldetor.freshmarket.module.order.productList.adapter.OrderProductListAdapter;
import cn.jaldetor.freshmarket.module.order.productList.presenter.OrderProductListPresenter;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 商品清单 of one delivery group of order confirm (OrderRouter.navigateToConfirmProductList): its
 * products, then the failed ones, which "清除失效商品" takes out. It answers result 17 with the
 * group's index (ORDER_KEY_CODE) and whether the failed products were cleared (ORDER_IS_CLEARN).
 * OrderDetailProductListActivity shows an order's products (extra_products_json_data) on it.
 */
@Route(path = "/order/order_confirm_productList")
public class OrderProductListActivity extends BaseMVPActivity implements OrderProductListView {

    private OrderProductListPresenter presenter;
    private OrderProductListAdapter adapter;
    private View clearView;

    @Override
    protected int getLayoutId() {
        return R.layout.order_activity_confirm_product_list;
    }

    @Override
    protected void initListeners() {
        // This reference is used both by the click handler and by loadData to show or hide the
        // link.
        clearView = findViewById(R.id.tv_clear_failed_products);
        clearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter drops the failed products, then the link is hidden because there
                // is nothing left to clear.
                presenter.removeUnselected();
                clearView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void initViews() {
        // A non-empty "order_nation_wide" extra replaces the default title.
        String title = getIntent().getStringExtra("order_nation_wide");
        titleBar.setTitle(StringUtils.isEmpty(title) ? "商品清单" : title);
        // The presenter is created before the adapter, which is given the same presenter to read
        // products from.
        presenter = new OrderProductListPresenter(this);
        RecyclerView list = (RecyclerView) findViewById(R.id.rv_order_product_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OrderProductListAdapter(this, presenter, "order_confirm");
        list.setAdapter(adapter);
    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    protected void loadData() {
        // Normal products come from "order_normal_product", falling back to
        // "extra_products_json_data"; true marks them as the normal list.
        String products = getIntent().getStringExtra("order_normal_product");
        presenter.loadProducts(products != null ? products : getIntent().getStringExtra("extra_products_json_data"), true);
        String failed = getIntent().getStringExtra("order_saleout_product");
        // The failed list is loaded, with false, only when its extra is non-empty.
        if (!StringUtils.isEmpty(failed)) {
            presenter.loadProducts(failed, false);
        }
        // The link shows only if the presenter holds removed products after both loads.
        clearView.setVisibility(presenter.getRemovedProducts().isEmpty() ? View.GONE : View.VISIBLE);
        // A single full refresh covers both loads.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRangeRemoved(int positionStart, int positionEnd) {
        // Passes the presenter's removed range on so the adapter updates just those rows.
        adapter.refreshData(positionStart, positionEnd);
    }

    @Override
    public void finish() {
        // The result code is 17, and the caller's "order_key_code" is echoed back, or -1 when
        // absent. "Cleared" is false when no presenter exists yet.
        setResult(17, new Intent().putExtra("ORDER_KEY_CODE", getIntent().getIntExtra("order_key_code", -1))
                .putExtra("ORDER_IS_CLEARN", presenter != null && presenter.isRemoved()));
        // setResult must come before super.finish so the result reaches the caller.
        super.finish();
    }
}
