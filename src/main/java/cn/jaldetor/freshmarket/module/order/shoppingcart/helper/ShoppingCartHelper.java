/*
 * Turns the cart's RecyclerView rows into SkusBean lists and wraps them in ShoppingCartReqParam
 * objects for the cart API. The four filters all walk the rows the same way: skip nulls and rows
 * whose data type is not 0, cast the payload to ProductItemsBean, then keep items by validity,
 * checked state or group. The build methods pair an operation string, such as one of the constants
 * here, with zero, one or many skus. cacheCartProducts then mirrors a loaded cart into
 * PageStatsManager's counters, keyed by sku, after clearing them.
 */
package cn.jaldetor.freshmarket.module.order.shoppingcart.helper;

import cn.jaldetor.freshmarket.module.base.manager.PageStatsManager;
import cn.jaldetor.freshmarket.module.order.shoppingcart.api.ShoppingCartReqParam;
import cn.jaldetor.freshmarket.module.order.shoppingcart.bean.ShoppingCartBean;
import cn.jaldetor.freshmarket.module.order.shoppingcart.bean.ShoppingCartRecycleViewItemBean;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCartHelper {

    /**
     * Operation names for the buildOperation methods; they are plain public statics, so any class
     * can reassign them.
     */
    public static String OPERATION_REFRESH = "refresh";
    public static String OPERATION_SELECT = "select";
    public static String OPERATION_ADD = "add";
    public static String OPERATION_UNSELECT = "unselect";
    public static String OPERATION_COUNT = "count";


    /**
     * Collects the valid, checked products as sku, quantity and nationwide triples in row order;
     * invalid items are left out even when checked.
     */
    public static List<ShoppingCartReqParam.SkusBean> getCheckedSkus(List<ShoppingCartRecycleViewItemBean> cartList){
        List<ShoppingCartReqParam.SkusBean> skus=new ArrayList<>();
        // Null or empty input gives a new empty list, never null, so callers can iterate it
        // directly.
        if(cartList==null || cartList.size()<=0){
            return skus;
        }
        for(ShoppingCartRecycleViewItemBean cartItem :cartList) {
            // Only rows of data type 0 hold a ProductItemsBean; the cast below depends on this
            // filter.
            if (cartItem == null || cartItem.getDataType() != 0) {
                continue;
            }
            ShoppingCartBean.TransListBean.ProductItemsBean item = (ShoppingCartBean.TransListBean.ProductItemsBean) cartItem.getT();
            if (item == null || !item.isChecked() || !item.isValid()) {
                continue;
            }
            ShoppingCartReqParam.SkusBean skusBean = new ShoppingCartReqParam.SkusBean();
            skusBean.setSku(item.getSku());
            skusBean.setQuantity(item.getQuantity());
            skusBean.setNationwide(item.getNationwide());
            skus.add(skusBean);
        }
        return skus;
    }

    /**
     * Collects only the invalid products, with quantity negated: an invalid item holding 3 yields
     * a SkusBean with quantity -3.
     */
    public static List<ShoppingCartReqParam.SkusBean> getInvalidSkus(List<ShoppingCartRecycleViewItemBean> cartList){
        List<ShoppingCartReqParam.SkusBean> skus=new ArrayList<>();
        if(cartList==null || cartList.size()<=0){
            return skus;
        }
        for(ShoppingCartRecycleViewItemBean cartItem :cartList) {
            if (cartItem == null || cartItem.getDataType() != 0) {
                continue;
            }
            ShoppingCartBean.TransListBean.ProductItemsBean item = (ShoppingCartBean.TransListBean.ProductItemsBean) cartItem.getT();
            if (item == null || item.isValid()) {
                continue;
            }
            ShoppingCartReqParam.SkusBean skusBean = new ShoppingCartReqParam.SkusBean();
            skusBean.setSku(item.getSku());
            skusBean.setQuantity(0-item.getQuantity());
            skusBean.setNationwide(item.getNationwide());
            skus.add(skusBean);
        }
        return skus;
    }

    /**
     * Filters valid items by checked state: isChecked true keeps checked items, false keeps
     * unchecked ones. Invalid items are always skipped.
     */
    public static List<ShoppingCartReqParam.SkusBean> getSkusByChecked(List<ShoppingCartRecycleViewItemBean> cartList,boolean isChecked){
        List<ShoppingCartReqParam.SkusBean> skus=new ArrayList<>();
        if(cartList==null || cartList.size()<=0){
            return skus;
        }
        for(ShoppingCartRecycleViewItemBean cartItem :cartList) {
            if (cartItem == null || cartItem.getDataType() != 0) {
                continue;
            }
            ShoppingCartBean.TransListBean.ProductItemsBean item = (ShoppingCartBean.TransListBean.ProductItemsBean) cartItem.getT();
            // The ternary skips an item whose checked state differs from isChecked.
            if (item == null || !item.isValid() || (isChecked?(!item.isChecked()):(item.isChecked()))) {
                continue;
            }
            ShoppingCartReqParam.SkusBean skusBean = new ShoppingCartReqParam.SkusBean();
            skusBean.setSku(item.getSku());
            skusBean.setQuantity(item.getQuantity());
            skusBean.setNationwide(item.getNationwide());
            skus.add(skusBean);
        }
        return skus;
    }
    /**
     * Like getSkusByChecked, but it also keeps only items whose group type equals groupType. Each
     * valid product row must have a non-null group type, because equals is called on the item's
     * value.
     */
    public static List<ShoppingCartReqParam.SkusBean> getSkusByGroup(List<ShoppingCartRecycleViewItemBean> cartList, String groupType, boolean isChecked){
        List<ShoppingCartReqParam.SkusBean> skus=new ArrayList<>();
        if(cartList==null || cartList.size()<=0){
            return skus;
        }
        for(ShoppingCartRecycleViewItemBean cartItem :cartList) {
            if (cartItem == null || cartItem.getDataType() != 0) {
                continue;
            }
            ShoppingCartBean.TransListBean.ProductItemsBean item = (ShoppingCartBean.TransListBean.ProductItemsBean) cartItem.getT();
            if (item == null || !item.isValid() || !item.getGroupType().equals(groupType) || (isChecked?(!item.isChecked()):(item.isChecked()))) {
                continue;
            }
            ShoppingCartReqParam.SkusBean skusBean = new ShoppingCartReqParam.SkusBean();
            skusBean.setSku(item.getSku());
            skusBean.setQuantity(item.getQuantity());
            skusBean.setNationwide(item.getNationwide());
            skus.add(skusBean);
        }
        return skus;
    }

    /**
     * 纯操作，无关商品
     *
     * @param operation  操作
     * @return ShoppingCartReqParam
     */
    public static ShoppingCartReqParam buildOperationParam(String operation) {
        // Skus are left unset, so only the operation goes into the request.
        ShoppingCartReqParam shoppingCartReqParam = new ShoppingCartReqParam();
        shoppingCartReqParam.setOperation(operation);
        return shoppingCartReqParam;
    }

    /**
     * 对单一商品操作
     *
     * @param operation  操作
     * @param skusBean   商品
     * @return ShoppingCartReqParam
     */
    public static ShoppingCartReqParam buildOperationSkuParam(String operation, ShoppingCartReqParam.SkusBean skusBean) {
        ShoppingCartReqParam shoppingCartReqParam = new ShoppingCartReqParam();
        List<ShoppingCartReqParam.SkusBean> skusBeans = new ArrayList<>();
        shoppingCartReqParam.setOperation(operation);
        // A null sku gives an empty list rather than a list holding null, so the request always
        // carries a skus list.
        if (skusBean != null) {
            skusBeans.add(skusBean);
        }
        shoppingCartReqParam.setSkus(skusBeans);
        return shoppingCartReqParam;
    }

    /**
     * 对多个商品操作
     *
     * @param operation  操作
     * @param skusBeans   商品
     * @return ShoppingCartReqParam
     */
    public static ShoppingCartReqParam buildOperationSkusParam(String operation, List<ShoppingCartReqParam.SkusBean> skusBeans) {
        // The caller's list is stored as given, so it is neither copied nor null-checked.
        ShoppingCartReqParam shoppingCartReqParam = new ShoppingCartReqParam();
        shoppingCartReqParam.setOperation(operation);
        shoppingCartReqParam.setSkus(skusBeans);
        return shoppingCartReqParam;
    }

    /** 添加商品 */
    public static ShoppingCartReqParam buildSkuParam(ShoppingCartReqParam.SkusBean skusBean) {
        // No operation is set, and the sku is added even when null; ShoppingCartModel.addToCart
        // builds its request this way.
        ShoppingCartReqParam shoppingCartReqParam = new ShoppingCartReqParam();
        List<ShoppingCartReqParam.SkusBean> skusBeans = new ArrayList<>();
        skusBeans.add(skusBean);
        shoppingCartReqParam.setSkus(skusBeans);
        return shoppingCartReqParam;
    }

    /**
     * Replaces PageStatsManager's counter map with one entry per cart product, keyed by sku.
     * quantity goes into the view count, stock into the click count and nationwide into the
     * exposure count. The map is cleared first, so a null or empty cart leaves it empty. A sku
     * that appears in two transactions keeps the later entry.
     */
    public static void cacheCartProducts(ShoppingCartBean bean){
        PageStatsManager.getInstance().getCounters().clear();
        if(bean==null){
            return;
        }
        if(bean.getTransList()!=null && bean.getTransList().size()>0){
            for(ShoppingCartBean.TransListBean trans: bean.getTransList()){
                if(trans.getProductItems()!=null && trans.getProductItems().size()>0){
                    for(ShoppingCartBean.TransListBean.ProductItemsBean productItem: trans.getProductItems()){
                        if(productItem==null){
                            continue;
                        }
                        PageStatsManager.PageCounter counter=new PageStatsManager.PageCounter();
                        counter.setViewCount(productItem.getQuantity());
                        counter.setClickCount(productItem.getStock());
                        counter.setExposureCount(productItem.getNationwide());
                        PageStatsManager.getInstance().getCounters().put(productItem.getSku(),counter);
                    }
                }
            }
        }
    }

}
