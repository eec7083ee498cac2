package cn.jaldetor.freshmarket.module.base.event;

/**
 * 请求结果事件的基类.
 */
public class BaseRequest {

    /**
     * The result comes from the local cache rather than the server.
     */
    public boolean isUsedLocalCache;

    public BaseRequest() {
    }

    public BaseRequest(boolean isUsedLocalCache) {
        this.isUsedLocalCache = isUsedLocalCache;
    }
}
