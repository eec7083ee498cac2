/*
 * Holds the material one goods share is built from: the text, the goods images for the
 * picture-and-text page, and the poster image for the mini program page.
 */
package cn.jaldetor.freshmarket.extension.share.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 商品分享素材: 分享文字, 商品图 (图文分享), 小程序海报图. Serializable: travels in fragment arguments.
 */
public class ShareGoodsBean implements Serializable {
    private String shareText;
    /**
     * Declared as ArrayList, a serializable type, so the bean stays serializable as a whole.
     */
    private ArrayList<String> goodsImgs;
    private String posterImg;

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

    public String getPosterImg() {
        return posterImg;
    }

    public void setPosterImg(String posterImg) {
        this.posterImg = posterImg;
    }
}
