/*
 * Carries one logistics entry (a time, a message and a list of PlaceImgInfo) so Android can pass
 * it between components as a Parcelable through CREATOR.
 */
package cn.jaldetor.freshmarket.module.order.orderDetail.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Logistic implements Parcelable {
    public String time;
    public String message;
    public List<PlaceImgInfo> placeImgInfos;

    public Logistic() {
    }

    /**
     * Reads in the same order writeToParcel writes: message, time, then the typed list. Swapping
     * any two steps on only one side would mix up the values.
     */
    protected Logistic(Parcel in) {
        message = in.readString();
        time = in.readString();
        placeImgInfos = in.createTypedArrayList(PlaceImgInfo.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
        dest.writeString(time);
        dest.writeTypedList(placeImgInfos);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Logistic> CREATOR = new Creator<Logistic>() {
        @Override
        public Logistic createFromParcel(Parcel in) {
            return new Logistic(in);
        }

        @Override
        public Logistic[] newArray(int size) {
            return new Logistic[size];
        }
    };
}
