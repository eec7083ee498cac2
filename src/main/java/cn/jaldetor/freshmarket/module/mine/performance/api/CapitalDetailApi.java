package cn.jaldetor.freshmarket.module.mine.performance.api;

import cn.jaldetor.freshmarket.module.mine.performance.bean.CapitalDetailBean;
import cn.jaldetor.lib.annotation.ResponseKeys;

import io.reactivex.q;

import retrofit2.a.o;

public interface CapitalDetailApi {

    /**
     * The path starts with '/', so it resolves against the host root of the base URL.
     */
    @ResponseKeys(dataKey = "data")
    @o(a = "/api/community/account/balance")
    q<CapitalDetailBean> getCapitalDetail();
}
