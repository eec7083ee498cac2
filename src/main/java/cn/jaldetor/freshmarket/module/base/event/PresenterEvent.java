package cn.jaldetor.freshmarket.module.base.event;

import cn.jaldetor.freshmarket.module.base.bean.UserAddress;

/**
 * 地址事件: type 1 asks for the address to be set up again from the given last used address; a
 * location-based one tells that the location was refreshed.
 */
public class PresenterEvent {

    public int type;
    public boolean success = true;
    public boolean hasAddress;
    public UserAddress address;
    private boolean locationBased;

    public PresenterEvent(int type, boolean hasAddress, UserAddress address) {
        this.type = type;
        this.hasAddress = hasAddress;
        this.address = address;
    }

    /**
     * A refreshed location (or a failed one), with the user's current address if any.
     */
    public PresenterEvent(boolean success, UserAddress address) {
        this(0, address != null, address);
        this.success = success;
        this.locationBased = true;
    }

    public boolean isLocationBased() {
        return locationBased;
    }
}
