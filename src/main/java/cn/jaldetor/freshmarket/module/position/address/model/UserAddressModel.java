package cn.jaldetor.freshmarket.module.position.address.model;

import cn.jaldetor.freshmarket.module.base.bean.UserAddress;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * State of the address screens: the mode they were opened in (0 pick an address for an order, 1 my
 * addresses, 2 view only), the address selected or being edited, the city and the user's
 * addresses.
 */
public class UserAddressModel {

    private int addressType;
    private UserAddress userAddress;
    private String city;
    private int selectedAddressId = -1;
    private final List<UserAddress> addresses = new ArrayList<>();

    public int getAddressType() {
        return addressType;
    }

    public void setAddressType(int addressType) {
        this.addressType = addressType;
    }

    public UserAddress getUserAddress() {
        return userAddress;
    }

    public void setUserAddress(UserAddress userAddress) {
        this.userAddress = userAddress;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getSelectedAddressId() {
        return selectedAddressId;
    }

    public void setSelectedAddressId(int selectedAddressId) {
        this.selectedAddressId = selectedAddressId;
    }

    /**
     * The id of the selected address, "" without one.
     */
    public String getAddressId() {
        return userAddress == null ? "" : String.valueOf(userAddress.id);
    }

    public List<UserAddress> getAddresses() {
        return addresses;
    }

    /**
     * Takes the list from the answer's "data"; an answer without one leaves the list empty.
     */
    public void setAddressList(String result) {
        addresses.clear();
        JSONObject body = JSON.parseObject(result);
        if (body != null && body.getJSONArray("data") != null) {
            addresses.addAll(JSON.parseArray(body.getJSONArray("data").toJSONString(), UserAddress.class));
        }
    }
}
