/*
 * Retrofit interface for login, SMS code, phone and invite-code binding, and visitor login and
 * switch. Each method POSTs a map body and emits its result as an RxJava Observable.
 */
package cn.jaldetor.freshmarket.module.user.login.api;

import cn.jaldetor.freshmarket.module.base.bean.UserInfo;
import cn.jaldetor.lib.annotation.ResponseKeys;

import com.alibaba.fastjson.JSONObject;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface LoginApi {
    /**
     * getUserInfo and getCheckCodeInfo add "#oldURL" to their paths; the other four use the
     * ApiConst paths unchanged.
     */
    @POST(ApiConst.WX_LOGIN + "#oldURL")
    @ResponseKeys(dataKey = "data")
    Observable<UserInfo> getUserInfo(@Body Map<String, String> params);

    /**
     * Sends signature and nonce as query parameters alongside the body, and its dataKey is tips
     * rather than data.
     */
    @POST(ApiConst.CHCEK_CODE + "#oldURL")
    @ResponseKeys(dataKey = "tips")
    Observable<String> getCheckCodeInfo(@Query("signature") String signature,
                               @Query("nonce") String nonce,
                               @Body Map<String, String> params);

    @POST(ApiConst.BINDING_PHONE_CODE)
    @ResponseKeys(dataKey = "data")
    Observable<UserInfo> BindingPhoneInfo(@Body Map<String, String> params);

    @POST(ApiConst.BINDING_INVITECODE_CODE)
    @ResponseKeys(dataKey = "data")
    Observable<UserInfo> InvitationCodeInfo(@Body Map<String, String> params);

    @POST(ApiConst.VISITOR_LOGIN)
    @ResponseKeys(dataKey = "data")
    Observable<UserInfo> visitorLogin(@Body Map<String, String> params);

    @POST(ApiConst.VISITOR_SWITCH)
    @ResponseKeys(dataKey = "data")
    Observable<JSONObject> visitorSwitch(@Body Map<String, String> params);
}
