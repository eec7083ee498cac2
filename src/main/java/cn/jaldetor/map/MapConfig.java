package cn.jaldetor.map;

public class MapConfig {

    /**
     * Compare provider names against these constants rather than retyped strings.
     */
    public static String PROVIDER_TENCENT = "tecent";

    public static String PROVIDER_BAIDU = "baidu";

    public static String PROVIDER_GAODE = "gaode";

    /**
     * The provider the app starts with: Tencent, the only one that has a location source.
     */
    public static String DEFAULT = PROVIDER_TENCENT;

    /**
     * Returns null for null input, so an event can carry a null location. Copies the fields one by
     * one.
     */
    public static LocationInfo fromTencentLocation(com.tencent.a.a.c tencentLocation) {
        if (tencentLocation == null) {
            return null;
        }
        final LocationInfo info = new LocationInfo();
        // 纬度
        info.setLatitude(tencentLocation.c());
        // 经度
        info.setLongitude(tencentLocation.b());
        // 定位精度（单位：米）
        info.setAccuracy(tencentLocation.f());
        // 高度（单位：米）
        info.setAltitude(tencentLocation.l());
        // 方向
        info.setBearing(tencentLocation.g());
        //速度
        info.setSpeed(tencentLocation.h());
        //坐标类型
        info.setCoordinateType(tencentLocation.e());
        // 提供者
        info.setProvider(tencentLocation.d());
        //时间
        info.setTime(tencentLocation.i());
        return info;
    }
}
