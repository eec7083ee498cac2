/*
 * Carries what is needed to share a mini program: id, title, image, page path, description and a
 * pass-through business field. It can travel as an Android Parcel or through Java serialization.
 * Parcelling handles the six strings as one fixed sequence, so both ends must agree on the order.
 */
package cn.jaldetor.freshmarket.module.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class MiniAppShareInfo implements Parcelable,Serializable{
  // appId
  public String miniOriginalId;
  // 分享标题
  public String miniTitle;
  // 分享图片
  public String miniImgUrl;
  // 页面路径
  public String miniPath;
  // 小程序描述
  public String miniDesc;
  // 业务字段（传递即可，不作为小程序开发逻辑）
  private String businessType;

  /**
   * Android uses this static CREATOR to rebuild instances from a Parcel; newArray only allocates,
   * so every slot starts null.
   */
  public static final Parcelable.Creator<MiniAppShareInfo> CREATOR = new Creator<MiniAppShareInfo>() {
    @Override
    public MiniAppShareInfo createFromParcel(Parcel source) {
      return new MiniAppShareInfo(source);
    }

    @Override
    public MiniAppShareInfo[] newArray(int size) {
      return new MiniAppShareInfo[size];
    }
  };

  public MiniAppShareInfo() {
  }

  /**
   * Reads in exactly the order writeToParcel writes; reordering either side alone shifts every
   * later value into the wrong field.
   */
  protected MiniAppShareInfo(Parcel in) {
    this.miniOriginalId = in.readString();
    this.miniTitle = in.readString();
    this.miniImgUrl = in.readString();
    this.miniPath = in.readString();
    this.miniDesc = in.readString();
    this.businessType = in.readString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.miniOriginalId);
    dest.writeString(this.miniTitle);
    dest.writeString(this.miniImgUrl);
    dest.writeString(this.miniPath);
    dest.writeString(this.miniDesc);
    dest.writeString(this.businessType);
  }
}
