package cn.jaldetor.map;

/**
 * 定位信息: one fix from the location source, independent of the SDK that gave it.
 * MapConfig.fromTencentLocation fills the position fields; the address fields stay null unless
 * someone sets them (the location source gives no address). A new LocationInfo is all zero and
 * null, which is what subscribers get when a fix fails.
 */
public class LocationInfo {
    // 纬度
    private double latitude;
    // 经度
    private double longitude;
    // 定位精度（单位：米）
    private float accuracy;
    // 高度（单位：米）
    private double altitude;
    // 方向
    private float bearing;
    // 速度
    private float speed;
    // 坐标类型
    private int coordinateType;
    // 提供者
    private String provider;
    // 时间（毫秒）
    private long time;
    // 地址
    private String address;
    // 地点名称
    private String addressName;
    // 城市名称
    private String cityName;
    // 行政区划代码
    private String areaCode;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public float getBearing() {
        return bearing;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public int getCoordinateType() {
        return coordinateType;
    }

    public void setCoordinateType(int coordinateType) {
        this.coordinateType = coordinateType;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddressName() {
        return addressName;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    /**
     * The position as a LatLng, which wraps, clamps and rounds it to six decimals.
     */
    public LatLng toLatLng() {
        return new LatLng(latitude, longitude);
    }

    @Override
    public String toString() {
        return "LocationInfo{lat/lng: (" + latitude + "," + longitude + "), accuracy=" + accuracy
                + ", provider=" + provider + ", time=" + time + "}";
    }
}
