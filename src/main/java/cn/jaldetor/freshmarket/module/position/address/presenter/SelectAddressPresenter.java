/*
 * Holds the state of an address-picking screen. Region code, city name, selected index, the chosen
 * result and a changed flag all live in a SelectAddressModel that the presenter creates, and each
 * getter or setter forwards to it. The last user address is instead stored through static
 * AppAddressManager calls, so it is not held by this presenter or its model.
 */
package cn.jaldetor.freshmarket.module.position.address.presenter;

import cn.jaldetor.freshmarket.module.base.bean.UserAddress;
import cn.jaldetor.freshmarket.module.base.network.ApiClient;
import cn.jaldetor.freshmarket.module.position.address.bean.SelectAddressResult;
import cn.jaldetor.freshmarket.module.position.address.manager.AppAddressManager;
import cn.jaldetor.freshmarket.module.position.address.model.SelectAddressModel;
import cn.jaldetor.freshmarket.module.position.address.view.SelectAddressView;

public class SelectAddressPresenter {


    private SelectAddressView view;
    private SelectAddressModel model;
    private final String tag = getClass().getSimpleName();


    public SelectAddressPresenter(SelectAddressView view) {
        this.view = view;
        model = new SelectAddressModel();
    }


    public void setRegionCode(String code) {
        model.setRegionCode(code);
    }


    public String getRegionCode() {
        return model.getRegionCode();
    }


    public void setCityName(String cityName) {
        model.setCityName(cityName);
    }


    public int getSelectedIndex() {
        return model.getSelectedIndex();
    }


    public void setSelectedIndex(int selectedIndex) {
        model.setSelectedIndex(selectedIndex);
    }


    public SelectAddressResult getSelectResult() {
        return model.getSelectResult();
    }


    public void setSelectResult(SelectAddressResult result) {
        model.setSelectResult(result);
    }


    /**
     * Goes to AppAddressManager rather than the model, so the saved address is shared beyond this
     * screen; clearUserAddress removes it the same way.
     */
    public void saveUserAddress(UserAddress userAddress) {
        AppAddressManager.setLastUserAddress(userAddress);
    }


    public void clearUserAddress() {
        AppAddressManager.clearAddress();
    }


    /**
     * Cancels pending ApiClient work keyed to this presenter instance; call it when the screen
     * goes away.
     */
    public void cancelRequests() {
        ApiClient.cancelRequests(this);
    }


    public boolean isAddressChanged() {
        return model.isAddressChanged();
    }


    public void setAddressChanged(boolean isAddressChange) {
        model.setAddressChanged(isAddressChange);
    }
}
