/*
 * Holds the endpoint URLs of the address and location module, each built once by appending a path
 * to the server's base URL when the interface is initialized.
 */
package cn.jaldetor.freshmarket.module.position.api;

import cn.jaldetor.freshmarket.module.base.config.ServerConfig;

public interface ApiConst {

    /**
     * 收货地址 -- 用户地址列表
     */
    String USER_ADDRESS_LIST = ServerConfig.baseUrl + "v1/customer/address/list";
    /**
     * 收货地址 -- 编辑地址
     */
    String USER_ADDRESS_EDIT = ServerConfig.baseUrl + "v1/auth/address/";
    /**
     * 收货地址 -- 增加地址
     */
    String USER_ADDRESS_ADD = ServerConfig.baseUrl + "v1/customer/address/add";

    /**
     * 收货地址 -- 首页获取上一次浏览的地址
     */
    String USER_ADDRESS_LAST_VIEW = ServerConfig.baseUrl + "v1/customer/address/last/view";

    /**
     * 收货地址 -- 获取全部支持的城市列表
     */
    String ADDRESS_LIST = ServerConfig.baseUrl + "v1/address/";

    /**
     * 切换收货地址接口
     */
    String URL_CHANGE_RECEIVER = ServerConfig.baseUrl + "web20/order/changeReceiver/";
    /**
     * 收货地址首页获取ip地址所在城市
     */
    String ADDRESS_LAST_USED = ServerConfig.baseUrl + "v1/customer/address/default/view";

    /**
     * 获取支持的城市列表 2.0
     */
    String URL_SUPPORT_CITIES_V2 = ServerConfig.baseUrl + "v2/address/list/";

    String CHROME_VIEW = ServerConfig.baseUrl + "v1/product/chrome/view";
}
