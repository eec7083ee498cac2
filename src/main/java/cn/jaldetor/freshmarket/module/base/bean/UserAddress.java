package cn.jaldetor.freshmarket.module.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.jaldetor.basiclib.utils.StringUtils;

/**
 * 收货地址. Fields keep the server's snake_case names. state is only used while the start address
 * is picked (-1 pending, 0 no result, 1 result) and is not parceled.
 */
public class UserAddress implements Parcelable {

    public int id;
    public String name;
    public String phone_number;
    public boolean defaultAddress;
    public String tag;
    public String full_address;
    /**
     * "lat,lng", e.g. "31.188,121.437".
     */
    public String lat_lng;
    public String address_1;
    public String address_2;
    public String address_detail;
    public String poi_id;
    public String area_code;
    public String province;
    public String city;
    public String area;
    /**
     * In a served city.
     */
    public boolean available;
    /**
     * Deliverable from a station.
     */
    public boolean transport;
    /**
     * Set by the order screen for an address just added there.
     */
    public boolean isAdd;

    private int state = -1;

    public UserAddress() {
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isAvailable() {
        return available;
    }

    /**
     * A last order address is usable when it was stored by the server (id above 0) in a served
     * city.
     */
    public boolean isLastOrderAddressAvailable() {
        return id > 0 && available;
    }

    public String getRealTag() {
        return StringUtils.nullToEmpty(tag);
    }

    /**
     * The place and the house number, as shown in lists.
     */
    public String getDetailAddress() {
        return StringUtils.nullToEmpty(address_1) + StringUtils.nullToEmpty(address_2)
                + StringUtils.nullToEmpty(address_detail);
    }

    /**
     * Both parts are empty strings when lat_lng is empty or not a pair.
     */
    public LatAndLng getLatAndLng() {
        if (!StringUtils.isEmpty(lat_lng)) {
            String[] parts = lat_lng.split(",");
            if (parts.length == 2) {
                return new LatAndLng(parts[0].trim(), parts[1].trim());
            }
        }
        return new LatAndLng("", "");
    }

    public static class LatAndLng {
        public String lat;
        public String lng;

        public LatAndLng(String lat, String lng) {
            this.lat = lat;
            this.lng = lng;
        }
    }

    protected UserAddress(Parcel in) {
        id = in.readInt();
        name = in.readString();
        phone_number = in.readString();
        defaultAddress = in.readByte() != 0;
        tag = in.readString();
        full_address = in.readString();
        lat_lng = in.readString();
        address_1 = in.readString();
        address_2 = in.readString();
        address_detail = in.readString();
        poi_id = in.readString();
        area_code = in.readString();
        province = in.readString();
        city = in.readString();
        area = in.readString();
        available = in.readByte() != 0;
        transport = in.readByte() != 0;
        isAdd = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(phone_number);
        dest.writeByte((byte) (defaultAddress ? 1 : 0));
        dest.writeString(tag);
        dest.writeString(full_address);
        dest.writeString(lat_lng);
        dest.writeString(address_1);
        dest.writeString(address_2);
        dest.writeString(address_detail);
        dest.writeString(poi_id);
        dest.writeString(area_code);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(area);
        dest.writeByte((byte) (available ? 1 : 0));
        dest.writeByte((byte) (transport ? 1 : 0));
        dest.writeByte((byte) (isAdd ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserAddress> CREATOR = new Creator<UserAddress>() {
        @Override
        public UserAddress createFromParcel(Parcel in) {
            return new UserAddress(in);
        }

        @Override
        public UserAddress[] newArray(int size) {
            return new UserAddress[size];
        }
    };
}
