/*
 * Turns a server order status string into display text. Most statuses match case-insensitively,
 * but GROUP and GROUP_SUCCESS need exact case. Null or any unmatched value yields 未提交, and
 * CANCELED and PAID_CANCELED share one label.
 */
package cn.jaldetor.freshmarket.module.order.myOrder.util;

/**
 * 订单状态格式化
 */

public class OrderStatusFormatter {

    public static String getStatusText(String from) {
        String to = "未提交";

        if ("PENDING".equalsIgnoreCase(from)) {
            to = "待支付";
        } else if ("PAID".equalsIgnoreCase(from)) {
            to = "已支付";
        } else if ("SHIPPED".equalsIgnoreCase(from)) {
            to = "配送中";
        } else if ("CANCELED".equalsIgnoreCase(from) ||
                "PAID_CANCELED".equalsIgnoreCase(from)) {
            to = "已取消";
        } else if ("FINISHED".equalsIgnoreCase(from)) {
            to = "已签收";
        } else if ("DECLINED".equalsIgnoreCase(from)) {
            to = "已拒收";
        }else if ("GROUP".equals(from)) {
            to = "拼团中";
        }else if ("GROUP_SUCCESS".equals(from)) {
            to = "已成团";
        }

        return to;
    }

}
