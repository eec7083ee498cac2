package cn.jaldetor.freshmarket.module.mine.withdraw.api;

import cn.jaldetor.freshmarket.module.mine.withdraw.bean.CheckUserInfoBean;
import cn.jaldetor.freshmarket.module.mine.withdraw.bean.WithdrawBean;
import cn.jaldetor.lib.annotation.ResponseKeys;

import io.reactivex.q;

import java.util.HashMap;

import retrofit2.a.o;

public interface WithdrawApi {
    @o(a = "/api/community/account/checkUserInfo")
    @ResponseKeys(dataKey = "data")
    q<CheckUserInfoBean> checkUserInfo(@retrofit2.a.a_2 HashMap<String, String> params);

    @o(a = "/api/community/account/sendSms")
    @ResponseKeys(dataKey = "data")
    q<Object> sendSms(@retrofit2.a.a_2 HashMap<String, String> params);

    @o(a = "/api/community/account/saveUserInfo")
    @ResponseKeys(dataKey = "data")
    q<Object> saveUserInfo(@retrofit2.a.a_2 HashMap<String, String> params);

    @o(a = "/api/community/account/withdraw")
    @ResponseKeys(dataKey = "data")
    q<WithdrawBean> withdraw(@retrofit2.a.a_2 HashMap<String, String> params);
}
