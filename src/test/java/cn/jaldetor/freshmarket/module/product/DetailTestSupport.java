package cn.jaldetor.freshmarket.module.product;

import cn.jaldetor.freshmarket.TestBackend;

import cn.jaldetor.freshmarket.module.product.view.ProductDetailActivity;
import cn.jaldetor.stubs.server.BackendServer;

import com.alibaba.android.arouter.launcher.ARouter;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The backend stand-in for the product detail tests, opening the detail by its route, and waiting.
 */
final class DetailTestSupport {

    /** Starts the stand-in and points the app at it; call before the app starts. */
    static BackendServer startBackend() {
        return TestBackend.start();
    }

    /**
     * Opens /product/product_detail as the app's lists do, and starts the Activity it asked for.
     * ARouter keeps the first test's application, so each test hands it its own.
     */
    static ProductDetailActivity open(String sku) throws InterruptedException {
        ARouter.getInstance().build("/product/product_detail").withString("sku", sku).navigation(RuntimeEnvironment.getApplication());
        return Robolectric.buildActivity(ProductDetailActivity.class, GroupInfoTest.next(ProductDetailActivity.class)).setup().get();
    }

    /** Runs the main looper until the condition holds (at most 5 s). */
    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        return TestBackend.waitFor(condition);
    }
}
