/*
 * Retrofit service with one POST call that returns the supported-city list as an RxJava
 * Observable.
 */
package cn.jaldetor.freshmarket.module.position.address.request.api;

import cn.jaldetor.freshmarket.module.position.address.bean.AreaSuportCity;
import cn.jaldetor.lib.annotation.ResponseKeys;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.POST;

/**
 * AddressApiManager creates the implementation and supplies the base URL.
 */
public interface AddressApi {

    /**
     * 支持城市列表
     */
    @ResponseKeys(dataKey = "data")
    @POST(AddressApiConst.URL_SUPPORT_CITIES_V2)
    Observable<List<AreaSuportCity>> requestSupportCity();

}
