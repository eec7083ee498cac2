/*
 * Constants for the address API: base URLs for each environment, plus the relative path of the
 * supported-city endpoint.
 */
package cn.jaldetor.freshmarket.module.position.address.request.api;

public interface AddressApiConst {

    interface Host {
        String INNER_TEST = "http://as-vip-staging.grocer.example";
        String TEST = "http://as-vip-test.grocer.example";
        String ONLINE = "https://as-vip.grocer.example";
        String INNER_DEV = "https://dev09.grocer.example";
    }

    /**
     * The path has no leading slash, so Retrofit appends it to the base URL's own path.
     */
    String URL_SUPPORT_CITIES_V2 = "co/shop/address/chromeCityList";
}
