/*
 * Keeps the app's current delivery location and the result of asking the server for ChromeInfo
 * about it. The static getters and setters only forward to AddressStore, which holds the
 * coordinates, codes, city and delivery values. A PresenterEvent of type 1 either reuses the last
 * order address and requests ChromeInfo at once, or starts the location provider with this
 * singleton as observer. In that second case, update caches the fix, searchNearby resolves the
 * area code and city, and then either success is reported directly or ChromeInfo is requested.
 * Every outcome sets addressState and posts a ListRefreshEvent on RxBus.
 */
package cn.jaldetor.freshmarket.module.position.address.manager;

import android.os.SystemClock;

import cn.jaldetor.basiclib.utils.RxBus;
import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.base.api.BaseApiConst;
import cn.jaldetor.freshmarket.module.base.event.ListRefreshEvent;
import cn.jaldetor.freshmarket.module.base.event.PresenterEvent;
import cn.jaldetor.freshmarket.module.base.base.BasePresenter;
import cn.jaldetor.freshmarket.module.base.bean.ChromeInfo;
import cn.jaldetor.freshmarket.module.base.bean.TencentSearchData;
import cn.jaldetor.freshmarket.module.base.bean.UserAddress;
import cn.jaldetor.freshmarket.module.base.manager.AppInitializer;
import cn.jaldetor.freshmarket.module.base.network.ApiClient;
import cn.jaldetor.freshmarket.module.base.network.JaldeTorRequestCallback;
import cn.jaldetor.freshmarket.module.base.utils.CommonUtils;
import cn.jaldetor.freshmarket.module.base.utils.LogManager;
import cn.jaldetor.freshmarket.module.base.utils.UserPrefsCache;
import cn.jaldetor.freshmarket.module.position.address.bean.IAppAddressManager;
import cn.jaldetor.map.LocationEvent;
import cn.jaldetor.map.LocationManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import de.greenrobot.event.Subscribe;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

import okhttp3.Request;

/**
 * 应用地址管理类
 */

public class AppAddressManager extends BasePresenter implements IAppAddressManager, Observer {

    /**
     * Log tag for the warnings written during the request flow.
     */
    private final  String tag = getClass().getSimpleName();

    /**
     * Singleton created lazily by getInstance.
     */
    public static AppAddressManager instance;

    private UserAddress userAddress;
    /**
     * Set from the cache argument of onRequestAddressSucceed and cleared on failure. On the
     * already-used-address path it is set to null even after success.
     */
    private ChromeInfo chromeInfo;

    /**
     * 当前地址状态
     */
    private int addressState  = IAppAddressManager.AppAddressState.NONE;

    /**
     * 是否已经成功使用一次地址
     */
    private boolean hasUsedAddress = false;


    private boolean loaded = false;

    /**
     * 最后一个历史收货地址是否存在, and whether there are orders at all; set by the start address
     * pick (position.location.LocationManager).
     */
    private boolean hasLastOrderAddress = false;
    private boolean hasOrderHistory = false;

    /**
     * Observer used only on the last-order-address path. It is created once in the constructor and
     * reused on each registration.
     */
    private LocationObserver locationObserver;

    /**
     * Private, so getInstance is the only place that constructs the manager.
     */
    private AppAddressManager(){

        locationObserver = new LocationObserver();
    }

    class LocationObserver implements  Observer{

        @Override
        public void update(Observable observable, Object data) {
            // Any LocationEvent detaches this observer and stops the provider. The coordinates it
            // reads change no state.
            if (data instanceof LocationEvent) {
                LocationEvent event = (LocationEvent) data;
                event.getLocation().getLatitude();
                event.getLocation().getLongitude();
                unregisterLocationObserver();
            }
        }
    }

    public static String getCityName()
    {
        return  AddressStore.getCityName();
    }

    public static void setLocation(String adCode, String cityName,String addressName,String lat,String lng){
        // Arguments pass through in the same order AddressStore.saveAddress takes them: code,
        // city, address line, then latitude and longitude as strings.
        AddressStore.saveAddress(adCode,cityName,addressName,lat,lng);
    }

    public static void cacheLocation(String adCode, String cityName,String addressName,String lat,String lng){

        // Writes the same store entry as setLocation. update calls it with an empty city name.
        AddressStore.saveAddress(adCode,cityName,addressName,lat,lng);
    }

    public static void setAddressCode(String adCode) {
        AddressStore.setAddressCode(adCode);
    }

    public static void setChromeCity(final boolean isChromeCity){
        AddressStore.setChromeCity(isChromeCity);

    }

    public static String getLatitude(){
        return AddressStore.getLatitude();

    }

    public static String getLongitude (){
        return AddressStore.getLongitude();
    }


    public static String getAddressCode()
    {
        return AddressStore.getAddressCode();
    }

    public static String getAddressName()
    {
        return AddressStore.getAddressName();
    }

    public static void setCityName(String cityName){
        AddressStore.setCityName(cityName);
    }

    public static void setLastUserAddress(UserAddress lastUserAddress){
        AddressStore.saveUserAddress(lastUserAddress);
    }

    /**
     * @param isChromeCity
     */
    public static void setChromeAvailable(boolean isChromeCity){
        // Writes the same AddressStore flag as setChromeCity.
        AddressStore.setChromeCity(isChromeCity);
    }

    public UserAddress getUserAddress() {
        return userAddress;
    }

    public void setUserAddress(UserAddress userAddress) {
        this.userAddress = userAddress;
    }


    public static  int getDeliveryType() {
        return  AddressStore.getDeliveryType();
    }

    public static String getLocationJson(){
        // Builds a flat object from the current store values, with seven keys: lat, lng,
        // address_code, address_name, station_code, city_name and delivery_type.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("lat",getLatitude());
        jsonObject.put("lng",getLongitude());
        jsonObject.put("address_code",getAddressCode());
        jsonObject.put("address_name",getAddressName());
        jsonObject.put("station_code",getStationCode());
        jsonObject.put("city_name",getCityName());
        jsonObject.put("delivery_type",getDeliveryType());
        return  jsonObject.toJSONString();
    }

    public static void clearAddress(){
        AddressStore.clearAddress();
    }


    public static  String getStationCode() {
        return  AddressStore.getStationCode();
    }

    public static  void setStationCode(final String stationCode)
    {
        AddressStore.setStationCode(stationCode);
    }



    public static AppAddressManager getInstance() {
        // The second null check inside the lock stops a thread that waited on the lock from
        // building another instance after the first thread has already made one.
        if (instance == null) {
            synchronized (AppAddressManager.class) {
                if (instance == null)
                    instance = new AppAddressManager();
            }
        }
        return instance;
    }


    public void setHasLastOrderAddress(boolean hasLastOrderAddress) {
        this.hasLastOrderAddress = hasLastOrderAddress;
    }

    public void setHasOrderHistory(boolean hasOrderHistory) {
        this.hasOrderHistory = hasOrderHistory;
    }

    public boolean hasUsedAddress() {
        return hasUsedAddress;
    }

    public void setHasUsedAddress(boolean hasUsedAddress) {
        this.hasUsedAddress = hasUsedAddress;
    }

    //重置状态
    private void applyUsedState(final boolean hasUsedAddress ) {
        this.hasUsedAddress = hasUsedAddress;
    }


    private void registerSelf()
    {
        // This manager is added before the provider starts, so fixes reported by the started
        // provider reach update. update removes it again after the first LocationEvent.
        LocationManager.getInstance().getProvider().addLocationObserver(this);
        LocationManager.getInstance().getProvider().start();
    }

    private void registerLocationObserver()
    {
        LocationManager.getInstance().getProvider().addLocationObserver(locationObserver);
        LocationManager.getInstance().getProvider().start();
    }

    private void unregisterLocationObserver()
    {
        // This also stops the provider, not only this observer.
        LocationManager.getInstance().getProvider().removeObserver(locationObserver);
        LocationManager.getInstance().getProvider().stop();
    }


    /**
     *
     * @return  -1： none  0：start  1:succeed 2:failed
     */
    public int getAddressState() {
        return addressState;
    }

    public void setAddressState(int addressState){
        this.addressState = addressState;
    }

    @Override
    public void onRequestAddressSucceed(boolean isUnSupportOperation, ChromeInfo cache) {
        // The state and chromeInfo are updated before the post, so a subscriber that queries
        // getAddressState or getChromeInfo on receipt sees the new values.
        addressState  = AppAddressState.SUCCEED;
        chromeInfo  = cache;

        ListRefreshEvent refreshEvent = new ListRefreshEvent(true,isUnSupportOperation,false, cache);

        RxBus.getInstance().post(refreshEvent);

    }

    @Override
    public void onRequestAddressFailed(boolean shouldRetryInFresh, String errorMsg){

        addressState = AppAddressState.FAILED;
        chromeInfo = null;
        // The first false marks failure. errorMsg fills the slot that carries the ChromeInfo on
        // success.
        RxBus.getInstance().post(new ListRefreshEvent(false, false, shouldRetryInFresh, errorMsg));
    }


    private void resetOnRequestFailure()
    {
        // Clears the cart hint, reports failure with no retry and an empty message, and marks the
        // city as not a chrome city.
        UserPrefsCache.saveFirstInCartAddressHint("");
        onRequestAddressFailed(false, "");
        setChromeAvailable(false);
        LogManager.logWarn(tag,"request chrome info failed has used address "+hasUsedAddress);
    }


    private void showLocationError(String text)
    {
        // Failure with the retry flag set. The text comes from the server's msg or from the fixed
        // fallback in requestChromeInfo.
        onRequestAddressFailed(true, text);
    }


    private void applyChromeInfo(final boolean isChromeCity, final ChromeInfo cache)
    {
        // isUnSupportOperation is true only for a chrome city that has a non-empty warning_msg.
        // For example, isChrome true with warning_msg "" gives false. cache is dereferenced here,
        // so callers check it for null first.
        onRequestAddressSucceed(isChromeCity && !StringUtils.isEmpty(cache.warning_msg), cache );
    }


    public void unregisterSelf()
    {
        LocationManager.getInstance().getProvider().removeObserver(this);
        LocationManager.getInstance().getProvider().stop();
    }


    private void requestLocationName(final double lat,final double lng)
    {

        // The coordinates are sent as decimal strings. An empty result list is routed to
        // onFailure, which reports failure without retry.
        AppInitializer.searchNearby(String.valueOf(lat), String.valueOf(lng), 600, this,3, new AppInitializer.SearchCallback() {
                    @Override
                    public void onSuccess(List<TencentSearchData> data) {
                            if(CommonUtils.isCollectionEmpty(data))
                            {
                               onFailure(1);

                            }else {
                                  // Only the first search result is used.
                                  TencentSearchData cache  =  data.get(0);
                                // The search result's adcode fills the stored code only when none
                                // is stored yet. The city name below is the result's city.
                                if(StringUtils.isEmpty(getAddressCode()))
                                {
                                    if(cache.ad_info != null && !StringUtils.isEmpty(cache.ad_info.adcode) )
                                    {
                                        AddressStore.setAddressCode(cache.ad_info.adcode);
                                    }

                                }
                                // When the result has no ad_info, the stored city name becomes the
                                // empty string.
                                setCityName(cache.ad_info == null ? "" : cache.ad_info.city);

                                if(hasUsedAddress())
                                {
                                    //已经有选中过的地址， 无需重新拉取chrome city
                                    onRequestAddressSucceed(false, null);

                                }else {
                                    // requestChromeInfo reads the coordinates that update cached
                                    // just before this search.
                                    requestChromeInfo();
                                }
                                LogManager.logWarn(tag,"requestLocationName + has used address "+hasUsedAddress);
                            }
                    }

                    @Override
                    public void onFailure(int error) {
                        onRequestAddressFailed(false, "");
                    }
                });

    }


    public void requestChromeInfo()
    {
        // Latitude and longitude are read from AddressStore when the request is built. Any change
        // to them must be stored before this call.
        JSONObject  param = ApiClient.buildParams("lat", getLatitude(), "lng", getLongitude());

        ApiClient.post(this, BaseApiConst.URL_CHROME_VIEW2 + "#oldURL",null,param,new JaldeTorRequestCallback(){

            @Override
            public void onProgress(int position) {
                super.onProgress(position);
                resetOnRequestFailure();
            }

            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                // A transport failure clears the hint and the chrome flag, the same way as an
                // empty body.
                resetOnRequestFailure();
            }

            @Override
            public void onSuccess(String result) {

               if(StringUtils.isEmpty(result))
               {
                   resetOnRequestFailure();
               }else {

                     JSONObject resultObj =  JSON.parseObject(result);

                   if(resultObj == null)
                   {
                       resetOnRequestFailure();

                   }else {

                       // Only code 0 together with a data key counts as success. Any other code
                       // falls to the error branch below.
                       if (resultObj.getIntValue("code") == 0 && resultObj.containsKey("data")) {
                           ChromeInfo cache = JSON.parseObject(resultObj.getJSONObject("data").toJSONString(), ChromeInfo.class);
                           if(cache!= null)
                           {
                               // The store is written before applyChromeInfo posts the refresh
                               // event, so listeners that read the station code or delivery type
                               // get this response's values.
                               setChromeCity(cache.isChrome());
                               setStationCode(cache.station_code);
                               AddressStore.setDeliveryType(cache.delivery_type);
                               AddressStore.setChromeType(cache.type);

                               applyChromeInfo(cache.isChrome(), cache);
                               // The first-page hint is saved only after the success event has
                               // been posted.
                               UserPrefsCache.saveFirstInCartAddressHint(cache.first_page_addr_text);
                               LogManager.logWarn("chrome delivery", "delivery type" + cache.delivery_type);

                               LogManager.logWarn(tag,"request chrome info succeed has used address "+hasUsedAddress);
                           }
                       } else {
                           // The server's msg is shown only for code 1006 with a non-empty msg.
                           // For example, {"code":1006,"msg":""} and {"code":5} both show the
                           // fixed text below.
                           if (resultObj.getIntValue("code") == 1006 &&
                                   !StringUtils.isEmpty(resultObj.getString("msg"))) {
                               UserPrefsCache.saveFirstInCartAddressHint("");
                               showLocationError(resultObj.getString("msg"));
                               LogManager.logWarn(tag,"request chrome info succeed unspport address 1006 "+hasUsedAddress);

                           }else {
                               showLocationError("定位失败，请选择城市");
                               UserPrefsCache.saveFirstInCartAddressHint("");
                               LogManager.logWarn(tag,"request chrome info succeed unspport address "+hasUsedAddress);
                           }
                       }
                   }
               }
            }
        });
    }



    @Subscribe
    public void onHandleEvent(PresenterEvent event)
    {
        // Only type 1 is handled; events of any other type are ignored.
        if(event.type == 1)
        {
            if(event.hasAddress)
            {
                UserAddress lastUserAddress = event.address;

                // The last order address is used only when it is present and reports itself
                // available. Otherwise the manager falls back to a fresh location fix.
                if(lastUserAddress != null && lastUserAddress.isLastOrderAddressAvailable() )
                {
                    // The address is stored before requestChromeInfo runs, because that request
                    // reads latitude and longitude from the store.
                    applyUsedState(true);
                    setChromeAvailable(true);

                    setLocation(lastUserAddress.area_code,lastUserAddress.city,lastUserAddress.address_1
                            ,lastUserAddress.getLatAndLng().lat,lastUserAddress.getLatAndLng().lng);
                    // The fix received by this observer is not used. The ChromeInfo request goes
                    // out at once with the order address's coordinates.
                    registerLocationObserver();
                    requestChromeInfo();
                    LogManager.logWarn(tag,"on handle event + has last used address");

                }else {
                    resetToNoAddress();
                    LogManager.logWarn(tag,"on handle event + has last used address none");
                }
            }else {
                resetToNoAddress();
                LogManager.logWarn(tag,"on handle event + has no used address");
            }
        }

    }

    public ChromeInfo getChromeInfo() {
        return chromeInfo;
    }

    public void setChromeInfo(ChromeInfo chromeInfo) {
        this.chromeInfo = chromeInfo;
    }

    private void resetToNoAddress()
    {
        // Clears the used flag and the chrome flag, then waits for a location fix through update
        // to rebuild the address.
        applyUsedState(false);
        setChromeAvailable(false);
        registerSelf();
    }

    @Override
    public void update(Observable observable, Object data) {
        if (data instanceof LocationEvent) {
            LocationEvent event = (LocationEvent) data;
            // 0 表示定位成功
            if (event.getInterval() == 0) {

                String adCode = event.getLocation().getAreaCode();
                double lat = event.getLocation().getLatitude();
                double lng = event.getLocation().getLongitude();
                // The city name is left empty here; requestLocationName later sets it from the
                // first search result's city.
                cacheLocation(adCode, "", event.getLocation().getAddress(),String.valueOf(lat),String.valueOf(lng));
                requestLocationName(lat, lng);
            }else {
                // Blocks the thread that delivered the event for 2000 ms before failure is
                // reported.
                SystemClock.sleep(2000L);
                onRequestAddressFailed(false,"");
            }
            // Runs on both branches, so each registerSelf call handles at most one LocationEvent.
            unregisterSelf();
        }
    }

}
