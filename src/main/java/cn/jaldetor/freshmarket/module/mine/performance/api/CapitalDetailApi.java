/*
 * Retrofit endpoint that fetches the capital balance detail as an RxJava Observable.
 */
package cn.jaldetor.freshmarket.module.mine.performance.api;

import cn.jaldetor.freshmarket.module.mine.performance.bean.CapitalDetailBean;
import cn.jaldetor.lib.annotation.ResponseKeys;

import io.reactivex.Observable;

import retrofit2.http.POST;

public interface CapitalDetailApi {

    /**
     * A POST with no request body. The annotation marks "data" as the response key for the
     * CapitalDetailBean.
     */
    @ResponseKeys(dataKey = "data")
    @POST("/api/community/account/balance")
    Observable<CapitalDetailBean> getCapitalDetail();
}
