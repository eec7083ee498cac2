/*
 * Carries the parsed refund progress shown by RefundProgressDetailActivity: status and amount as
 * text, the steps in list order, and the committed reason, description, message and photos. Steps
 * and check_detail may be absent, and the screen checks both.
 */
package cn.jaldetor.freshmarket.module.order.refund.bean;

import java.util.List;

/**
 * 退款进度：the steps of one refund and what the user committed.
 */
public class RefundProgressDetail {
    public String status;
    public String refund_amount;
    public List<Step> steps;
    public CheckDetail check_detail;

    public static class Step {
        public String title;
        public String time;
    }

    public static class CheckDetail {
        public String reason;
        public String broken_degree;
        public String customer_msg;
        public List<ItemImage> item_images;
    }
}
