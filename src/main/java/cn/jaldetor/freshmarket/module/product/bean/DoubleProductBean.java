/*
 * A product cell that holds a list of products and reports its identity and position from the
 * first one. It can also be split into one cell per product. A shared list of skus tracks
 * placement: hasLoaded tests whether any held product is already in it, and addToLoaded appends
 * each product and stores its index on that product.
 */
package cn.jaldetor.freshmarket.module.product.bean;

import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.product.interfaces.ProductListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 双列商品
 */

public class DoubleProductBean extends BaseCellBean implements ProductListItem {
    private List<ProductsEntity> doubleProducts;

    public List<ProductsEntity> getDoubleProducts() {
        return doubleProducts;
    }

    public void setDoubleProducts(List<ProductsEntity> doubleProducts) {
        this.doubleProducts = doubleProducts;
    }

    @Override
    public String getSku() {
        // A missing or empty list, or a null first product, gives an empty sku rather than null.
        return StringUtils.isEmptyCollection(doubleProducts) || doubleProducts.get(0) == null?
                "" : doubleProducts.get(0).getSku();
    }

    public String getProductName() {
        return StringUtils.isEmptyCollection(doubleProducts) || doubleProducts.get(0) == null?
                "" : doubleProducts.get(0).getName();
    }

    @Override
    public void setPosInProductList(final int posInProductList) { }

    @Override
    public int getPosInProductList() {
        return StringUtils.isEmptyCollection(doubleProducts) || doubleProducts.get(0) == null?
                -1 : doubleProducts.get(0).getPosInProductList();
    }

    public boolean hasLoaded(final List<String> skuList) {
        if (StringUtils.isEmptyCollection(skuList) || StringUtils.isEmptyCollection(doubleProducts)) {
            return false;
        }
        for (final ProductsEntity product : doubleProducts) {
            if (product != null && skuList.contains(product.getSku())) {
                return true;
            }
        }
        return false;
    }

    public void addToLoaded(final List<String> skuList) {
        if (skuList != null && !StringUtils.isEmptyCollection(doubleProducts)) {
            for (final ProductsEntity product : doubleProducts) {
                if (product != null && !StringUtils.isEmptyString(product.getSku())) {
                    // Each product gets the index its sku is about to take: with 5 skus loaded and
                    // two products, they receive 5 and 6. Products with an empty sku are neither
                    // numbered nor added.
                    product.setPosInProductList(skuList.size());
                    skuList.add(product.getSku());
                }
            }
        }
    }

    @Override
    public boolean hasInfoList() {
        return !StringUtils.isEmptyCollection(doubleProducts);
    }

    public DoubleProductBean addItem(ProductsEntity product) {
        // Adds only to a missing or empty list, so a cell built this way holds one product. Later
        // calls change nothing but still return this for chaining.
        if (doubleProducts == null) {
            doubleProducts = new ArrayList<>(2);
            doubleProducts.add(product);
        } else if (doubleProducts.size() == 0){
            doubleProducts.add(product);
        }
        return this;
    }

    public DoubleProductBean setBackgroundImage(String bgImage) {
        setBgImage(bgImage);
        return this;
    }

    @Override
    public DoubleProductBean clone() {
        final DoubleProductBean bean = new DoubleProductBean();
        bean.setBgColor(getBgColor());
        bean.setBgImage(getBgImage());
        bean.setCellType(getCellType());
        bean.setSecondGroupId(getSecondGroupId());
        // Gets a fresh empty list rather than the original, so addItem in unpacking fills each
        // copy with its own single product.
        bean.setDoubleProducts(new ArrayList<ProductsEntity>(2));
        return bean;
    }

    public void unpacking(final List<BaseCellBean> data, String bgImage) {
        if (data != null) {
            if (StringUtils.isEmptyCollection(doubleProducts)) {
                if (!StringUtils.isEmptyString(bgImage)) {
                    setBgImage(bgImage);
                }
                data.add(this);
            } else {
                // Makes one cell per product, null entries included. The override bgImage goes
                // only to the first cell and is then cleared: with three products and bgImage "x",
                // only the first cell gets "x" and the others keep the copied background.
                for (final ProductsEntity product : doubleProducts) {
                    final DoubleProductBean bean = clone();
                    bean.addItem(product);
                    if (!StringUtils.isEmptyString(bgImage)) {
                        bean.setBgImage(bgImage);
                        bgImage = "";
                    }
                    data.add(bean);
                }
            }
        }
    }
}
