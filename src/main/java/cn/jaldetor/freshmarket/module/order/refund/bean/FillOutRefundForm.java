package cn.jaldetor.freshmarket.module.order.refund.bean;

import java.util.List;

/**
 * 退款表单：the product of one order item, the refund reasons (attaches, each with its issue
 * items) and how the refund is paid back.
 */
public class FillOutRefundForm {
    public String sku;
    public String name;
    public String image;
    public String price;
    public int quantity;
    public RefundFormat refund_format;
    public RefundPayment refund_payment;

    public static class RefundFormat {
        public List<Attach> attaches;
    }

    /**
     * One refund reason, e.g. quality or quantity, with the issues to choose from.
     */
    public static class Attach {
        public String id;
        public String title;
        public List<Item> items;
    }

    public static class Item {
        public String content;
        public boolean need_photo;
        public String tag;
    }

    public static class RefundPayment {
        public String title;
        public String amount;
    }
}
