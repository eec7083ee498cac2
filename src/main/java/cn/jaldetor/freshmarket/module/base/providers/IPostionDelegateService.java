package cn.jaldetor.freshmarket.module.base.providers;

import cn.jaldetor.freshmarket.module.base.bean.ChromeInfo;
import cn.jaldetor.freshmarket.module.base.bean.UserAddress;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 定位与收货地址服务, 由定位模块在 /position/service_location 提供.
 */
public interface IPostionDelegateService extends IProvider {

    String getStationCode();

    String getAddressCode();

    int getChromeType();

    int getDeliveryType();

    String getCurrentLng();

    String getCurrentLat();

    /**
     * Picks the starting address (last order address, device location, IP address) and asks for
     * its chrome info.
     */
    void requestLocation();

    /**
     * One device location fix, posted on RxBus as a LocationInfo (an empty one on failure).
     */
    void refreshLocation();

    /**
     * Stores the current address: area code, city name, address name, latitude, longitude.
     */
    void updateLocation(String areaCode, String cityName, String addressName, String lat, String lng);

    void reportPosition(String areaCode, String cityName, String stationCode, String lng, String lat);

    boolean isAddressReady();

    String getCityName();

    String getAreaCode();

    boolean isLocationValid();

    String getLocation();

    void saveUserAddress(UserAddress userAddress);

    void setEnabled(boolean enabled);

    UserAddress getUserAddress();

    int getAddressType();

    String getLocationJson();

    /**
     * The text that names the current address: its name, else its city.
     */
    String getLocationText();

    String getAddress();

    void refresh();

    void setForeground(boolean foreground);

    int getLocationType();

    void setInterval(int addressState);

    void setPage(String stationCode);

    void release();

    void stopTracking();

    ChromeInfo getChromeInfo();
}
