package cn.jaldetor.freshmarket.module.product;

import static cn.jaldetor.freshmarket.module.product.HomePageListTest.waitFor;
import static cn.jaldetor.freshmarket.module.product.NationwidePageTest.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.arch.lifecycle.Lifecycle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.jaldetor.freshmarket.module.base.event.CartUpdateEvent;
import cn.jaldetor.freshmarket.module.base.providers.IOrderShareService;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IModel;
import cn.jaldetor.freshmarket.module.order.shoppingcart.model.ShoppingCartModel;
import cn.jaldetor.basiclib.utils.RxBus;
import cn.jaldetor.stubs.server.BackendServer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Methods run in name order, so the list add sees the cart before the direct add runs.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ListAddToCartTest {

    static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("freshmarket.server", server.baseUrl());
    }

    @Test
    public void addFromTheListPutsTheProductInTheBackendCartAndCountsIt() throws InterruptedException {
        // Holds the latest count posted on the bus. The subscriber lambda writes it, and the
        // assertion reads it later.
        AtomicInteger count = new AtomicInteger();
        RxBus.getInstance().subscribe(CartUpdateEvent.class, event -> count.set(event.getCount()));
        View root = SecondCategoryTest.openFruitCategory();
        // Also waits for the cart model to finish loading, so the add starts from the loaded cart.
        assertTrue(waitFor(() -> findText(root, "红富士苹果") != null && ShoppingCartModel.getInstance().cartLoaded));
        View row = findText(root, "红富士苹果");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        // The buy button is looked up inside the row, which the unnumbered loop above reached by
        // climbing to the RecyclerView's direct child.
        row.findViewById(R.id.ll_buy).performClick();
        assertTrue(waitFor(() -> server.state().find("cart", "sku", "10001") != null));
        JSONObject line = server.state().find("cart", "sku", "10001");
        assertEquals(1, line.getIntValue("quantity"));
        assertEquals(1, count.get());
        // The order service reports the same count as the event.
        assertEquals(1, ((IOrderShareService) ARouter.getInstance().build("/order/order_service").navigation()).getShoppingCartCount());
    }

    /** An add refused at the product's limit is not counted: once the stock allows it, the add goes ahead. Last (name order): it adds to the cart. */
    @Test
    public void refusedAddIsNotCounted() {
        // A real Lifecycle from a set-up AppCompatActivity lets the callback answer getLifecycle.
        Lifecycle lifecycle = Robolectric.buildActivity(AppCompatActivity.class).setup().get().getLifecycle();
        // Every callback method does nothing, so only the values returned by
        // addProductToShoppingCart are checked.
        IModel.ModelCallback callback = new IModel.ModelCallback() {
            public void onBegin() {
            }

            public void onFinish() {
            }

            public void onFailure(int code, String error) {
            }

            public Lifecycle getLifecycle() {
                return lifecycle;
            }
        };
        IOrderShareService cart = (IOrderShareService) ARouter.getInstance().build("/order/order_service").navigation();
        assertEquals(0, cart.addProductToShoppingCart("10002", 0, 1, 0, callback));
        assertEquals(-1, cart.addProductToShoppingCart("10002", 0, 1, 5, callback));
    }
}
