package cn.jaldetor.freshmarket.extension.api;

import cn.jaldetor.lib.annotation.ResponseKeys;

import io.reactivex.Observable;

import retrofit2.http.POST;

public interface ExtensionApi {

    /**
     * The response payload is taken from the "data" key.
     */
    @ResponseKeys(dataKey = "data")
    @POST(ExtensionApiConst.URL_START_CONFIG)
    Observable<String> startConfig();
}
