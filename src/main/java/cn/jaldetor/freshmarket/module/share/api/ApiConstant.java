/*
 * Endpoint paths for SharePageApi; the leading slash makes Retrofit resolve each one against the
 * root of the base URL's host.
 */
package cn.jaldetor.freshmarket.module.share.api;

public interface ApiConstant {
    /**
     * 分享素材列表
     */
    String SHAREPAGEURL = "/api/community/material/list";
    /**
     * 素材使用数量自增
     */
    String COMMUNITYMATERIALINCR = "/api/community/material/incr";
}
