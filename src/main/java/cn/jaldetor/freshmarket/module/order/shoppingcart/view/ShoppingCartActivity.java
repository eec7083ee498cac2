package cn.jaldetor.freshmarket.module.order.shoppingcart.view;

import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.jaldetor.freshmarket.module.mvp.base.BaseActivity;
import cn.jaldetor.freshmarket.module.order.R;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 购物车页面: the cart fragment on a page of its own (opened from search), with TYPE 1 so that it
 * shows its back button.
 */
@Route(path = "/order/shoppingcart_page")
public class ShoppingCartActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.order_activity_shoppingcart;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        if (savedInstanceState == null) {
            ShoppingCartFragment fragment = new ShoppingCartFragment();
            Bundle arguments = new Bundle();
            arguments.putInt("TYPE", 1);
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_shoppingcart_container, fragment).commit();
        }
    }
}
