package cn.jaldetor.freshmarket.module.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cn.jaldetor.basiclib.net.error.ApiException;
import cn.jaldetor.freshmarket.module.product.bean.BannerListBean;
import cn.jaldetor.freshmarket.module.product.bean.HomePageProductBean;
import cn.jaldetor.freshmarket.module.product.bean.NormalProductBean;
import cn.jaldetor.freshmarket.module.product.bean.PromotionInfo;
import cn.jaldetor.freshmarket.module.product.bean.SecondGroupListBean;
import cn.jaldetor.freshmarket.module.product.request.GetPreferentailRequestParam;
import cn.jaldetor.freshmarket.module.product.request.PreferentailRequstParam;
import cn.jaldetor.freshmarket.module.product.request.ProductRequestParam;
import cn.jaldetor.freshmarket.module.product.request.api.ProductApi;
import cn.jaldetor.freshmarket.module.product.request.api.ProductApiManager;
import cn.jaldetor.stubs.server.BackendServer;

import java.io.IOException;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The product calls as the app makes them: ProductApiManager, pointed at the stand-in by
 * ProductInitService at the start, and cells read by the cell type.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductApiTest {

    @BeforeClass
    public static void startBackend() throws IOException {
        // Only the URL is kept, and it is set before the API is first used.
        System.setProperty("freshmarket.server", BackendServer.start(0).baseUrl());
    }

    @Test
    public void aCategoryIsPagedAndAStaleVersionStartsOver() {
        ProductApi api = ProductApiManager.getProductApi();
        ProductRequestParam param = new ProductRequestParam();
        param.setSecondGroupId("c100");
        param.setIsHome(1);
        // blockingFirst waits for the first item, so the test needs no looper polling.
        HomePageProductBean first = api.getProductPage(param).blockingFirst();
        assertTrue(first.getCellList().get(0) instanceof BannerListBean);
        assertTrue(first.getCellList().get(3) instanceof SecondGroupListBean);
        assertEquals("10001", ((NormalProductBean) first.getCellList().get(4)).getSku());
        // 4 is the index of the last product on the page, which is cell 4 here.
        assertEquals(4, first.getLastProductIndex());

        // Passing back the index and version asks for the page that follows, under the same
        // category version.
        param.setLastProductIndex(first.getLastProductIndex());
        param.setCategoryVersion(first.getCategoryVersion());
        HomePageProductBean last = api.getProductPage(param).blockingFirst();
        assertEquals(1, last.getCellList().size());
        assertEquals("10005", ((NormalProductBean) last.getCellList().get(0)).getSku());
        // -1 marks that no products remain after this page.
        assertEquals(-1, last.getLastProductIndex());

        // A version that differs from the server's makes the answer ask for a force refresh
        // instead of a page.
        param.setCategoryVersion("v0");
        assertTrue(api.getProductPage(param).blockingFirst().forceRefresh());
    }

    @Test
    public void aVoucherIsTakenOnce() {
        ProductApi api = ProductApiManager.getProductApi();
        GetPreferentailRequestParam take = new GetPreferentailRequestParam();
        take.setSku("10001");
        take.setVoucherId("v102");
        assertTrue(api.getVoucher(take).blockingFirst().isReceiveStatus());
        try {
            api.getVoucher(take).blockingFirst();
            fail();
        } catch (RuntimeException e) {
            // blockingFirst rethrows the error as a RuntimeException here, with the ApiException
            // and its code as the cause.
            assertEquals(3002, ((ApiException) e.getCause()).getCode());
        }
        PreferentailRequstParam offers = new PreferentailRequstParam();
        offers.setSku("10001");
        PromotionInfo info = api.getPrefrentail(offers).blockingFirst();
        // The voucher just taken is second in the offers list and is marked taken, while the first
        // stays untaken.
        assertEquals("v102", info.getVoucherList().get(1).getVoucherId());
        assertTrue(info.getVoucherList().get(1).isReceiveStatus());
        assertFalse(info.getVoucherList().get(0).isReceiveStatus());
    }
}
