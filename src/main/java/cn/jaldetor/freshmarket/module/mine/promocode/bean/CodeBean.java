/*
 * A Parcelable holder of two strings, so it can travel in a Bundle or Intent. The Parcel
 * constructor reads codeUrl then inviteCode, the same order writeToParcel writes them. Changing
 * one order without the other swaps the two values.
 */
package cn.jaldetor.freshmarket.module.mine.promocode.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One code of the user: the picture of its QR code; inviteCode is the text of a promo code.
 */
public class CodeBean implements Parcelable {

    private String codeUrl;
    private String inviteCode;

    public CodeBean() {
    }

    /**
     * Fields must be read in the order writeToParcel writes them.
     */
    protected CodeBean(Parcel in) {
        codeUrl = in.readString();
        inviteCode = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(codeUrl);
        dest.writeString(inviteCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR is the static field Android uses to rebuild single instances and arrays from a
     * Parcel.
     */
    public static final Creator<CodeBean> CREATOR = new Creator<CodeBean>() {
        @Override
        public CodeBean createFromParcel(Parcel in) {
            return new CodeBean(in);
        }

        @Override
        public CodeBean[] newArray(int size) {
            return new CodeBean[size];
        }
    };

    public String getCodeUrl() {
        return codeUrl;
    }

    public void setCodeUrl(String codeUrl) {
        this.codeUrl = codeUrl;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }
}
