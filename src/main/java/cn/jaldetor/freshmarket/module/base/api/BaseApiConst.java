package cn.jaldetor.freshmarket.module.base.api;

import cn.jaldetor.freshmarket.module.base.config.ServerConfig;

/**
 * URLs shared by several modules, built from ServerConfig.baseUrl when this interface first loads.
 */
public interface BaseApiConst {

    /**
     * 当前地址所在区域的配送信息
     */
    String URL_CHROME_VIEW2 = ServerConfig.baseUrl + "co/shop/address/chrome/view";

    /**
     * 图片上传凭证: {"images":[{"content-type","filename"}]} answers the bucket and a token per file
     */
    String URL_UPLOAD_TOKEN = ServerConfig.baseUrl + "web20/upload/token";
}
