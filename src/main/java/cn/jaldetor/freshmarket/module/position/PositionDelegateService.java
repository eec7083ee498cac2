package cn.jaldetor.freshmarket.module.position;

import android.content.Context;

import cn.jaldetor.basiclib.utils.RxBus;
import cn.jaldetor.freshmarket.module.base.bean.ChromeInfo;
import cn.jaldetor.freshmarket.module.base.bean.UserAddress;
import cn.jaldetor.freshmarket.module.base.providers.IPostionDelegateService;
import cn.jaldetor.freshmarket.module.position.address.refresh.AddressRefresher;
import cn.jaldetor.freshmarket.module.position.address.manager.AddressStore;
import cn.jaldetor.freshmarket.module.position.address.manager.AppAddressManager;
import cn.jaldetor.freshmarket.module.position.location.LocationService;
import cn.jaldetor.map.LocationEvent;
import cn.jaldetor.map.LocationInfo;
import cn.jaldetor.map.LocationManager;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.Observable;
import java.util.Observer;

/**
 * Routed service that exposes the position module to other modules. Apart from location requests
 * and updates, every call forwards to AddressStore, AppAddressManager or AddressRefresher.
 */
@Route(path = "/position/service_location")
public class PositionDelegateService implements IPostionDelegateService, Observer {

    private LocationService locationService;

    /**
     * init() must run first, because locationService stays null until then.
     */
    @Override
    public void requestLocation() {
        locationService.requestLocation();
    }

    @Override
    public void saveAddressInfo(String locationJson, String addressJson, String provinceJson, String provinceCode, String hasSupportCity) {
        AddressStore.saveAddressInfo(locationJson, addressJson, provinceJson, provinceCode, hasSupportCity);
    }

    @Override
    public void saveLocationInfo(String locationJson, String addressJson, String provinceJson, String provinceCode, String hasSupportCity) {
        AddressStore.saveLocationInfo(locationJson, addressJson, provinceJson, provinceCode, hasSupportCity);
    }

    @Override
    public boolean hasAddress() {
        return AddressStore.hasAddress();
    }

    @Override
    public String getCityId() {
        return AddressStore.getCityId();
    }

    @Override
    public String getCityName() {
        return AddressStore.getCityName();
    }

    @Override
    public String getAreaCode() {
        return AddressStore.getAreaCode();
    }

    @Override
    public boolean isLocationValid() {
        return AddressStore.isLocationValid();
    }

    @Override
    public String getLocation() {
        return AddressStore.getLocation();
    }

    @Override
    public void saveLocation(String locationJson) {
        AddressStore.saveLocation(locationJson);
    }

    @Override
    public void saveUserAddress(UserAddress userAddress) {
        AddressStore.saveUserAddress(userAddress);
    }

    @Override
    public void setUseLocation(boolean isUse) {
        AddressStore.setUseLocation(isUse);
    }

    @Override
    public UserAddress getUserAddress() {
        return AppAddressManager.getInstance().getUserAddress();
    }

    @Override
    public int getAddressType() {
        return AddressStore.getAddressType();
    }

    @Override
    public int getAddressSource() {
        return AddressStore.getAddressSource();
    }

    @Override
    public String getLocationJson() {
        return AppAddressManager.getLocationJson();
    }

    @Override
    public void clearAddress() {
        AddressStore.clearAddress();
    }

    @Override
    public String getAddressId() {
        return AddressStore.getAddressId();
    }

    @Override
    public void refreshAddress() {
        AddressRefresher.getInstance().refresh(true, 1);
    }

    @Override
    public void setHasUsedAddress(boolean hasUsedAddress) {
        AppAddressManager.getInstance().setHasUsedAddress(hasUsedAddress);
    }

    @Override
    public int getAddressState() {
        return AppAddressManager.getInstance().getAddressState();
    }

    @Override
    public void setAddressState(int addressState) {
        AppAddressManager.getInstance().setAddressState(addressState);
    }

    @Override
    public void unregisterAddressManager() {
        AppAddressManager.getInstance().unregisterSelf();
    }

    @Override
    public ChromeInfo getChromeInfo() {
        return AppAddressManager.getInstance().getChromeInfo();
    }

    @Override
    public void init(Context context) {
        // The context argument is not used. Only the location service is created here.
        locationService = new LocationService();
    }

    /**
     * Handles a single location result. The service detaches itself and stops the client before
     * posting, so later fixes do not reach it again.
     */
    @Override
    public void update(Observable observable, Object data) {
        // Notifications that are not LocationEvent are ignored and leave the observer attached.
        if (data instanceof LocationEvent) {
            LocationEvent event = (LocationEvent) data;
            LocationManager.getInstance().getLocationClient().removeObserver(this);
            LocationManager.getInstance().getLocationClient().stopLocation();

            // An error code of 0 posts the event's own LocationInfo. Any other code posts an empty
            // LocationInfo, so subscribers still get an answer on failure.
            if (event.getErrorCode() == 0) {
                RxBus.getInstance().post(event.getLocationInfo());
            } else {
                RxBus.getInstance().post(new LocationInfo());
            }
        }
    }
}
