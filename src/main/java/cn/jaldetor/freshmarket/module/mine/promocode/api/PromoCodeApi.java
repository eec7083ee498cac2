/*
 * Declares the Retrofit endpoints for the promo-code screens: fetching code info, uploading a
 * personal code image and fetching invite poster data. Each is a POST that sends its map as the
 * request body and returns its result as an RxJava Observable.
 */
package cn.jaldetor.freshmarket.module.mine.promocode.api;

import cn.jaldetor.freshmarket.module.mine.promocode.bean.CodeInfoBean;
import cn.jaldetor.freshmarket.module.mine.promocode.bean.UploadPersonalCodeBean;
import cn.jaldetor.lib.annotation.ResponseKeys;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PromoCodeApi {

    /**
     * Callers send an empty map here.
     */
    @POST("/api/community/performance/code")
    @ResponseKeys(dataKey = "data")
    Observable<CodeInfoBean> code(@Body HashMap<String, String> params);

    //上传推广码
    @POST("/api/community/performance/uploadPersonalCode")
    @ResponseKeys(dataKey = "data")
    Observable<UploadPersonalCodeBean> uploadPersonalCode( @Body HashMap<String, String> params);


    //海报页
    @POST("/api/community/share/inviteCode")
    @ResponseKeys(dataKey = "data")
    Observable<ArrayList<String>> inviteCode( @Body HashMap<String, Object> params);
}
