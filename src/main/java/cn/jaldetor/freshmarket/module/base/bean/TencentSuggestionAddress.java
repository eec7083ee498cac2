package cn.jaldetor.freshmarket.module.base.bean;

/**
 * 关键字提示的一条地址. Picked ones are kept as search history in the app's database: sq_id is the
 * row id, and the location is stored split into lat and lng.
 */
public class TencentSuggestionAddress {

    public long sq_id;
    public String id;
    public String title;
    public String address;
    public String province;
    public String city;
    public String district;
    public String adcode;
    public double lat;
    public double lng;
    public TencentSearchData.Location location;

    /**
     * Copies location into lat and lng, the form the database keeps.
     */
    public void splitLocation() {
        if (location != null) {
            lat = location.lat;
            lng = location.lng;
        }
    }
}
