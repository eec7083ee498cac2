/*
 * Retrofit service for the cart endpoints, with paths taken from ShoppingCartConst. Each method
 * posts its argument as a JSON body and returns an RxJava Observable of the decoded bean,
 * annotated with dataKey "data". Instances come from ShoppingCartApiManager, and ShoppingCartModel
 * subscribes to the returned streams.
 */
package cn.jaldetor.freshmarket.module.order.shoppingcart.api;

import cn.jaldetor.freshmarket.module.order.shoppingcart.bean.ShoppingCartAddBean;
import cn.jaldetor.freshmarket.module.order.shoppingcart.bean.ShoppingCartBean;
import cn.jaldetor.lib.annotation.ResponseKeys;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ShoppingCartApi {

    /**
     * 添加商品
     */
    @ResponseKeys(dataKey = "data")
    @POST(ShoppingCartConst.ADD_SHOPPING_CART_URL)
    Observable<ShoppingCartAddBean> addShoppingCart(@Body ShoppingCartReqParam params);

    /**
     * 获取购物车数据
     */
    @ResponseKeys(dataKey = "data")
    @POST(ShoppingCartConst.SYNC_SHOPPING_CART_URL)
    Observable<ShoppingCartBean> getShoppingCartData(@Body ShoppingCartReqParam params);

    /**
     * The body is an untyped map; ShoppingCartModel.mergeCheckout fills it with a single
     * "products" list of SkusBean entries.
     */
    @ResponseKeys(dataKey = "data")
    @POST(ShoppingCartConst.CHECKOUT_MERGE)
    Observable<ShoppingCartMergeBean> checkoutMerge(@Body Map<String,Object> products);
}
