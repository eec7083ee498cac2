/*
 * Runs two requests for phone binding: one sends an SMS code, the other binds the phone using that
 * code. Each reports success through onBegin after storing its result in a field, so the presenter
 * reads getCheckCode or getUserInfo inside that callback. Failures go to onFailure with the server
 * code and message. The send-code request is signed with an MD5 of a random seed, the phone number
 * and a fixed salt.
 */
package cn.jaldetor.freshmarket.module.user.login.model;

import cn.jaldetor.freshmarket.module.base.bean.UserInfo;
import cn.jaldetor.freshmarket.module.base.network.BaseResponseCallback;
import cn.jaldetor.freshmarket.module.base.utils.DeviceInfo;
import cn.jaldetor.freshmarket.module.mvp.mvp.impl.MVPModel;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IModel;
import cn.jaldetor.freshmarket.module.user.login.api.LoginApiManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class BindingPhoneModel extends MVPModel {

    // 验证码
    private String checkCode;
    // 登录信息
    private UserInfo userInfo;

    public void sendCheckCode(final IModel.ModelCallback callback, String phoneNum){
        Map<String, String> params = new HashMap<>();
        params.put("phone_number", phoneNum);
        params.put("sms_type", "1");
        params.put("send_type", "SMS");
        // A fresh seed per call makes each signature differ. With seed 42, the hash input starts
        // "42" and then runs on with the phone number and the salt. The uppercase hex digest and
        // the seed as text are sent alongside the form parameters.
        int seed = randomSeed();
        subscribeWithLifecycle(LoginApiManager.getLoginApi().getCheckCodeInfo
                (DeviceInfo.md5(seed + phoneNum + "YOUR_SIGN_SALT").toUpperCase(),seed +"", params),
                new BaseResponseCallback<String>() {
            @Override
            public void onResult(int code, String msg) {
                callback.onFailure(code ,msg);
            }

            @Override
            public void onSuccess(String response) {
                // Kept before onBegin, because the presenter reads it through getCheckCode
                // inside that callback.
                checkCode = response;
                callback.onBegin();
            }
        } , callback.getLifecycle());
    }


    /**
     * Null until a send-code request succeeds.
     */
    public String getCheckCode() {
        return checkCode;
    }

    /**
     * nextInt(Integer.MAX_VALUE) yields 0 to 2147483646, so the seed text never has a minus sign.
     */
    private int randomSeed() {
        Random r = new Random();
        return r.nextInt(Integer.MAX_VALUE);
    }

    /**
     * Both codes are passed through unchanged, with bindingType fixed at "0". Nothing here checks
     * that sendCheckCode ran first.
     */
    public void bindPhone(final IModel.ModelCallback callback, String bindingCode, String smsCode){
        Map<String, String> params = new HashMap<>();
        params.put("bindingCode", bindingCode);
        params.put("smsCode", smsCode);
        params.put("bindingType", "0");
        subscribeWithLifecycle(LoginApiManager.getLoginApi().BindingPhoneInfo(params), new BaseResponseCallback<UserInfo>() {
            @Override
            public void onResult(int code, String msg) {
                callback.onFailure(code ,msg);
            }

            @Override
            public void onSuccess(UserInfo response) {
                userInfo = response;
                callback.onBegin();
            }
        } , callback.getLifecycle());
    }

    /**
     * Null until bindPhone succeeds.
     */
    public UserInfo getUserInfo() {
        return userInfo;
    }
}
