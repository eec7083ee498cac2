/*
 * Retrofit service for the share feed, with two POST calls that each send a string-to-integer map
 * as the body and return an RxJava2 Observable: one sends pageNo and pageSize and returns a
 * SharePageBean, the other sends materialId to raise a material's use count.
 */
package cn.jaldetor.freshmarket.module.share.api;

import cn.jaldetor.freshmarket.module.share.bean.SharePageBean;
import cn.jaldetor.lib.annotation.ResponseKeys;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SharePageApi {
    /**
     * 分享页面
     */
    @POST(ApiConstant.SHAREPAGEURL)
    @ResponseKeys(dataKey = "data")
    Observable<SharePageBean> requestSharePageData(@Body HashMap<String, Integer> params);

    /**
     * 素材使用数量自增
     */
    @POST(ApiConstant.COMMUNITYMATERIALINCR)
    @ResponseKeys(dataKey = "data")
    Observable<Object> requestCommunityMaterialIncr(@Body HashMap<String, Integer> params);

}
