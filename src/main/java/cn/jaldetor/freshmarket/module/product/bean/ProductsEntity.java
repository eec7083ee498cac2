/*
 * One product in a product list. Besides its JSON fields it carries client-side state: the
 * subscription flag, which is set through BaseSubscibe, the cart count and the product's position
 * in its list.
 */
package cn.jaldetor.freshmarket.module.product.bean;

/**
 * 商品列表中的一个商品. The snake_case names are the JSON keys.
 */
public class ProductsEntity implements BaseSubscibe {
    private String sku;
    private String name;
    private String cart_image;
    private String cart_btn_name;
    private int vip_exclusive;
    private boolean sell_out;
    /**
     * Written through the BaseSubscibe override below, so code that holds only the interface can
     * change it.
     */
    private boolean subscibe;
    /**
     * Cart count shown by the buy view; not part of the product data.
     */
    private int count;
    /**
     * The product's index in the list that holds it. It stays 0 until the list builder sets it, so
     * it is only meaningful after that.
     */
    private int posInProductList;

    /**
     * Part of BaseSubscibe, which identifies a product by its sku.
     */
    @Override
    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCart_image() {
        return cart_image;
    }

    public void setCart_image(String cart_image) {
        this.cart_image = cart_image;
    }

    public String getCart_btn_name() {
        return cart_btn_name;
    }

    public void setCart_btn_name(String cart_btn_name) {
        this.cart_btn_name = cart_btn_name;
    }

    /**
     * 1 marks a VIP-only product.
     */
    public int getVip_exclusive() {
        return vip_exclusive;
    }

    public void setVip_exclusive(int vip_exclusive) {
        this.vip_exclusive = vip_exclusive;
    }

    /**
     * Read through getSell_out rather than an is-prefixed getter; false when the key is absent.
     */
    public boolean getSell_out() {
        return sell_out;
    }

    public void setSell_out(boolean sell_out) {
        this.sell_out = sell_out;
    }

    public boolean isSubscibe() {
        return subscibe;
    }

    @Override
    public void setSubscibe(boolean isSubscibe) {
        this.subscibe = isSubscibe;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getPosInProductList() {
        return posInProductList;
    }

    public void setPosInProductList(int posInProductList) {
        this.posInProductList = posInProductList;
    }
}
