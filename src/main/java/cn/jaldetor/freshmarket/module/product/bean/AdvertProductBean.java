/*
 * Pairs one advertisement with one product in a list cell and can split itself into two separate
 * cells for display. Product identity and list position come from the wrapped ProductsEntity. A
 * shared list of skus records which products have been placed: hasLoaded checks that list and
 * addToLoaded appends to it.
 */
package cn.jaldetor.freshmarket.module.product.bean;

import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.product.interfaces.ProductListItem;

import java.util.List;

/**
 * 广告商品
 */

public class AdvertProductBean  extends BaseCellBean implements ProductListItem {

    /**
     * Decides the order in unpacking: 0 puts the advert cell first, and any other value puts the
     * product cell first.
     */
    private int position;
    private ProductsEntity normalProducts;
    private ResourceBean adInfo;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public ProductsEntity getNormalProducts() {
        return normalProducts;
    }

    public void setNormalProducts(ProductsEntity normalProducts) {
        this.normalProducts = normalProducts;
    }

    public ResourceBean getAdInfo() {
        return adInfo;
    }

    public void setAdInfo(ResourceBean adInfo) {
        this.adInfo = adInfo;
    }

    public boolean hasLoaded(List<String> skuList) {
        // True only when the list is non-empty, a product is set, its sku is non-empty and that
        // sku is already in the list.
        return !StringUtils.isEmptyCollection(skuList) && normalProducts != null && !StringUtils.isEmptyString(normalProducts.getSku()) && skuList.contains(normalProducts.getSku());
    }

    public void addToLoaded(List<String> skuList) {
        if (skuList != null && normalProducts != null && !StringUtils.isEmptyString(normalProducts.getSku())) {
            // The position is the list size before appending, which is the index the sku gets:
            // with 3 skus loaded it becomes 3. Nothing here checks for an existing entry, so a
            // second call adds the sku again.
            normalProducts.setPosInProductList(skuList.size());
            skuList.add(normalProducts.getSku());
        }
    }

    @Override
    public String getSku() {
        return normalProducts == null ? "" : normalProducts.getSku();
    }

    public String getProductName() {
        return normalProducts == null ? "" : normalProducts.getName();
    }

    @Override
    public void setPosInProductList(final int posInProductList) { }

    @Override
    public int getPosInProductList() {
        return normalProducts == null ? -1 : normalProducts.getPosInProductList();
    }

    @Override
    public AdvertProductBean clone() {
        // Copies only the shared cell fields, so position, adInfo and normalProducts stay unset
        // and unpacking can give each copy a single payload.
        final AdvertProductBean bean = new AdvertProductBean();
        bean.setBgColor(getBgColor());
        bean.setBgImage(getBgImage());
        bean.setCellType(getCellType());
        bean.setSecondGroupId(getSecondGroupId());
        return bean;
    }

    public void unpacking(final List<BaseCellBean> data, final String bgImage) {
        if (data != null) {
            final AdvertProductBean advert = clone();
            advert.setAdInfo(adInfo);

            final AdvertProductBean normal = clone();
            normal.setNormalProducts(normalProducts);

            // The override bgImage goes to whichever cell is added first; the other cell keeps the
            // background copied by clone.
            if (position == 0) {
                if (!StringUtils.isEmptyString(bgImage)) {
                    advert.setBgImage(bgImage);
                }
                data.add(advert);
                data.add(normal);
            } else {
                if (!StringUtils.isEmptyString(bgImage)) {
                    normal.setBgImage(bgImage);
                }
                data.add(normal);
                data.add(advert);
            }
        }
    }
}
