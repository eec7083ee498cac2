/*
 * ARouter service at /order/order_service that other modules call to add products to the cart and
 * to load it. addProductToShoppingCart first checks a per-product limit kept in PageStatsManager's
 * counters. Within the limit, it raises the local cart count, posts that count as a
 * CartUpdateEvent on RxBus, and hands the add to the ShoppingCartModel singleton together with the
 * caller's callback. The event object and the running count are fields shared across calls.
 */
package cn.jaldetor.freshmarket.module.order.api;

import android.content.Context;

import cn.jaldetor.basiclib.utils.RxBus;
import cn.jaldetor.freshmarket.module.base.event.CartUpdateEvent;
import cn.jaldetor.freshmarket.module.base.manager.PageStatsManager;
import cn.jaldetor.freshmarket.module.base.providers.IOrderShareService;
import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IModel;
import cn.jaldetor.freshmarket.module.order.shoppingcart.bean.ShoppingCartBean;
import cn.jaldetor.freshmarket.module.order.shoppingcart.helper.ShoppingCartHelper;
import cn.jaldetor.freshmarket.module.order.shoppingcart.model.ShoppingCartModel;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/order/order_service")
public class OrderShareService implements IOrderShareService {
    private ShoppingCartModel mShoppingCartModel = ShoppingCartModel.getInstance();
    private ShoppingCartBean mShoppingCartBean;

    /**
     * One event instance is reused and posted again on every add, carrying the latest count.
     */
    CartUpdateEvent eventShoppingCartCount = new CartUpdateEvent();
    /**
     * When the model has a cart bean, this is reset from the bean's quantity; without a bean, it
     * grows by each addQuantity.
     */
    private int count = 0;

    @Override
    public int addProductToShoppingCart(String productId, int productQuantity, int addQuantity, int spuFrom, IModel.ModelCallback callback) {
        // Stays -1 unless a limit stops the add, so -1 means either the add went ahead or
        // productId was empty and nothing happened.
        int addCount = -1;
        if (!StringUtils.isEmpty(productId)) {
            PageStatsManager.PageCounter productPageCounter = PageStatsManager.getInstance().getCounters().get(productId);
            if (productPageCounter != null) {
                //加入购物车次数计数
                int addCartCount = productPageCounter.getViewCount();
                // For example, with 2 already added, 4 more requested and a limit of 5, the sum 6
                // exceeds 5, so 5 is returned and neither the counter nor the cart changes.
                int addCartCountSum = addCartCount + addQuantity;
                int buyCount = productPageCounter.getClickCount();

                //超出上限时返回上限
                if (addCartCountSum > buyCount) {
                    return productPageCounter.getClickCount();

                } else {
                    // Within the limit, the new total is stored and the exposure count takes the
                    // caller's productQuantity.
                    productPageCounter.setViewCount(addCartCountSum);
                    productPageCounter.setExposureCount(productQuantity);
                    PageStatsManager.getInstance().getCounters().put(productId, productPageCounter);
                }
            } else {
                // The first add for a product creates a counter whose limit comes from spuFrom.
                productPageCounter = new PageStatsManager.PageCounter();
                productPageCounter.setViewCount(addQuantity);
                productPageCounter.setClickCount(spuFrom);
                productPageCounter.setExposureCount(productQuantity);

                // For example, spuFrom 3 with addQuantity 4 returns 3 without storing the counter,
                // so the next attempt starts fresh.
                if (addQuantity > productPageCounter.getClickCount()) {
                    return productPageCounter.getClickCount();
                }
                PageStatsManager.getInstance().getCounters().put(productId, productPageCounter);
            }

            if (mShoppingCartModel != null) {
                mShoppingCartBean = mShoppingCartModel.getCartBean();
                if (mShoppingCartBean != null) {
                    // With a cart bean, the count restarts from the bean's quantity plus the
                    // addition, and the result is written back to the bean.
                    count = mShoppingCartBean.getQuantity();
                    count += addQuantity;
                    mShoppingCartBean.setQuantity(count);
                } else if (mShoppingCartBean == null) {
                    // Without a bean, the shared count field keeps accumulating across calls.
                    count += addQuantity;
                }
            } else {
                count += addQuantity;
            }
            eventShoppingCartCount.setCount(count);
            // Subscribers receive the new count before the add is handed to the model.
            RxBus.getInstance().post(eventShoppingCartCount);
            mShoppingCartModel.addToCart(productId, productQuantity, addQuantity, callback);
        }
        return addCount;
    }

    @Override
    public void requestShoppingCart(IModel.ModelCallback callback) {
        // Always reloads the cart with the refresh operation.
        mShoppingCartModel.loadCart(ShoppingCartHelper.buildOperationParam(ShoppingCartHelper.OPERATION_REFRESH), callback);
    }

    @Override
    public void requestShoppingCartHomePage(IModel.ModelCallback callback) {
        // Loads only while the model reports no loaded cart, using the count operation; otherwise
        // nothing is requested and the callback is not called.
        if (!mShoppingCartModel.cartLoaded) {
            mShoppingCartModel.loadCart(ShoppingCartHelper.buildOperationParam(ShoppingCartHelper.OPERATION_COUNT), callback);
        }

    }

    @Override
    public int getShoppingCartCount() {
        return mShoppingCartModel.getCartQuantity();
    }

    @Override
    public void init(Context context) {

    }
}
