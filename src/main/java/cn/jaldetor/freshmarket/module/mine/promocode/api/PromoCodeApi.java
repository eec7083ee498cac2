package cn.jaldetor.freshmarket.module.mine.promocode.api;

import cn.jaldetor.freshmarket.module.mine.promocode.bean.CodeInfoBean;
import cn.jaldetor.freshmarket.module.mine.promocode.bean.UploadPersonalCodeBean;
import cn.jaldetor.lib.annotation.ResponseKeys;

import io.reactivex.q;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.a.a_2;
import retrofit2.a.o;

/**
 * All three endpoints declare dataKey "data". code gets an empty map from its model, and
 * inviteCode takes Object values because type is an int.
 */
public interface PromoCodeApi {

    @o(a = "/api/community/performance/code")
    @ResponseKeys(dataKey = "data")
    q<CodeInfoBean> code(@a_2 HashMap<String, String> params);

    //上传推广码
    @o(a = "/api/community/performance/uploadPersonalCode")
    @ResponseKeys(dataKey = "data")
    q<UploadPersonalCodeBean> uploadPersonalCode( @a_2 HashMap<String, String> params);


    //海报页
    @o(a = "/api/community/share/inviteCode")
    @ResponseKeys(dataKey = "data")
    q<ArrayList<String>> inviteCode( @a_2 HashMap<String, Object> params);
}
