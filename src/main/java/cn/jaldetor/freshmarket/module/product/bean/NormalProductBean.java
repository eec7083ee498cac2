/*
 * List item that wraps one ProductBean and forwards the SKU, name, stock, position, prices,
 * promotion tag, cart name and group ID to it. Each forward has a fallback for when no product is
 * set. The public fields carry a recommendation flag, a keyword and request IDs alongside the
 * product.
 */
package cn.jaldetor.freshmarket.module.product.bean;

import cn.jaldetor.freshmarket.module.base.bean.PricePro;
import cn.jaldetor.freshmarket.module.product.interfaces.ProductListItem;

public class NormalProductBean extends BaseCellBean implements ProductListItem {
    private ProductBean normalProducts;
    public boolean isRecommend;

    public String keyWord;

    public String searchRequestId;

    public String recommendRequestId;

    public ProductBean getNormalProducts() {
        return normalProducts;
    }

    public void setNormalProducts(ProductBean normalProducts) {
        this.normalProducts = normalProducts;
    }

    @Override
    public String getSku() {
        // Returns an empty string when no product is set, while getPromotionTag and getCartName
        // return null in that case, so callers must handle both conventions.
        return normalProducts == null?"":normalProducts.getSku();
    }

    /**
     * Uses stock alone, not ProductBean.isSellOut: stock 0 or -1 gives true, and a missing product
     * gives false.
     */
    public boolean isSellOut(){
        return normalProducts!=null && normalProducts.getStock() <=0;
    }

    public String getProductName(){
        return normalProducts != null?normalProducts.getName():"";
    }

    @Override
    public void setPosInProductList(int pos) {
        if(normalProducts != null){
            normalProducts.setPosInProductList(pos);
        }
    }

    @Override
    public int getPosInProductList() {
        // Returns -1 when there is no product. setPosInProductList does nothing in that case, so a
        // position set before setNormalProducts is lost.
        return normalProducts != null ? normalProducts.getPosInProductList() : -1;
    }

    public String getPromotionTag() {
        return normalProducts == null ? null : normalProducts.getPromotionTag();
    }

    /**
     * Both price getters return null when either the product or its PricePro is missing.
     */
    public PricePro.Price getVIPPrice() {
        return normalProducts != null && normalProducts.getPricePro() != null ?
                normalProducts.getPricePro().getVip() : null;
    }

    public PricePro.Price getPrice() {
        return normalProducts != null && normalProducts.getPricePro() != null ?
                normalProducts.getPricePro().getNoVip() : null;
    }

    @Override
    public String getSecondGroupId() {
        // Falls back to the BaseCellBean value only when no product is set; a product with a null
        // categoryGroupId still returns null.
        return normalProducts == null ? super.getSecondGroupId() :
                normalProducts.getCategoryGroupId();
    }

    public String getCartName() {
        return normalProducts == null ? null : normalProducts.getCartName();
    }
}
