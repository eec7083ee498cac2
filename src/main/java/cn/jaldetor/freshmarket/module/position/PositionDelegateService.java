/*
 * Serves the position module through a routed delegate, and nearly every method forwards to the
 * static AddressStore or to the AppAddressManager singleton. Some pairs of methods read or write
 * the same stored value under different names. requestLocation needs init to have run first, since
 * init creates the LocationService it calls. refreshLocation registers this object as an observer
 * of the map provider and starts it. update then consumes one LocationEvent and broadcasts the
 * result over RxBus.
 */
package cn.jaldetor.freshmarket.module.position;

import android.content.Context;

import cn.jaldetor.basiclib.utils.RxBus;
import cn.jaldetor.freshmarket.module.base.bean.ChromeInfo;
import cn.jaldetor.freshmarket.module.base.bean.UserAddress;
import cn.jaldetor.freshmarket.module.base.event.PresenterEvent;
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

@Route(path = "/position/service_location")
public class PositionDelegateService implements IPostionDelegateService, Observer {

    /**
     * Null until init runs, so requestLocation must not be called before init.
     */
    private LocationService locationService;

    @Override
    public void requestLocation() {
        locationService.requestLocation();
    }

    @Override
    public String getCityName() {
        return AddressStore.getCityName();
    }

    @Override
    public String getAreaCode() {
        // Returns the same stored code as getAddressCode.
        return AddressStore.getAddressCode();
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
    public void saveUserAddress(UserAddress userAddress) {
        AddressStore.saveUserAddress(userAddress);
    }

    @Override
    public UserAddress getUserAddress() {
        return AddressStore.getUserAddress();
    }

    @Override
    public int getAddressType() {
        // Reads the same stored value as getChromeType.
        return AddressStore.getChromeType();
    }

    @Override
    public String getLocationJson() {
        return AppAddressManager.getLocationJson();
    }

    @Override
    public ChromeInfo getChromeInfo() {
        return AppAddressManager.getInstance().getChromeInfo();
    }

    @Override
    public void refreshLocation() {
        // Registering before start means update can receive even a result the provider sends as
        // soon as it starts.
        LocationManager.getInstance().getProvider().addLocationObserver(this);
        LocationManager.getInstance().getProvider().start();
    }

    @Override
    public String getStationCode() {
        return AddressStore.getStationCode();
    }

    @Override
    public String getAddressCode() {
        return AddressStore.getAddressCode();
    }

    @Override
    public int getChromeType() {
        return AddressStore.getChromeType();
    }

    @Override
    public int getDeliveryType() {
        return AddressStore.getDeliveryType();
    }

    @Override
    public String getCurrentLng() {
        return AddressStore.getLongitude();
    }

    @Override
    public String getCurrentLat() {
        return AddressStore.getLatitude();
    }

    @Override
    public void updateLocation(String areaCode, String cityName, String addressName, String lat, String lng) {
        // Unlike reportPosition, this keeps all five values, including the address name and
        // coordinates.
        AddressStore.saveAddress(areaCode, cityName, addressName, lat, lng);
    }

    /**
     * Reports the area and station a page now shows; the position arguments are not kept.
     */
    @Override
    public void reportPosition(String areaCode, String cityName, String stationCode, String lng, String lat) {
        AddressStore.setAddressCode(areaCode);
        AddressStore.setStationCode(stationCode);
    }

    /**
     * An address is stored and its city is served.
     */
    @Override
    public boolean isAddressReady() {
        return AddressStore.hasAddress() && AddressStore.isChromeCity();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Stores the flag as the use-location setting. Nothing here starts or stops the provider.
        AddressStore.setUseLocation(enabled);
    }

    @Override
    public String getLocationText() {
        String name = AddressStore.getAddressName();
        // An empty stored address name falls back to the city name. getAddressName must not return
        // null, since isEmpty is called on it directly.
        return name.isEmpty() ? AddressStore.getCityName() : name;
    }

    @Override
    public String getAddress() {
        // Gives the same text as getLocationText.
        return getLocationText();
    }

    @Override
    public void refresh() {
        AddressRefresher.getInstance().refresh(true, 1);
    }

    @Override
    public void setForeground(boolean foreground) {
        AppAddressManager.getInstance().setHasUsedAddress(foreground);
    }

    @Override
    public int getLocationType() {
        return AppAddressManager.getInstance().getAddressState();
    }

    /**
     * Writes the address state that getLocationType reads back.
     */
    @Override
    public void setInterval(int addressState) {
        AppAddressManager.getInstance().setAddressState(addressState);
    }

    @Override
    public void setPage(String stationCode) {
        AddressStore.setStationCode(stationCode);
    }

    @Override
    public void release() {
        // Does the same thing as stopTracking.
        AppAddressManager.getInstance().unregisterSelf();
    }

    @Override
    public void stopTracking() {
        AppAddressManager.getInstance().unregisterSelf();
    }

    @Override
    public void init(Context context) {
        locationService = new LocationService();
    }

    /**
     * Handles a single location result. The service detaches itself and stops the client before
     * posting, so later fixes do not reach it again. The pages that asked for the refresh (order
     * confirm) take it as a location-based PresenterEvent with the current user address.
     */
    @Override
    public void update(Observable observable, Object data) {
        // Data that is not a LocationEvent is ignored, and the observer stays registered.
        if (data instanceof LocationEvent) {
            LocationEvent event = (LocationEvent) data;
            LocationManager.getInstance().getProvider().removeObserver(this);
            LocationManager.getInstance().getProvider().stop();

            // Only an interval of zero posts the event's own location. Any other value posts a
            // new, empty LocationInfo instead, so subscribers still get a message. For example,
            // interval 0 sends the location and then PresenterEvent(true, address), while interval
            // 5 sends an empty LocationInfo and then PresenterEvent(false, address).
            if (event.getInterval() == 0) {
                RxBus.getInstance().post(event.getLocation());
            } else {
                RxBus.getInstance().post(new LocationInfo());
            }
            RxBus.getInstance().post(new PresenterEvent(event.getInterval() == 0, AddressStore.getUserAddress()));
        }
    }
}
