/*
 * Picks the app's current delivery address from three requests started together: the last ordered
 * address, a device location fix turned into a place by a nearby search, and an address from the
 * server's IP lookup, each stream limited by a three-second timeout. Every answer writes its
 * holder with state 1 for a result or 0 for none and then calls chooseAddress, which applies a
 * fixed priority with a preset city last and waits while a higher source is still undecided. Once
 * one is chosen, the other streams are disposed, the address is saved to AddressStore, and the
 * chrome info request decides how the address manager is updated. The loading flag keeps start
 * from running again until that request ends.
 */
package cn.jaldetor.freshmarket.module.position.location;

import cn.jaldetor.basiclib.net.CallbackObserver;
import cn.jaldetor.basiclib.net.rx.RxSchedulers;
import cn.jaldetor.basiclib.utils.RxBus;
import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.base.bean.ChromeInfo;
import cn.jaldetor.freshmarket.module.base.bean.TencentSearchData;
import cn.jaldetor.freshmarket.module.base.bean.UserAddress;
import cn.jaldetor.freshmarket.module.base.event.ListRefreshEvent;
import cn.jaldetor.freshmarket.module.base.manager.AppInitializer;
import cn.jaldetor.freshmarket.module.base.network.ApiClient;
import cn.jaldetor.freshmarket.module.base.network.BaseResponseCallback;
import cn.jaldetor.freshmarket.module.base.utils.CommonUtils;
import cn.jaldetor.freshmarket.module.base.utils.LogManager;
import cn.jaldetor.freshmarket.module.base.utils.UserPrefsCache;
import cn.jaldetor.freshmarket.module.position.address.manager.AddressStore;
import cn.jaldetor.freshmarket.module.position.address.manager.AppAddressManager;
import cn.jaldetor.freshmarket.module.position.location.bean.TencentLocationBean;
import cn.jaldetor.freshmarket.module.position.location.request.api.LocationApiManager;
import cn.jaldetor.map.LocationEvent;
import cn.jaldetor.map.LocationInfo;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.TimeUnit;

public class LocationManager implements Observer {

    /**
     * 已经下过的订单
     **/
    private UserAddress lastOrderAddress;
    /**
     * 远程获取
     **/
    private UserAddress ipAddress;
    /**
     * 手机定位
     **/
    private TencentLocationBean locationBean;
    /**
     * 腾讯地图返回参数
     **/
    private ObservableEmitter<LocationInfo> emitter;
    /**
     * 订单请求
     */
    private Disposable lastOrderDisposable;
    /**
     * 腾讯定位请求
     */
    private Disposable locationDisposable;
    /**
     * ip地址请求
     */
    private Disposable ipDisposable;

    public void start() {
        // Returns at once while a run is in progress; loading is cleared only in the chrome info
        // callbacks that end a run.
        if (loading)
            return;
        loading = true;
        // Fresh holders replace the previous run's results before any request starts, so
        // chooseAddress judges only this run's answers.
        lastOrderAddress = new UserAddress();
        ipAddress = new UserAddress();
        locationBean = new TencentLocationBean();
        // The three requests run together, and whatever order they answer in, each answer reruns
        // chooseAddress.
        requestLastOrderAddress(true);
        startLocation();
        requestIpAddress();
    }

    private boolean loading = false;

    /**
     * A null result, an id of -1, an error or the three-second timeout all count as no ordered
     * address.
     */
    public void requestLastOrderAddress(boolean refreshIfHasUsedAddress) {
        LocationApiManager.getLocationApi().getLastOrderAddress()
                .compose(RxSchedulers.transformer)
                .timeout(3, TimeUnit.SECONDS)
                .subscribe(new io.reactivex.Observer<UserAddress>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        lastOrderDisposable = d;
                    }

                    @Override
                    public void onNext(UserAddress userAddress) {
                        handleLastOrderAddress(userAddress);
                    }

                    private void handleLastOrderAddress(UserAddress userAddress) {
                        if (userAddress == null || userAddress.id == -1) {
                            clearLastOrderAddress();
                        } else {
                            lastOrderAddress = userAddress;
                            lastOrderAddress.setState(1);
                            chooseAddress();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        clearLastOrderAddress();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Records that no ordered address exists, both as state 0, so chooseAddress may move on to the
     * device location, and as two flags on the address manager.
     */
    private void clearLastOrderAddress() {
        lastOrderAddress = new UserAddress();
        lastOrderAddress.setState(0);
        // 获取最后一个历史收货地址列表 为空
        AppAddressManager.getInstance().setHasLastOrderAddress(false);
        AppAddressManager.getInstance().setHasOrderHistory(false);
        chooseAddress();
    }

    /**
     * The stream's emitter is kept in a field so update can push the provider's fix into it; a
     * timeout, an error or a null fix all give location state 0.
     */
    private void startLocation() {
        io.reactivex.Observable.create(new ObservableOnSubscribe<LocationInfo>() {
            @Override
            public void subscribe(ObservableEmitter<LocationInfo> emitter) throws Exception {
                // The stored emitter is the only way the provider's result enters this stream.
                LocationManager.this.emitter = emitter;
            }
        })
                .compose(RxSchedulers.transformer)
                .timeout(3, TimeUnit.SECONDS)
                .subscribe(new io.reactivex.Observer<LocationInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        locationDisposable = d;
                    }

                    @Override
                    public void onNext(LocationInfo locationInfo) {
                        handleLocationInfo(locationInfo);
                    }

                    private void handleLocationInfo(LocationInfo locationInfo) {
                        if (locationInfo != null) {
                            // A fix is not used directly: the location state is only set once the
                            // nearby search in requestLocationName answers.
                            requestLocationName(locationInfo.getLatitude(), locationInfo.getLongitude(), locationInfo.getCityName());
                        } else {
                            locationBean = new TencentLocationBean();
                            locationBean.setState(0);
                            chooseAddress();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        locationBean = new TencentLocationBean();
                        locationBean.setState(0);
                        chooseAddress();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        // Registering this object makes the provider deliver its location events to update.
        cn.jaldetor.map.LocationManager.getInstance().getProvider().addLocationObserver(this);
        cn.jaldetor.map.LocationManager.getInstance().getProvider().start();
    }
    private void requestIpAddress() {
        LocationApiManager.getLocationApi().getIpAddress()
                .compose(RxSchedulers.transformer)
                .timeout(3, TimeUnit.SECONDS)
                .subscribe(new io.reactivex.Observer<UserAddress>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        ipDisposable = d;
                    }

                    @Override
                    public void onNext(UserAddress userAddress) {
                        handleIpAddress(userAddress);
                    }

                    private void handleIpAddress(UserAddress address) {
                        if (address != null && address.id != -1) {
                            ipAddress = address;
                            ipAddress.setState(1);
                        } else {
                            ipAddress = new UserAddress();
                            ipAddress.setState(0);

                        }
                        // Runs in both branches, so a missing IP address can still let
                        // chooseAddress fall through to the preset city.
                        chooseAddress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ipAddress = new UserAddress();
                        ipAddress.setState(0);
                        chooseAddress();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Asks the server about the saved address; a successful answer copies its flags and station
     * fields into AddressStore, saves the cart hint and hands the info to the address manager. If
     * any of that throws, the run is treated like a failure with an empty hint. Every branch
     * clears loading, which ends the run.
     */
    private void requestChromeInfo2() {
        LocationApiManager.getLocationApi().requestChromeInfo()
                .compose(RxSchedulers.transformer)
                .subscribe(new CallbackObserver<>(new BaseResponseCallback<ChromeInfo>() {
                    @Override
                    public void onSuccess(ChromeInfo chromeInfo) {
                        try {
                            LogManager.logDebug("LocationManager________", "requestChromeInfo onSuccess");
                            AddressStore.setChromeCity(chromeInfo.isChrome());
                            AddressStore.setStationCode(chromeInfo.station_code);
                            AddressStore.setDeliveryType(chromeInfo.delivery_type);
                            AddressStore.setChromeType(chromeInfo.type);
                            LogManager.logWarn("chrome delivery" , "delivery type" + chromeInfo.delivery_type);
                            UserPrefsCache.saveFirstInCartAddressHint(chromeInfo.first_page_addr_text);
                            handleChromeInfo(chromeInfo.isChrome(), chromeInfo);
                            loading = false;
                        } catch (Exception e) {
                            e.printStackTrace();
                            UserPrefsCache.saveFirstInCartAddressHint("");
                            LogManager.logDebug("LocationManager________", "requestChromeInfo fail");
                            onChromeInfoFailed();
                            loading = false;
                        }

                    }

                    @Override
                    public void onResult(int code, String message) {
                        UserPrefsCache.saveFirstInCartAddressHint("");
                        // Code 1006 goes to showChromeError with the server's message, or a
                        // fallback text when it is empty, and asks for the list to be shown; any
                        // other code takes the failure path that marks the area as not served.
                        if (code == 1006) {
                            showChromeError(StringUtils.isEmpty(message) ? "定位失败，请选择城市" : message);
                        } else {
                            onChromeInfoFailed();
                        }
                        loading = false;

                    }
                }));
    }

    private void handleChromeInfo(boolean chrome, ChromeInfo chromeInfo) {
        // Enable is true only when the area is served and a warning message is present; for
        // example isChrome true with an empty warning_msg gives false, yet the info is still
        // passed on.
        saveChromeInfo(chrome && !StringUtils.isEmpty(chromeInfo.warning_msg), chromeInfo);
    }

    public void saveChromeInfo(boolean enable, ChromeInfo chromeInfo) {
        // The address manager keeps the chrome info and the address state that the pages read.
        AppAddressManager.getInstance().onRequestAddressSucceed(enable, chromeInfo);
    }

    private void showChromeError(String message) {
        postChromeError(true, message);
    }

    /**
     * Marks the area as not served, posts an error event without the list, and clears the
     * used-address flag.
     */
    private void onChromeInfoFailed() {
        AddressStore.setChromeCity(false);
        postChromeError(false, "");
        // 本地chrome列表
        AppAddressManager.getInstance().setHasUsedAddress(false);
        LogManager.logDebug("LocationManager________", "request chrome info failed has used address false");
    }

    public void postChromeError(boolean showlist, String message) {
        AppAddressManager.getInstance().onRequestAddressFailed(showlist, message);
    }


    /**
     * Called after every source answer, and a source is only used once every higher one has
     * settled. Example: last order 0 with the location still -1 returns and waits; when the
     * location times out it becomes 0, and an IP state of 1 then selects the IP address. A higher
     * source with state 1 wins at once even while lower ones are pending.
     */
    private void chooseAddress() {
        // 1 判断lastOrder的地址
        // 2 如果没有lastOrder，判断locationBean
        // 3 如果没有locationBean，判断ipAddress
        // 4 如果没有ipAddress，选择北京市
        if (lastOrderAddress.getState() == -1) {//wait
            return;
        }

        if (lastOrderAddress.getState() == 1) {
            disposeRequests();
            useLastOrderAddress();
            requestChromeInfo2();
            return;
        }

        // 腾讯定位  -1 未知，0 没有结果， 1 有结果
        if (lastOrderAddress.getState() != 0 || locationBean.getState() == -1) {
            return;
        }

        if (locationBean.getState() == 1) {
            disposeRequests();
            useTencentLocation();
            requestChromeInfo2();
            return;
        }

        if (locationBean.getState() != 0 || ipAddress.getState() == -1) {
            return;
        }

        if (ipAddress.getState() == 1) {
            disposeRequests();
            useIpAddress();
            requestChromeInfo2();
            return;
        }

        if (ipAddress.getState() != 0) {
            return;
        }

        // Reached only when all three sources reported state 0.
        disposeRequests();
        useDefaultCity();
        requestChromeInfo2();

    }

    /**
     * Each subscription is checked for null because a source may not have subscribed yet;
     * disposing stops late answers on those streams from calling chooseAddress again. ApiClient
     * requests tagged with this object are cancelled as well.
     */
    private void disposeRequests() {
        if (lastOrderDisposable != null && !lastOrderDisposable.isDisposed()) {
            lastOrderDisposable.dispose();
        }
        if (locationDisposable != null && !locationDisposable.isDisposed()) {
            locationDisposable.dispose();
        }
        if (ipDisposable != null && !ipDisposable.isDisposed()) {
            ipDisposable.dispose();
        }
        ApiClient.cancelRequests(LocationManager.this);
    }

    private void useIpAddress() {
        if (ipAddress != null) {
            // No coordinates are taken from the IP answer, so empty strings are saved for them.
            AddressStore.saveAddress(ipAddress.area_code, ipAddress.city, ipAddress.address_1, "", "");
        } else {
            useDefaultCity();
        }
    }

    private void useDefaultCity() {
        // A fixed area code, with the city name also used as the address line and no coordinates;
        // the address source is marked as preset.
        AddressStore.saveAddress("110105", "北京市", "北京市", "", "");
        AddressStore.setAddressSource(AddressStore.SOURCE_PRESET);
    }

    private void useLastOrderAddress() {

        // Also sets both order flags true, the counterpart of clearLastOrderAddress.
        AddressStore.saveAddress(lastOrderAddress.area_code, lastOrderAddress.city, lastOrderAddress.address_1, lastOrderAddress.getLatAndLng().lat, lastOrderAddress.getLatAndLng().lng);
        // 获取最后一个历史收货地址列表 地址不为空
        AppAddressManager.getInstance().setHasLastOrderAddress(true);
        AppAddressManager.getInstance().setHasOrderHistory(true);
    }

    private void useTencentLocation() {
        String cityCode = locationBean.getCityCode();
        String lat = locationBean.getLatitude();
        String lng = locationBean.getLongitude();
        // The address line is saved empty and the place title is stored separately as the address
        // name.
        AddressStore.saveAddress(cityCode, locationBean.getCity(), "", lat, lng);
        AddressStore.setAddressName(locationBean.getAddres());
    }

    private void requestLocationName(double lat, double lng, final String cityName) {
        // The first search result supplies the coordinates, title, adcode and city. A missing
        // location or ad_info yields empty strings for those fields (the city: the fix's own).
        AppInitializer.searchNearby(String.valueOf(lat), String.valueOf(lng), 600, this, 3, new AppInitializer.SearchCallback() {
            @Override
            public void onSuccess(List<TencentSearchData> data) {
                // An empty result list is handled as failure code 1, giving location state 0.
                if (CommonUtils.isCollectionEmpty(data)) {
                    onFailure(1);
                    return;
                }

                TencentSearchData d = data.get(0);
                TencentSearchData.Location location = d.location;
                String latitude = location == null ? "" : String.valueOf(location.lat);
                String longitude = location == null ? "" : String.valueOf(location.lng);

                locationBean = new TencentLocationBean();
                locationBean.setState(1);
                locationBean.setAddressInfo(d.ad_info);
                // Without ad_info the city falls back to the name from the fix while the title and
                // area code stay empty, but the state is still 1, so chooseAddress will pick this
                // location.
                locationBean.setCity(d.ad_info == null ? cityName : d.ad_info.city);
                locationBean.setLatitude(latitude);
                locationBean.setLongitude(longitude);
                String address = d.ad_info == null ? "" : d.title;
                locationBean.setAddres(address);
                String cityCode = d.ad_info == null ? "" : d.ad_info.adcode;
                locationBean.setCityCode(cityCode);

                LogManager.logDebug("LocationManager________", "requestLocationName success");
                chooseAddress();
            }

            @Override
            public void onFailure(int errorNo) {
                locationBean = new TencentLocationBean();
                locationBean.setState(0);
                chooseAddress();
                LogManager.logDebug("LocationManager________", "requestLocationName fail");
            }
        });
    }

    @Override
    public void update(Observable o, Object arg) {
        // Only the first location event per start is handled, because the client is unregistered
        // and stopped before the result is emitted. Error code 0 emits the fix. Any other code
        // errors the stream, which sets the location state to 0; a stream that another source's
        // answer already disposed takes neither.
        if (arg instanceof LocationEvent) {
            LocationEvent event = (LocationEvent) arg;
            cn.jaldetor.map.LocationManager.getInstance().getProvider().removeObserver(LocationManager.this);
            cn.jaldetor.map.LocationManager.getInstance().getProvider().stop();

            if (event.getInterval() == 0) {
                emitter.onNext(event.getLocation());
            } else {
                emitter.tryOnError(new Throwable());
            }
        }
    }

}
