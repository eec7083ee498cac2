/*
 * Declares the Retrofit requests the location module makes. Each returns an RxJava Observable, and
 * ResponseKeys names the JSON key whose value becomes the emitted object.
 */
package cn.jaldetor.freshmarket.module.position.location.request.api;

import cn.jaldetor.freshmarket.module.base.bean.ChromeInfo;
import cn.jaldetor.freshmarket.module.base.bean.UserAddress;
import cn.jaldetor.lib.annotation.ResponseKeys;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.POST;

public interface LocationApi {

  @ResponseKeys(dataKey = "data")
  @POST("co/shop/address/chrome/view")
  Observable<ChromeInfo> requestChromeInfo();

  @ResponseKeys(dataKey = "address_info")
  @GET("v1/customer/address/default/view")
  Observable<UserAddress> getLastOrderAddress();

  /**
   * Uses the same address_info key as the default-address request, so both requests yield a
   * UserAddress.
   */
  @ResponseKeys(dataKey = "address_info")
  @GET("web20/customer/address/default/autoip.do")
  Observable<UserAddress> getIpAddress();
}
