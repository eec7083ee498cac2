package cn.jaldetor.freshmarket.extension.api;

import cn.jaldetor.lib.annotation.ResponseKeys;

import io.reactivex.q;

import retrofit2.a.o;

public interface ExtensionApi {

    /**
     * The response payload is taken from the "data" key.
     */
    @ResponseKeys(dataKey = "data")
    @o(a = ExtensionApiConst.URL_START_CONFIG)
    q<String> startConfig();
}
