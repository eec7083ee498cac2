package cn.jaldetor.freshmarket.module.base.bean;

/**
 * 地点搜索的一条结果 (place search: nearby or by keyword in a city).
 */
public class TencentSearchData {

    public String id;
    public String title;
    public String address;
    public Location location;
    public AdInfo ad_info;

    public static class Location {
        public double lat;
        public double lng;
    }

    public static class AdInfo {
        public String adcode;
        public String province;
        public String city;
        public String district;
    }
}
