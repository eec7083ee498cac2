/*
 * Holds the state of an order being confirmed: the prepare response, cart items, address, pay
 * type, coupon, remark and item count. Besides plain accessors, it builds request data from the
 * cart items, split by whether each item is active.
 */
package cn.jaldetor.freshmarket.module.order.orderConfirm.state;

import cn.jaldetor.freshmarket.module.base.bean.ShoppingCart;
import cn.jaldetor.freshmarket.module.base.bean.UserAddress;
import cn.jaldetor.freshmarket.module.base.utils.CommonUtils;
import cn.jaldetor.freshmarket.module.order.orderConfirm.bean.DisplayList;
import cn.jaldetor.freshmarket.module.order.orderConfirm.bean.ShoppingCartPrepare;
import cn.jaldetor.freshmarket.module.order.shoppingcart.api.ShoppingCartReqParam;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class OrderConfirmData {

    private ShoppingCartPrepare prepare;
    private List<ShoppingCart> cartItems = new ArrayList<>();

    private UserAddress address;
    private int itemCount = 0;
    /**
     * Defaults to "wxpay" until setPayType changes it.
     */
    private String payType = "wxpay";
    private String couponId, remark;

    public ShoppingCartPrepare getPrepare() {
        return prepare;
    }

    public void setPrepare(ShoppingCartPrepare prepare) {
        this.prepare = prepare;
    }

    public List<ShoppingCart> getCartItems() {
        return cartItems;
    }

    public void setCartItems(List<? extends ShoppingCart> cartItems) {
        this.cartItems.clear();
        // Copies into the held list, so later changes to the argument do not reach it. A null
        // argument makes addAll throw after the list is already cleared.
        this.cartItems.addAll(cartItems);
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public UserAddress getAddress() {
        return address;
    }

    public void setAddress(UserAddress address) {
        this.address = address;
    }

    public List<DisplayList> getDisplayList(){
        return prepare == null ? null : prepare.priceArea.displayList;
    }

    public String getCouponId() {
        return couponId;
    }

    public String getRemark() {
        return remark;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    /**
     * Builds a JSON array of sku, quantity and nationwide for cart items whose active flag equals
     * isActive. Returns an empty string when the cart is empty or nothing matches. For example,
     * with two active items and isActive false, the list stays empty and "" comes back.
     */
    public String buildSkusJson(boolean isActive){
        List<ShoppingCartReqParam.SkusBean> skuList = null;
        if(!cartItems.isEmpty()){
            skuList = new ArrayList<>();
            for (ShoppingCart cart: cartItems) {
                if(cart.isActiveItem() == isActive){
                    ShoppingCartReqParam.SkusBean skus = new ShoppingCartReqParam.SkusBean();
                    skus.setSku(cart.getSku());
                    skus.setQuantity(cart.getQuantity());
                    skus.setNationwide(cart.getNationwide());
                    skuList.add(skus);
                }
            }
        }
        return CommonUtils.isCollectionEmpty(skuList) ? "" : JSONObject.toJSONString(skuList);
    }

    /**
     * Unlike buildSkusJson, this returns null for an empty cart but an empty list when the cart
     * has items and none match. The returned list is raw and holds only sku values.
     */
    public List selectSkus(boolean isActive){
        List result = null;
        if(!cartItems.isEmpty()){
            result = new ArrayList<>();
            for (ShoppingCart cart: cartItems) {
                if(cart.isActiveItem() == isActive){
                    result.add(cart.getSku());
                }
            }
        }
        return result;
    }

}
