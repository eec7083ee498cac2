/*
 * Endpoint addresses: the start-config path is relative, while the upgrade-check URL is absolute,
 * prefixed with ServerConfig.baseUrl.
 */
package cn.jaldetor.freshmarket.extension.api;

import cn.jaldetor.freshmarket.module.base.config.ServerConfig;

public interface ExtensionApiConst {

    //启动配置
    String URL_START_CONFIG = "/api/community/system/startConfig";

    //检查升级
    String URL_CHECK_UPGRADE = ServerConfig.baseUrl + "co/shop/system/versionUpgrade";
}
