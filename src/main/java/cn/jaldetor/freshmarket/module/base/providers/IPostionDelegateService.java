package cn.jaldetor.freshmarket.module.base.providers;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 定位与收货地址服务, 由定位模块在 /position/service_location 提供.
 */
public interface IPostionDelegateService extends IProvider {

    String getStationCode();

    String getAddressCode();

    int getChromeType();

    int getDeliveryType();

    String getCurrentLng();

    String getCurrentLat();
}
