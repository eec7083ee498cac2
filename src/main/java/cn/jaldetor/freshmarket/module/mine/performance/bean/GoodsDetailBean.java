package cn.jaldetor.freshmarket.module.mine.performance.bean;

/**
 * A product of a customer's order, shown by its picture.
 */
public class GoodsDetailBean {
    private String goodsImg;

    public String getGoodsImg() {
        return goodsImg;
    }

    public void setGoodsImg(String goodsImg) {
        this.goodsImg = goodsImg;
    }
}
