package cn.jaldetor.freshmarket.module.product.request;

/**
 * Request body for ProductApi.getPrefrentail: the product whose offers are listed.
 */
public class PreferentailRequstParam {
    private String sku;

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }
}
