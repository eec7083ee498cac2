/*
 * Holds an order's detail data in public fields: ids, times, status texts, addresses, products,
 * price structures, refund and cancel data, and delivery map content. Nested types cover
 * shipments, customer-phone settings, reasons and balance choices. Besides simple checks on
 * chrome_info, its logic is in getOrderType. That method combines the nationwide type, the raw
 * order_type, JumpRouter's address readiness and chrome_info's delivery time into -1, a
 * passed-through code or an OrderType code. isChrome and isCountDownOrder both need chrome_info to
 * be non-null.
 */
package cn.jaldetor.freshmarket.module.order.orderDetail.bean;

import cn.jaldetor.freshmarket.module.base.bean.BannerEntity;
import cn.jaldetor.freshmarket.module.base.bean.Coupon;
import cn.jaldetor.freshmarket.module.base.bean.OrderChromeInfo;
import cn.jaldetor.freshmarket.module.base.bean.ShareInfo;
import cn.jaldetor.freshmarket.module.base.bean.UserAddress;
import cn.jaldetor.freshmarket.module.order.bridge.JumpRouter;
import cn.jaldetor.freshmarket.module.order.constants.NationWideBuyType;
import cn.jaldetor.freshmarket.module.order.orderConfirm.bean.DisplayList;
import cn.jaldetor.freshmarket.module.order.orderConfirm.bean.ExchangeDisplayList;
import cn.jaldetor.freshmarket.module.order.orderConfirm.bean.OrderProduct;
import cn.jaldetor.freshmarket.module.order.orderConfirm.bean.PriceAndPromotion;
import cn.jaldetor.freshmarket.module.order.orderConfirm.bean.PriceArea;
import cn.jaldetor.freshmarket.module.order.orderConfirm.bean.RewardExpressInfo;

import java.util.List;

public class OrderDetail {
    public String orderNo;
    public String createdTime;
    public String status;
    public boolean can_cancel;
    public UserAddress userAddress;
    public UserAddress address_info;
    public List<OrderProduct> orderConfirmProducts;
    public OrderChromeInfo chrome_info;
    public DisplayList pay_price;
    public DisplayList bottom_pay_price_struct;
    public Coupon coupon;
    public String signTime;
    public String shippedTime;
    public String refundTime;
    public String paidCanceledTime;
    public int isEval;
    public String evalUrl;
    /**
     * Compared with NationWideBuyType types in getOrderType; matching the NONE type makes the
     * order type -1 whatever order_type holds.
     */
    public int nationwide;
    public String statusMsg;
    public String expireMsg;
    public String expressMsg;
    public String tradeNo;
    public String expressName;
    public String expressNo;
    public String shippingCode;
    public String orderItemsJson;
    public int isChrome;
    public String chromeTagImg;
    public String payTime;
    public boolean isShowThirdPay;
    public DisplayList post_fee_struct;
    public String groupinternalId;
    public String payPlatform;
    public String payWay;
    public String edit_receiver_crd_tip;
    public DisplayList save_amount_struct;
    public int show_edit_receiver_btn;
    public String edit_receiver_before_tip;
    public ExchangeDisplayList exchangePayPrice;
    public ExchangeDisplayList exchangeBottomPayPriceStruct;
    public List<ExchangeDisplayList> exchangeDisplayList;
    public int plusBalance;
    public CustomerPhoneInfo customerPhoneInfo;

    public boolean everRefunded;
    public int isPresent;
    public RewardExpressInfo rewardExpressInfo;
    public boolean ifDeclineReason;
    public String advancSellP;

    public int balanceType;
    public String balanceTypeName;
    public String balanceTypeValue;

    public ChooseBalance chooseBalance;
    public String mryxBalancePay;
    public List<PriceAndPromotion.DiscountInfo> discountInfos;
    public boolean refundExpire;
    public List<Reason> cancelReasons;
    public List<Reason> declinedReasons;
    public int mryxpayBalance;
    public PriceArea priceArea;
    public ShareInfo orderPacketContent;
    public String orderRedpackImgUrl;
    public String orderRedpackIconUrl;

    public SenderLocation deliveryContent;
    public List<BannerEntity> bannerEntities;

    /**
     * One shipment of the order: its title, icon, freight and step text, with products split into
     * success and failed lists. successJson and failedJson are separate strings set on their own
     * and are not derived from those lists here.
     */
    public static class transListBean {

        private String transTitle;
        private String transIcon;
        private DisplayList freight;
        private List<OrderProduct> success;
        private List<OrderProduct> failed;
        private String successJson;
        private String failedJson;
        private String transStep;
        private String arriveTimeText;

        public String getSuccessJson() {
            return successJson;
        }

        public void setSuccessJson(String successJson) {
            this.successJson = successJson;
        }

        public String getFailedJson() {
            return failedJson;
        }

        public void setFailedJson(String failedJson) {
            this.failedJson = failedJson;
        }

        public String getTransTitle() {
            return transTitle;
        }

        public void setTransTitle(String transTitle) {
            this.transTitle = transTitle;
        }

        public String getTransIcon() {
            return transIcon;
        }

        public void setTransIcon(String transIcon) {
            this.transIcon = transIcon;
        }

        public DisplayList getFreight() {
            return freight;
        }

        public void setFreight(DisplayList freight) {
            this.freight = freight;
        }

        public List<OrderProduct> getSuccess() {
            return success;
        }

        public void setSuccess(List<OrderProduct> success) {
            this.success = success;
        }

        public String getTransStep() {
            return transStep;
        }

        public void setTransStep(String transStep) {
            this.transStep = transStep;
        }

        public String getArriveTimeText() {
            return arriveTimeText;
        }

        public void setArriveTimeText(String arriveTimeText) {
            this.arriveTimeText = arriveTimeText;
        }

        public List<OrderProduct> getFailed() {
            return failed;
        }

        public void setFailed(List<OrderProduct> failed) {
            this.failed = failed;
        }
    }

    public List<transListBean> transList;

    public List<DisplayList> display_list;

    /**
     * True only when chrome_info exists and its overTime is positive; zero or negative overTime,
     * or no chrome_info, gives false.
     */
    public boolean isCountDownOrder() {
        return chrome_info != null && chrome_info.overTime > 0;
    }

    /**
     * Delegates to the static form with this order's nationwide, order_type and chrome_info, so
     * the same rule on a null chrome_info applies.
     */
    public int getOrderType() {
        return getOrderType(nationwide, order_type, chrome_info);
    }

    /**
     * Raw type code: 1, 2 and 5 are returned unchanged by getOrderType, and other values are
     * remapped to an OrderType code.
     */
    public int order_type;

    /**
     * Codes getOrderType returns when order_type is not 1, 2 or 5. The values 272 to 274 do not
     * overlap those passed-through codes or -1.
     */
    public interface OrderType {
        int NEXT_DAY = 272;
        int CHROME = 273;
        int DEFINITE_TIME = 274; // 定时达
    }

    /**
     * Rules are checked in order: the NONE nationwide type wins over everything, then order_type
     * 1, 2 and 5 pass through, then the JumpRouter address check, then delivery time. Example:
     * nationwide not NONE, orderType 3, address ready and deliveryTime 7200 give CHROME (273),
     * while 7201 gives DEFINITE_TIME (274).
     */
    public static int getOrderType(int nationWideType, int orderType, OrderChromeInfo info) {
        int type;
        if (nationWideType == NationWideBuyType.NONE.getType()) {
            type = -1;
        } else if (orderType == 1 || orderType == 2 || orderType == 5) {
            type = orderType;
        } else {
            // Without a ready address the result is NEXT_DAY and info is never read. info is
            // dereferenced only after this check passes, so it must be non-null only on that path.
            if (!JumpRouter.isAddressReady()) {
                type = OrderType.NEXT_DAY;
            } else {
                // more than two hours until delivery
                if (info.deliveryTime > 2 * 60 * 60) {
                    type = OrderType.DEFINITE_TIME;
                } else {
                    type = OrderType.CHROME;
                }
            }

        }
        return type;
    }

    /**
     * Needs both the isChrome flag equal to 1 and a non-null chrome_info; a flag of 1 without
     * chrome_info gives false.
     */
    public boolean isChrome() {
        return isChrome == 1 && chrome_info != null;
    }

    /**
     * Settings for a customer-phone button: a switch, a number, a type and the button text, kept
     * in private snake_case fields with getters and setters.
     */
    public static class CustomerPhoneInfo {
        private int customer_phone_switch;
        private String customer_phone_num;
        private int customer_phone_type;
        private String customer_phone_button_text;

        public int getCustomer_phone_switch() {
            return customer_phone_switch;
        }

        public void setCustomer_phone_switch(int customer_phone_switch) {
            this.customer_phone_switch = customer_phone_switch;
        }

        public String getCustomer_phone_num() {
            return customer_phone_num;
        }

        public void setCustomer_phone_num(String customer_phone_num) {
            this.customer_phone_num = customer_phone_num;
        }

        public int getCustomer_phone_type() {
            return customer_phone_type;
        }

        public void setCustomer_phone_type(int customer_phone_type) {
            this.customer_phone_type = customer_phone_type;
        }

        public String getCustomer_phone_button_text() {
            return customer_phone_button_text;
        }

        public void setCustomer_phone_button_text(String customer_phone_button_text) {
            this.customer_phone_button_text = customer_phone_button_text;
        }
    }

    /**
     * Entry type for both cancelReasons and declinedReasons: a tag and its content.
     */
    public static class Reason {
        public String tag;
        public String content;
    }

    /**
     * Two int amounts, storageValue and giftCard, held by the chooseBalance field.
     */
    public static class ChooseBalance{
        public int storageValue;
        public int giftCard;
    }
}
