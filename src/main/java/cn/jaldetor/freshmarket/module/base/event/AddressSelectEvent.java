package cn.jaldetor.freshmarket.module.base.event;

/**
 * 地址切换事件. Type 17 with status 1: the user picked a new address; siteCode and areaCode are
 * its station and area.
 */
public class AddressSelectEvent {

    private int type;
    private int status;
    private String siteCode;
    private String areaCode;

    public AddressSelectEvent(int type, int status) {
        this.type = type;
        this.status = status;
    }

    public AddressSelectEvent(int type, int status, String siteCode, String areaCode) {
        this(type, status);
        this.siteCode = siteCode;
        this.areaCode = areaCode;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public String getSiteCode() {
        return siteCode;
    }

    public String getAreaCode() {
        return areaCode;
    }
}
