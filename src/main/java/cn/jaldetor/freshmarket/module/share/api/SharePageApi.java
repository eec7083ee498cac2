package cn.jaldetor.freshmarket.module.share.api;

import cn.jaldetor.freshmarket.module.share.bean.SharePageBean;
import cn.jaldetor.lib.annotation.ResponseKeys;

import io.reactivex.q;

import java.util.HashMap;

import retrofit2.a.a_2;
import retrofit2.a.o;

/**
 * Both calls send integer-valued maps whose keys are built in SharePageModule; the reply is read
 * from its data key.
 */
public interface SharePageApi {
    /**
     * 分享页面
     */
    @o(a = ApiConstant.SHAREPAGEURL)
    @ResponseKeys(dataKey = "data")
    q<SharePageBean> requestSharePageData(@a_2 HashMap<String, Integer> params);

    /**
     * 素材使用数量自增
     */
    @o(a = ApiConstant.COMMUNITYMATERIALINCR)
    @ResponseKeys(dataKey = "data")
    q<Object> requestCommunityMaterialIncr(@a_2 HashMap<String, Integer> params);

}
