/*
 * Mutable bean carrying the fields of an order-generation request: payment type, address and
 * balance choice, group identifiers, a red-packet id, and the product and selected-time lists. The
 * two lists reuse the nested item types of RequestParamOrderConfirm, so entries from the confirm
 * step can be passed on unchanged. Setters return void, unlike RequestParam, so the bean is filled
 * field by field rather than by chaining.
 */
package cn.jaldetor.freshmarket.module.order.api.params;

import java.util.List;

public class RequestParamGenOrder {

    private String payType;
    /**
     * Left unset, the int fields addressId, balanceType and redPacketId read as 0, not null, so 0
     * must be handled as the unset value.
     */
    private int addressId;
    private int balanceType;
    private String groupNo;

    /**
     * Products and otdList stay null until their setters are called.
     */
    private List<RequestParamOrderConfirm.RequestParamProduct> products;
    private List<RequestParamOrderConfirm.RequestParamSelectedTime> otdList;
    private String groupOrderNo;
    /**
     * 红包id
     */
    private int redPacketId;
    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public int getAddressId() {
        return addressId;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public int getBalanceType() {
        return balanceType;
    }

    public void setBalanceType(int balanceType) {
        this.balanceType = balanceType;
    }

    public List<RequestParamOrderConfirm.RequestParamProduct> getProducts() {
        return products;
    }

    public void setProducts(List<RequestParamOrderConfirm.RequestParamProduct> products) {
        this.products = products;
    }


    public List<RequestParamOrderConfirm.RequestParamSelectedTime> getOtdList() {
        return otdList;
    }

    public void setOtdList(List<RequestParamOrderConfirm.RequestParamSelectedTime> otdList) {
        this.otdList = otdList;
    }


    public int getRedPacketId() {
        return redPacketId;
    }

    public void setRedPacketId(int redPacketId) {
        this.redPacketId = redPacketId;
    }

    public String getGroupNo() {
        return groupNo;
    }

    public void setGroupNo(String groupNo) {
        this.groupNo = groupNo;
    }

    public String getGroupOrderNo() {
        return groupOrderNo;
    }

    public void setGroupOrderNo(String groupOrderNo) {
        this.groupOrderNo = groupOrderNo;
    }

    @Override
    public String toString() {
        // Only payType, addressId, balanceType, products and otdList appear in the text; the list
        // entries print through their own toString.
        return "RequestParamGenOrder{" +
                "payType='" + payType + '\'' +
                ", addressId=" + addressId +
                ", balanceType=" + balanceType +
                ", products=" + products +
                ", otdList=" + otdList +
                '}';
    }
}
