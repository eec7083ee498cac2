package cn.jaldetor.freshmarket.module.position.address.bean;

import cn.jaldetor.freshmarket.module.base.bean.ChromeInfo;

/**
 * 应用地址管理类
 */

public interface IAppAddressManager {


    /**
     * Values held in AppAddressManager.addressState; NONE is the starting value before any request
     * begins.
     */
    interface AppAddressState{
        public int NONE = -1;
        public int START = 0;
        public int SUCCEED = 1;
        public int FAILED = 2;
    }


    /**
     * 请求cache city 成功
     *
     * @param isUnSupportOperation 同时是否不支持其他行为
     * @param cache                请求到的数据
     */
    void onRequestAddressSucceed(boolean isUnSupportOperation, ChromeInfo cache);

    /**
     * 请求cache city 失败
     *
     * @param shouldRetryInFresh 视图上是否支持可以刷新
     * @param errorMsg           错误提示
     */
    public void onRequestAddressFailed(boolean shouldRetryInFresh, String errorMsg);
}
