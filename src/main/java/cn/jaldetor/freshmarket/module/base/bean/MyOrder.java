package cn.jaldetor.freshmarket.module.base.bean;

import cn.jaldetor.freshmarket.module.order.orderConfirm.bean.PriceArea;

import java.util.ArrayList;
import java.util.List;

/**
 * One order of the order list (co/order/view/list): its id, status, times, price area, products
 * and, for chrome (timed delivery) orders, the delivery count-down and compensation voucher.
 */
public class MyOrder {
    public int id;
    public String orderNo;
    public String status;
    public int orderType;
    public String createdTime;
    public String chromeTagImg;
    public int isChrome;
    public OrderChromeInfo chromeInfo;
    public PriceArea priceArea;
    public List<Item> products;

    /**
     * A chrome order with its chrome info, so chromeInfo may be read after a true result.
     */
    public boolean isChrome() {
        return isChrome == 1 && chromeInfo != null;
    }

    /**
     * Counts down while the delivery time left (overTime, seconds) is positive.
     */
    public boolean isCountDownOrder() {
        return chromeInfo != null && chromeInfo.overTime > 0;
    }

    /**
     * The products' image URLs in order, for the row's image strip.
     */
    public List<String> getAllProductImgs() {
        List<String> images = new ArrayList<>();
        if (products != null) {
            for (Item item : products) {
                images.add(item.image);
            }
        }
        return images;
    }

    public static class Item {
        public String sku;
        public String name;
        public String image;
        public int quantity;
        public String price;
    }
}
