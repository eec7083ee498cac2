/*
 * Mutable holder for TLocationManager's second callback: provider, code and address take its
 * string, int and string arguments in that order, and observers receive it directly.
 */
package cn.jaldetor.map;

public class LocationResult {
    private String provider;
    private int code;
    private String address;

    public String getProvider() {
        return provider;
    }

    public int getCode() {
        return code;
    }

    public String getAddress() {
        return address;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
