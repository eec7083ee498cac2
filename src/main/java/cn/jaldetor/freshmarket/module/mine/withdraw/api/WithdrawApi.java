/*
 * Declares the withdrawal endpoints as a Retrofit service: each call posts a string map as the
 * request body and emits the response, read under the data key, as an RxJava Observable.
 */
package cn.jaldetor.freshmarket.module.mine.withdraw.api;

import cn.jaldetor.freshmarket.module.mine.withdraw.bean.CheckUserInfoBean;
import cn.jaldetor.freshmarket.module.mine.withdraw.bean.WithdrawBean;
import cn.jaldetor.lib.annotation.ResponseKeys;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface WithdrawApi {
    /**
     * WithdrawActivityModel sends this with an empty map body.
     */
    @POST("/api/community/account/checkUserInfo")
    @ResponseKeys(dataKey = "data")
    Observable<CheckUserInfoBean> checkUserInfo(@Body HashMap<String, String> params);

    @POST("/api/community/account/sendSms")
    @ResponseKeys(dataKey = "data")
    Observable<Object> sendSms(@Body HashMap<String, String> params);

    @POST("/api/community/account/saveUserInfo")
    @ResponseKeys(dataKey = "data")
    Observable<Object> saveUserInfo(@Body HashMap<String, String> params);

    /**
     * Its body carries only the amount, as a string under money.
     */
    @POST("/api/community/account/withdraw")
    @ResponseKeys(dataKey = "data")
    Observable<WithdrawBean> withdraw(@Body HashMap<String, String> params);
}
