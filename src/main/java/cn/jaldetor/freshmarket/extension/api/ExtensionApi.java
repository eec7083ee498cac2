/*
 * Declares two Retrofit POST endpoints that return RxJava Observables, each reading its result
 * from the response's "data" key.
 */
package cn.jaldetor.freshmarket.extension.api;

import cn.jaldetor.lib.annotation.ResponseKeys;

import cn.jaldetor.freshmarket.extension.upgrade.UpgradeInfo;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ExtensionApi {

    @ResponseKeys(dataKey = "data")
    @POST(ExtensionApiConst.URL_START_CONFIG)
    Observable<String> startConfig();

    /**
     * 检查升级 (url: ExtensionApiConst.URL_CHECK_UPGRADE; body: version)
     */
    @ResponseKeys(dataKey = "data")
    @POST
    Observable<UpgradeInfo> checkUpgrade(@Url String url, @Body Map<String, String> params);
}
