package cn.jaldetor.map;

/**
 * 经纬度结果: what a LocationCallback receives. A code of 0 with a LatLng is a success; any other
 * code is a failure, with message saying why and no LatLng.
 */
public class LatLngResult {
    private int code;
    private String message;
    private LatLng latLng;

    public LatLngResult() {
    }

    public LatLngResult(int code, String message, LatLng latLng) {
        this.code = code;
        this.message = message;
        this.latLng = latLng;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public boolean isSuccess() {
        return code == 0 && latLng != null;
    }
}
