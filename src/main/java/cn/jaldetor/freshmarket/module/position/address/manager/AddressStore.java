/*
 * Persists the app's current address, position, chrome info and last picked user address as
 * strings in one preferences store, with typed getters and setters over them. Every accessor goes
 * through get or put on the static store, so all of them need init to have run first. Booleans and
 * ints are written as their String.valueOf text and read back by comparing or parsing that text.
 * saveAddress and saveAddressInfo write several keys in one call, and clearAddress blanks every
 * key listed in KEYS.
 */
package cn.jaldetor.freshmarket.module.position.address.manager;

import android.content.Context;

import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.base.bean.UserAddress;
import cn.jaldetor.freshmarket.module.base.utils.SpStore;
import cn.jaldetor.freshmarket.module.base.utils.SpUtils;

import com.alibaba.fastjson.JSON;

/**
 * 当前地址的本地存储: the address the app works with (area code, city, address name, position),
 * its chrome info (station, delivery type, chrome type, whether the city is served) and the user
 * address chosen last. Kept in the "position_address" preferences, so it outlives the process.
 * init must run first (PositionInitService does it at the start).
 */
public class AddressStore {

    /**
     * Address source of the fixed default city, used when no other source gave an address.
     */
    public static final int SOURCE_PRESET = 4;

    private static final String KEY_ADDRESS_CODE = "address_code";
    private static final String KEY_CITY_NAME = "city_name";
    private static final String KEY_ADDRESS_NAME = "address_name";
    private static final String KEY_LAT = "lat";
    private static final String KEY_LNG = "lng";
    private static final String KEY_LOCATION = "location";
    private static final String KEY_ADDRESS_INFO = "address_info";
    private static final String KEY_PROVINCE_INFO = "province_info";
    private static final String KEY_PROVINCE_CODE = "province_code";
    private static final String KEY_SUPPORT_CITY = "has_support_city";
    private static final String KEY_USER_ADDRESS = "user_address";
    private static final String KEY_USE_LOCATION = "use_location";
    private static final String KEY_ADDRESS_SOURCE = "address_source";
    private static final String KEY_CHROME_CITY = "chrome_city";
    private static final String KEY_STATION_CODE = "station_code";
    private static final String KEY_DELIVERY_TYPE = "delivery_type";
    private static final String KEY_CHROME_TYPE = "chrome_type";

    /**
     * clearAddress only blanks the keys in this array, so any new key constant must be added here
     * too or it survives a clear.
     */
    private static final String[] KEYS = {KEY_ADDRESS_CODE, KEY_CITY_NAME, KEY_ADDRESS_NAME, KEY_LAT, KEY_LNG,
            KEY_LOCATION, KEY_ADDRESS_INFO, KEY_PROVINCE_INFO, KEY_PROVINCE_CODE, KEY_SUPPORT_CITY,
            KEY_USER_ADDRESS, KEY_USE_LOCATION, KEY_ADDRESS_SOURCE, KEY_CHROME_CITY, KEY_STATION_CODE,
            KEY_DELIVERY_TYPE, KEY_CHROME_TYPE};

    /**
     * Set by init and used by every accessor; until init runs it is null, and any get or put
     * throws NullPointerException.
     */
    private static SpStore store;

    public static void init(Context context) {
        store = SpUtils.getSp(context, "position_address");
    }

    /**
     * Stores the current address in one go.
     */
    public static void saveAddress(String adCode, String cityName, String addressName, String lat, String lng) {
        put(KEY_ADDRESS_CODE, adCode);
        put(KEY_CITY_NAME, cityName);
        put(KEY_ADDRESS_NAME, addressName);
        put(KEY_LAT, lat);
        put(KEY_LNG, lng);
    }

    /**
     * The location and address as JSON texts, as the H5 pages hand them over.
     */
    public static void saveAddressInfo(String locationJson, String addressJson, String provinceJson, String provinceCode, String hasSupportCity) {
        put(KEY_LOCATION, locationJson);
        put(KEY_ADDRESS_INFO, addressJson);
        put(KEY_PROVINCE_INFO, provinceJson);
        put(KEY_PROVINCE_CODE, provinceCode);
        put(KEY_SUPPORT_CITY, hasSupportCity);
    }

    /**
     * Only the area code decides this; a city name or position stored without a code still counts
     * as no address.
     */
    public static boolean hasAddress() {
        return !StringUtils.isEmpty(getAddressCode());
    }

    public static String getAddressCode() {
        return get(KEY_ADDRESS_CODE);
    }

    public static void setAddressCode(String adCode) {
        put(KEY_ADDRESS_CODE, adCode);
    }

    /**
     * The city's code: the area code with its district digits zeroed, e.g. 310104 gives 310100.
     */
    public static String getCityId() {
        String code = getAddressCode();
        // Any length other than 6, including an empty code, comes back unchanged.
        return code.length() == 6 ? code.substring(0, 4) + "00" : code;
    }

    public static String getCityName() {
        return get(KEY_CITY_NAME);
    }

    public static void setCityName(String cityName) {
        put(KEY_CITY_NAME, cityName);
    }

    public static String getAddressName() {
        return get(KEY_ADDRESS_NAME);
    }

    public static void setAddressName(String addressName) {
        put(KEY_ADDRESS_NAME, addressName);
    }

    public static String getLatitude() {
        return get(KEY_LAT);
    }

    public static String getLongitude() {
        return get(KEY_LNG);
    }

    /**
     * A position is stored and the user lets the app use it.
     */
    public static boolean isLocationValid() {
        // Only the exact text "false" blocks the position, so a never-set or cleared use_location
        // flag counts as allowed, while a missing latitude or longitude does not.
        return !"false".equals(get(KEY_USE_LOCATION)) && !StringUtils.isEmpty(getLatitude())
                && !StringUtils.isEmpty(getLongitude());
    }

    public static void setUseLocation(boolean isUse) {
        put(KEY_USE_LOCATION, String.valueOf(isUse));
    }

    public static String getLocation() {
        return get(KEY_LOCATION);
    }

    public static void saveLocation(String locationJson) {
        put(KEY_LOCATION, locationJson);
    }

    public static void saveUserAddress(UserAddress userAddress) {
        // Null is stored as an empty string, which getUserAddress turns back into null.
        put(KEY_USER_ADDRESS, userAddress == null ? "" : JSON.toJSONString(userAddress));
    }

    /**
     * The user address chosen last, or null.
     */
    public static UserAddress getUserAddress() {
        String json = get(KEY_USER_ADDRESS);
        return StringUtils.isEmpty(json) ? null : JSON.parseObject(json, UserAddress.class);
    }

    /**
     * The id of the user address chosen last, "" without one.
     */
    public static String getAddressId() {
        UserAddress address = getUserAddress();
        // The id is an int field turned into text, so address 12 gives "12".
        return address == null ? "" : String.valueOf(address.id);
    }

    public static int getAddressSource() {
        return getInt(KEY_ADDRESS_SOURCE);
    }

    public static void setAddressSource(int source) {
        put(KEY_ADDRESS_SOURCE, String.valueOf(source));
    }

    public static boolean isChromeCity() {
        // Only the exact text "true" counts, so a missing or cleared value reads as false.
        return "true".equals(get(KEY_CHROME_CITY));
    }

    public static void setChromeCity(boolean isChromeCity) {
        put(KEY_CHROME_CITY, String.valueOf(isChromeCity));
    }

    public static String getStationCode() {
        return get(KEY_STATION_CODE);
    }

    public static void setStationCode(String stationCode) {
        put(KEY_STATION_CODE, stationCode);
    }

    public static int getDeliveryType() {
        return getInt(KEY_DELIVERY_TYPE);
    }

    public static void setDeliveryType(int deliveryType) {
        put(KEY_DELIVERY_TYPE, String.valueOf(deliveryType));
    }

    public static int getChromeType() {
        return getInt(KEY_CHROME_TYPE);
    }

    public static void setChromeType(int chromeType) {
        put(KEY_CHROME_TYPE, String.valueOf(chromeType));
    }

    public static void clearAddress() {
        for (String key : KEYS) {
            // Writing null per key rather than removing the preferences file keeps the store
            // usable without a new init.
            store.putString(key, null);
        }
    }

    private static String get(String key) {
        return StringUtils.nullToEmpty(store.getString(key));
    }

    /**
     * Backs the source, delivery type and chrome type getters: an empty value gives 0, and text
     * that is not a decimal integer makes parseInt throw. The setters only write String.valueOf of
     * an int, so their own values parse back.
     */
    private static int getInt(String key) {
        String value = get(key);
        return StringUtils.isEmpty(value) ? 0 : Integer.parseInt(value);
    }

    private static void put(String key, String value) {
        store.putString(key, value);
    }
}
