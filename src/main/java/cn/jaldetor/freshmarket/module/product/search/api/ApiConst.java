/*
 * Holds the endpoint addresses for search hot words, suggestion hints and search results, each one
 * built on a single shared base address.
 */
package cn.jaldetor.freshmarket.module.product.search.api;

public interface ApiConst {
    String URL_ONLINE = "https://api.shop.example/";
    String URL_GET_SERACH_HOT_KEY = URL_ONLINE + "v3/product/searchhotwords/";
    String URL_GET_SERACH_SUGGEST = URL_ONLINE + "search/hint";
    String URL_GET_SERACH_RES = URL_ONLINE + "search/";
}
