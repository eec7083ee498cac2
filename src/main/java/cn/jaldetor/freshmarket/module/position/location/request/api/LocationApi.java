package cn.jaldetor.freshmarket.module.position.location.request.api;

import cn.jaldetor.freshmarket.module.base.bean.ChromeInfo;
import cn.jaldetor.freshmarket.module.base.bean.UserAddress;
import cn.jaldetor.lib.annotation.ResponseKeys;

import io.reactivex.q;

import retrofit2.a.f;
import retrofit2.a.o;

public interface LocationApi {

  /**
   * Each call reads its payload from the response key named in ResponseKeys; both address calls
   * use address_info and yield a UserAddress.
   */
  @ResponseKeys(dataKey = "data")
  @o(a = "co/shop/address/chrome/view")
  q<ChromeInfo> requestChromeInfo();

  @ResponseKeys(dataKey = "address_info")
  @f(a = "v1/customer/address/default/view")
  q<UserAddress> getLastOrderAddress();

  @ResponseKeys(dataKey = "address_info")
  @f(a = "web20/customer/address/default/autoip.do")
  q<UserAddress> getIpAddress();
}
