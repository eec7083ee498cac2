package cn.jaldetor.freshmarket.module.order.orderConfirm.bean;

import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.base.utils.CommonUtils;

import java.util.Iterator;
import java.util.List;

/**
 * 结算数据: the checkout prepare answer. The product groups are filled by
 * OtdResultFactory.parsePrepare from the raw "products" array; the rest is read by fastjson.
 */
public class ShoppingCartPrepare {
    /** Product groups by delivery type (transTitle), each with its delivery windows. */
    public List<Products> products;
    /** Groups with failed / with bought products, counted by OtdResultFactory.parsePrepare. */
    public int failedProductsCounts;
    public int suceeedProductsCounts;
    /** The coupon the server applied (0 for none). */
    public int redPacketId;
    public String regimentProgress;
    public PriceArea priceArea;
    public long orderNoticeStart;
    public long orderNoticeEnd;
    public String orderNoticeText;
    public String backImg;
    public String iconImg;
    public ProductAlert productAlert;
    /** Shown in a dialog when some products failed. */
    public String promptMsg;
    public boolean isVip;

    /**
     * Drops every failed product: groups with nothing left to buy go, the others keep their bought
     * part.
     */
    public void clearAllSoldOut() {
        if (products == null) return;
        Iterator<Products> it = products.iterator();
        while (it.hasNext()) {
            Products p = it.next();
            if (CommonUtils.isCollectionEmpty(p.success)) {
                it.remove();
            } else {
                p.failed = null;
                p.failedProductJson = null;
            }
        }
        failedProductsCounts = 0;
    }

    /**
     * One delivery group.
     */
    public static class Products {
        public String transStep;
        public String transTitle;
        public int nationwide;
        public String arriveTimeText;
        public String arriveTimeType;
        public DefaultTime defaultTime;
        /** 1: the user picks the delivery window. */
        public int timeSelect;
        public int hasShippingExtraFee;
        public DisplayList freight;
        public List<Otd> otd;
        public OtdResult otdResult;
        public String failedProductJson;
        public List<OrderProduct> failed;
        public String successProductJson;
        public List<OrderProduct> success;
    }

    /** The window the server proposes: day index and slot key. */
    public static class DefaultTime {
        public int day;
        public String time;
    }

    /** One delivery day with its time slots. */
    public static class Otd {
        public int day;
        public String label;
        public int type;
        public List<OtdEntity> time;
    }

    /** One time slot: key sent back, value shown, and its extra fee text. */
    public static class OtdEntity {
        public String key;
        public String value;
        public String shipping_extra_fee;
    }

    /** The chosen delivery window. */
    public static class OtdResult {
        public int day;
        public String label;
        public int type;
        public OtdEntity time;

        /** Day label and slot, e.g. "明天 09:00-12:00". */
        public String getFullTime() {
            String slot = time == null ? "" : StringUtils.nullToEmpty(time.value);
            return StringUtils.isEmpty(label) ? slot : label + " " + slot;
        }

        @Override
        public String toString() {
            return "OtdResult{day=" + day + ", label=" + label + ", type=" + type + ", time="
                    + (time == null ? null : time.key) + "}";
        }
    }

    /** A dialog about products that changed (title, text, product names, button). */
    public static class ProductAlert {
        public String title;
        public String subTitle;
        public List<String> products;
        public String btnText;
    }
}
