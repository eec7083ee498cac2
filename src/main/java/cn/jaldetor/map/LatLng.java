/*
 * Immutable latitude/longitude pair that normalizes its input at construction: longitude wraps
 * into [-180,180), latitude clamps into [-90,90], and both are rounded to six decimals. Because
 * values are normalized once, equals and hashCode compare the exact bit patterns of the stored
 * doubles. copy and clone rebuild the object through the same constructor.
 */
package cn.jaldetor.map;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 选点信息
 */

public final class LatLng implements Cloneable {
    /**
     * Locale.US fixes '.' as the decimal separator, so the formatted text parses back with
     * Double.parseDouble whatever the device locale is.
     */
    private static DecimalFormat FORMATTER = new DecimalFormat("0.000000", new DecimalFormatSymbols(Locale.US));

    /**
     * 经度, 范围[-180,180)
     */
    private final double longitude;
    /**
     * 纬度, 范围[-90,90]
     */
    private final double latitude;

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Cannot throw CloneNotSupportedException, since it builds a new instance instead of
        // calling Object.clone.
        return copy();
    }

    /**
     * 构造一个LatLng, 按经纬度坐标系定义，经度超出范围时自动做循环约束，纬度超出范围时截断到边界
     *
     * @param latitude  纬度, 实际范围[-90,90].+90:北纬90,-90:南纬90
     * @param longitude 经度, 实际范围[-180,180).+180，-180:东经180,西经180
     */
    public LatLng(double latitude, double longitude) {
        if (-180 <= longitude && longitude < 180) {
            this.longitude = roundCoordinate(longitude);
        } else {
            // The +360 and second % 360 undo Java's negative remainder. Example: 190 gives (10 %
            // 360 + 360) % 360 - 180 = -170; -190 gives (-370 % 360 + 360) % 360 - 180 = 350 - 180
            // = 170; 180 maps to -180.
            this.longitude = roundCoordinate(((longitude - 180) % 360 + 360) % 360 - 180);
        }
        // Clamps rather than wraps, e.g. 95 becomes 90 and -100 becomes -90.
        this.latitude = roundCoordinate(Math.max(-90, Math.min(90, latitude)));
    }

    // 保留6位小数
    private static double roundCoordinate(double in) {
        // Example: 116.3974126 formats to "116.397413" and parses back to 116.397413.
        return Double.parseDouble(FORMATTER.format(in));
    }

    /**
     * @return a copy of this LatLng
     */
    public final LatLng copy() {
        return new LatLng(latitude, longitude);
    }

    /**
     * 获取纬度
     * 范围[-90,90], +90:北纬90，-90:南纬90
     *
     * @return 纬度
     */
    public final double getLatitude() {
        return latitude;
    }

    /**
     * 获取经度
     * 范围[-180,180), +180:东经180，-180:西经180
     *
     * @return 经度
     */
    public final double getLongitude() {
        return longitude;
    }

    @Override
    public final int hashCode() {
        final int prime = 31;
        int result = 1;
        long temp = Double.doubleToLongBits(this.latitude);
        result = prime * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(this.longitude);
        result = prime * result + (int) (temp ^ (temp >>> 32));
        return result;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof LatLng))
            return false;
        LatLng other = (LatLng) o;
        // Bitwise comparison, so 0.0 and -0.0 are unequal, matching hashCode.
        if (Double.doubleToLongBits(this.latitude) != Double.doubleToLongBits(other.latitude))
            return false;
        if (Double.doubleToLongBits(this.longitude) != Double
                .doubleToLongBits(other.longitude))
            return false;
        return true;
    }


    /**
     * @return a string representation of the location
     */
    @Override
    public final String toString() {
        return "lat/lng: (" + this.latitude + "," + this.longitude + ")";
    }

}
