/*
 * Presents a user's delivery addresses. It loads the last-used address and the address list, adds,
 * edits and deletes addresses, and changes an order's receiver through ApiClient, passing itself
 * as the request owner each time and reporting to the UserAddressView from the callbacks. The
 * model holds the selected address, address type, city and the list. Replies are read through
 * parseResponse: code 0 means success, and its msg, when non-empty, replaces a fixed error text.
 * Separately, startLocating and update fetch one device location with a five-second timeout
 * guarded by timerState.
 */
package cn.jaldetor.freshmarket.module.position.address.presenter;

import android.os.CountDownTimer;

import cn.jaldetor.basiclib.utils.RxBus;
import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.base.bean.UserAddress;
import cn.jaldetor.freshmarket.module.base.network.ApiClient;
import cn.jaldetor.freshmarket.module.base.network.JaldeTorRequestCallback;
import cn.jaldetor.freshmarket.module.base.network.ResponseResult;
import cn.jaldetor.freshmarket.module.base.utils.LogManager;
import cn.jaldetor.freshmarket.module.position.address.model.UserAddressModel;
import cn.jaldetor.freshmarket.module.position.address.view.UserAddressView;
import cn.jaldetor.freshmarket.module.position.api.ApiConst;
import cn.jaldetor.map.LocationEvent;
import cn.jaldetor.map.LocationManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import java.util.Observable;
import java.util.Observer;

import okhttp3.Request;

public class UserAddressPresenter2 implements Observer {


    private UserAddressView view;
    private UserAddressModel model;
    private final String tag = getClass().getSimpleName();
    private CountDownTimer timer;
    private final int TIMEOUT_MS = 5 * 1000;
    /**
     * -1 means no timeout is running and 0 means one is. startLocating builds a timer and observer
     * only when the value is not 0, so repeated taps do not stack them, and stopLocating sets it
     * back to -1.
     */
    private int timerState = -1;


    public UserAddressPresenter2(UserAddressView view) {
        this.view = view;
        model = new UserAddressModel();
    }


    public int getAddressType() {
        return model.getAddressType();
    }


    public void setAddressType(int addressType) {
        model.setAddressType(addressType);
    }


    public UserAddress getUserAddress() {
        return model.getUserAddress();
    }


    public void setUserAddress(UserAddress address) {
        model.setUserAddress(address);
    }


    public int getSelectedAddressId() {
        return model.getSelectedAddressId();
    }


    public void setSelectedAddressId(int id) {
        model.setSelectedAddressId(id);
    }


    public List<UserAddress> getAddresses() {
        return model.getAddresses();
    }


    public int getAddressCount() {
        return model.getAddresses().size();
    }


    /**
     * The picked address becomes the selected one and goes back to the view.
     */
    public void onAddressSelected(UserAddress address) {
        // Stored before the view is notified, so a view that reads getUserAddress in its callback
        // sees the new address.
        model.setUserAddress(address);
        view.onAddressSelected(address);
    }


    public void setCity(String city) {
        model.setCity(city);
    }


    public String getCity() {
        return model.getCity();
    }


    public void loadLastAddress() {
        // Fetches the last-used address; onProgress and onFailure both end in onLoadFailed.
        ApiClient.get(this, ApiConst.USER_ADDRESS_LAST_VIEW, null, new JaldeTorRequestCallback() {

            @Override
            public void onProgress(int progress) {
                super.onProgress(progress);
                view.onLoadFailed();
            }


            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                view.onLoadFailed();
            }


            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Only code 0 is parsed. The address is read as text under address_info and parsed
                // again into UserAddress, and any parse error falls back to onLoadFailed.
                if (parseResponse(result).code == 0) {
                    try {
                        UserAddress address = JSONObject.parseObject(JSONObject.parseObject(result).getString("address_info"), UserAddress.class);
                        view.showLastAddress(address);
                    } catch (Exception e) {
                        e.printStackTrace();
                        view.onLoadFailed();
                    }
                } else {
                    view.onLoadFailed();
                }
            }
        });
    }


    public void addAddress(UserAddress userAddress) {
        try {
            // The request body maps UserAddress fields to the server's keys; address_detail is
            // sent under both address_detail and addressDetail.
            JSONObject params = new JSONObject();
            params.put("code", userAddress.area_code);
            params.put("name", userAddress.name);
            params.put("phone_number", userAddress.phone_number);
            params.put("default", userAddress.defaultAddress);
            params.put("tag", userAddress.tag);
            params.put("full_address", userAddress.full_address);
            params.put("lat_lng", userAddress.lat_lng);
            params.put("address_1", userAddress.address_1);
            params.put("address_2", userAddress.address_2);
            params.put("address_detail", userAddress.address_detail);
            params.put("addressDetail", userAddress.address_detail);
            params.put("poi_id", userAddress.poi_id);
            view.showLoading();
            ApiClient.post(this, ApiConst.USER_ADDRESS_ADD + "#oldURL", null, params, new JaldeTorRequestCallback() {

                @Override
                public void onStart() {
                    super.onStart();
                    view.showError("请登录");
                }


                @Override
                public void onProgress(int progress) {
                    super.onProgress(progress);
                    view.showError("网络状态不好，请重试");
                }


                @Override
                public void onFailure(Request request, Exception e) {
                    super.onFailure(request, e);
                    view.showError("网络状态不好，请重试");
                }


                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    ResponseResult rlt = parseResponse(result);
                    // The server's msg wins when it is non-empty; otherwise the fixed failure text
                    // is used.
                    String msg = StringUtils.isEmpty(rlt.msg) ? "添加地址失败" : rlt.msg;
                    if (rlt.code == 0) {
                        UserAddress data = null;
                        try {
                            // On code 0 the whole reply body is parsed as the new UserAddress; a
                            // parse error leaves data null.
                            data = JSON.parseObject(result, UserAddress.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogManager.logWarn(tag, "add user address parse failed");
                            LogManager.logError(tag, e);
                            view.showError("解析地址失败");
                        }
                        if (data != null) {
                            LogManager.logWarn(tag, "add user address succeed");
                            view.onAddressAdded(data);
                            // Broadcasts the new address on RxBus so that other subscribers see it
                            // as well as this view.
                            RxBus.getInstance().post(data);
                        } else {
                            LogManager.logWarn(tag, "add user address failed address is null");
                            view.showError(msg);
                        }
                    } else {
                        view.showError(msg);
                    }
                }
            });
        } catch (Exception e) {
            view.showError("解析地址失败");
        }
    }


    public void editAddress(final UserAddress address) {
        try {
            JSONObject params = new JSONObject();
            params.put("code", address.area_code);
            params.put("name", address.name);
            params.put("phone_number", address.phone_number);
            params.put("default", address.defaultAddress);
            params.put("tag", address.tag);
            params.put("full_address", address.full_address);
            params.put("lat_lng", address.lat_lng);
            params.put("address_1", address.address_1);
            params.put("address_2", address.address_2);
            params.put("addressDetail", address.address_detail);
            params.put("address_detail", address.address_detail);
            params.put("poi_id", address.poi_id);
            view.showSavingLoading();
            // The path ends with the address id. On success the view gets back the same object
            // that was sent, not one read from the reply.
            ApiClient.put(this, ApiConst.USER_ADDRESS_EDIT + address.id + "#oldURL", null, params, new JaldeTorRequestCallback() {

                // onProgress, whose value is logged as a code, and onFailure both only hide the
                // saving spinner; a non-zero code in a success reply goes to showEditError
                // instead.
                @Override
                public void onProgress(int progress) {
                    super.onProgress(progress);
                    LogManager.logDebug(tag, "save error and code=" + progress);
                    view.hideSavingLoading();
                }


                @Override
                public void onFailure(Request request, Exception e) {
                    super.onFailure(request, e);
                    view.hideSavingLoading();
                }


                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    ResponseResult rlt = parseResponse(result);
                    String msg = StringUtils.isEmpty(rlt.msg) ? "修改地址失败" : rlt.msg;
                    if (rlt.code == 0) {
                        view.onAddressEdited(address);
                    } else {
                        view.showEditError(msg);
                    }
                }
            });
        } catch (Exception e) {
            view.hideSavingLoading();
        }
    }


    public void deleteAddress() {
        // With no selected address, nothing is sent and no loading is shown.
        if (model.getUserAddress() != null) {
            view.showDeleteLoading();
            ApiClient.delete(this, ApiConst.USER_ADDRESS_EDIT + model.getUserAddress().id, null, new JaldeTorRequestCallback() {

                @Override
                public void onProgress(int progress) {
                    super.onProgress(progress);
                    view.hideDeleteLoading();
                }


                @Override
                public void onFailure(Request request, Exception e) {
                    super.onFailure(request, e);
                    view.hideDeleteLoading();
                }


                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    view.onDeleted();
                }
            });
        }
    }


    /**
     * showLoading is passed to setRefreshing. The reply is handed to the model either way, but the
     * view hears of the result only when showLoading is false.
     */
    public void loadAddressList(final boolean showLoading) {
        view.setRefreshing(showLoading);
        ApiClient.get(this, ApiConst.ADDRESS_LIST, null, new JaldeTorRequestCallback() {

            @Override
            public void onProgress(int progress) {
                super.onProgress(progress);
                if (!showLoading) {
                    view.onListError(showLoading);
                }
            }


            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                if (!showLoading) {
                    view.onListError(showLoading);
                }
            }


            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                model.setAddressList(result);
                if (!showLoading) {
                    view.onListLoaded(showLoading);
                }
            }
        });
    }


    public void changeReceiver() {
        // Sends the shared params from ApiClient.buildParams, with the model's address id in the
        // path.
        JSONObject params = ApiClient.buildParams();

        ApiClient.post(this, ApiConst.URL_CHANGE_RECEIVER + model.getAddressId(), null, params, new JaldeTorRequestCallback() {

            @Override
            public void onProgress(int progress) {
                super.onProgress(progress);
                // Network trouble shows a plain dialog with the flag false and empty tip fields.
                view.showDialog("网络状态不好，请重试", false, "", "");
            }


            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                view.showDialog("网络状态不好，请重试", false, "", "");
            }


            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    ResponseResult rlt = parseResponse(result);
                    String msg = StringUtils.isEmpty(rlt.msg) ? "修改地址失败" : rlt.msg;
                    JSONObject data = JSONObject.parseObject(result);
                    // Code 0 shows success with the server's msg as it is. Code 1 opens a dialog
                    // flagged true, with tip_title and tip_content from the reply. Any other code,
                    // or a parse error, shows the generic server-error dialog.
                    if (rlt.code == 0) {
                        view.showSuccess(rlt.msg);
                    } else if (rlt.code == 1) {
                        view.showDialog(msg, true, data.getString("tip_title"), data.getString("tip_content"));
                    } else {
                        view.showDialog("服务器出错，请重试", false, "", "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    view.showDialog("服务器出错，请重试", false, "", "");
                }
            }
        });
    }


    public void onAddressChanged(UserAddress address) {

    }


    public void onResume() {
    }


    /**
     * Detaches this presenter from the shared location provider, stops the provider, cancels the
     * timeout and marks timerState idle. update and the timer's onFinish both call it, so either a
     * fix or a timeout ends locating.
     */
    public void stopLocating() {
        LocationManager.getInstance().getProvider().removeObserver(this);
        LocationManager.getInstance().getProvider().stop();
        if (timer != null) {
            timer.cancel();
        }
        timerState = -1;
    }


    public void startLocating(String btnClickEventName) {
        // showLocating runs on every call, but a second call while a timer is running adds no new
        // observer or timer.
        view.showLocating();
        if (timerState != 0) {
            timerState = 0;
            // Length and tick interval are both TIMEOUT_MS; reaching onFinish stops locating and
            // reports a failed locate.
            timer = new CountDownTimer(TIMEOUT_MS, TIMEOUT_MS) {

                @Override
                public void onTick(long millisUntilFinished) {
                }


                @Override
                public void onFinish() {
                    stopLocating();
                    view.onLocateFailed();
                }
            };
            LocationManager.getInstance().getProvider().addLocationObserver(this);
            LocationManager.getInstance().getProvider().start();
            timer.start();
        }
    }


    @Override
    public void update(Observable observable, Object o) {
        // Events other than LocationEvent are ignored. Any LocationEvent ends locating first. A
        // getInterval() of 0 with a non-null location counts as a fix and passes name, city,
        // latitude and longitude to the view; anything else reports failure.
        if (o instanceof LocationEvent) {
            LocationEvent event = (LocationEvent) o;
            stopLocating();
            if (event.getInterval() == 0 && event.getLocation() != null) {
                view.onLocated(event.getLocation().getAddressName(), event.getLocation().getCityName(), event.getLocation().getLatitude(), event.getLocation().getLongitude());
            } else {
                view.onLocateFailed();
            }
        }
    }
}
