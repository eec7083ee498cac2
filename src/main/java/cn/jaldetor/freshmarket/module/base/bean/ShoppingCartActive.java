package cn.jaldetor.freshmarket.module.base.bean;

/**
 * A checked cart line handed to order confirm as product_json ({sku, quantity or count, nationwide}).
 */
public class ShoppingCartActive extends ShoppingCart {

    /** The cart's merge names the quantity "count". */
    public void setCount(int count) {
        setQuantity(count);
    }
}
