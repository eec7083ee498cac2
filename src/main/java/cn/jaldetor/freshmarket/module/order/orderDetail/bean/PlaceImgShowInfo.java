/*
 * Serializable float position and size: x, y, width and height.
 */
package cn.jaldetor.freshmarket.module.order.orderDetail.bean;

import java.io.Serializable;

public class PlaceImgShowInfo implements Serializable{
    public float x;
    public float y;
    public float width;
    public float height;
}
