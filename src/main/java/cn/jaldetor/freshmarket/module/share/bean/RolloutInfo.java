/*
 * Serializable goods entry of a share item, with every field held as a string.
 */
package cn.jaldetor.freshmarket.module.share.bean;

import java.io.Serializable;

public class RolloutInfo implements Serializable {
    public String sku; //商品编号
    public String buyTimes;//购买次数
    public String goodsImg;//商品缩略图地址
    public String commission;//商品佣金
    public String shareImg;//商品分享图地址
}
