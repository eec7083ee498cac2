/*
 * Carries one image URL between screens, passed either as a Parcelable or as a Serializable.
 */
package cn.jaldetor.freshmarket.module.order.orderDetail.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 放置图片: a photo the courier took of where the order was placed, shown under its trace step.
 */
public class PlaceImgInfo implements Parcelable, Serializable {
    public String url;

    public PlaceImgInfo() {
    }

    protected PlaceImgInfo(Parcel in) {
        // Reads the single string written by writeToParcel; the two must keep the same order if
        // fields are added.
        url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        // 0 since the parcel holds no file descriptors.
        return 0;
    }

    public static final Creator<PlaceImgInfo> CREATOR = new Creator<PlaceImgInfo>() {
        @Override
        public PlaceImgInfo createFromParcel(Parcel in) {
            return new PlaceImgInfo(in);
        }

        @Override
        public PlaceImgInfo[] newArray(int size) {
            return new PlaceImgInfo[size];
        }
    };
}
