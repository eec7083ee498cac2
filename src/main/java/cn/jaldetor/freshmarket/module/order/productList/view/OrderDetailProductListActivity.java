package cn.jaldetor.freshmarket.module.order.productList.view;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 商品清单 of an order's detail (OrderRouter.navigateToOrderProductList): the products of extra
 * extra_products_json_data on the order confirm's product list page.
 */
@Route(path = "/order/order_detail_productList")
public class OrderDetailProductListActivity extends OrderProductListActivity {
}
