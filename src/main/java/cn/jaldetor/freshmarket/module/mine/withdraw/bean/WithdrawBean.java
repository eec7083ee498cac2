/*
 * Carries a withdrawal result made of an icon URL, title and remark, and is Parcelable so it can
 * be passed between Android components.
 */
package cn.jaldetor.freshmarket.module.mine.withdraw.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class WithdrawBean implements Parcelable {
    private String iconUrl;
    private String title;
    private String remark;

    /**
     * Reads the fields in the same order writeToParcel writes them; changing one order without the
     * other mixes up the values.
     */
    protected WithdrawBean(Parcel in) {
        iconUrl = in.readString();
        title = in.readString();
        remark = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(iconUrl);
        dest.writeString(title);
        dest.writeString(remark);
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written.
        return 0;
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Creator<WithdrawBean> CREATOR =
            new Creator<WithdrawBean>() {
                @Override
                public WithdrawBean createFromParcel(Parcel in) {
                    return new WithdrawBean(in);
                }

                @Override
                public WithdrawBean[] newArray(int size) {
                    return new WithdrawBean[size];
                }
            };
    /**
     * Leaves every field null until a setter fills it.
     */
    public WithdrawBean() {
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
