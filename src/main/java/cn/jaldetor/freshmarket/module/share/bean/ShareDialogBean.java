/*
 * Serializable holder of the share text and image addresses, so ChooseImgDialogFragment can pass
 * it through a Bundle; the constructor and accessors store and return the given list itself, not a
 * copy.
 */
package cn.jaldetor.freshmarket.module.share.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ShareDialogBean implements Serializable {

    private String shareText;//复制的文字
    private ArrayList<String> goodsImgs;//分享朋友圈的图片

    public ShareDialogBean(String shareText, ArrayList<String> goodsImgs) {
        this.shareText = shareText;
        this.goodsImgs = goodsImgs;
    }

    public String getShareText() {
        return shareText;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public ArrayList<String> getGoodsImgs() {
        return goodsImgs;
    }

    public void setGoodsImgs(ArrayList<String> goodsImgs) {
        this.goodsImgs = goodsImgs;
    }
}
