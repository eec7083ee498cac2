package cn.jaldetor.freshmarket.module.product.request;

/**
 * Request body for ProductApi.getVoucher: the voucher to take, for the product it was offered on.
 */
public class GetPreferentailRequestParam {
    private String voucherId;
    private String sku;

    public String getVoucherId() {
        return voucherId;
    }

    public void setVoucherId(String voucherId) {
        this.voucherId = voucherId;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }
}
