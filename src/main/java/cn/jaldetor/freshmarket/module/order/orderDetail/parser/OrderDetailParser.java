/*
 * Maps an order-detail JSON object onto an OrderDetail bean field by field. Scalar fields are read
 * directly, while nested objects and arrays are read as strings and re-parsed with fastjson into
 * bean classes from the order-confirm and base modules. Two fields need extra work and are handled
 * by helpers: the transfer list and the chrome info. All reads sit in one try block, so the first
 * exception stops the filling and the partly filled object is returned.
 */
package cn.jaldetor.freshmarket.module.order.orderDetail.parser;

import android.text.TextUtils;

import cn.jaldetor.freshmarket.module.base.bean.BannerEntity;
import cn.jaldetor.freshmarket.module.base.bean.Coupon;
import cn.jaldetor.freshmarket.module.base.bean.OrderChromeInfo;
import cn.jaldetor.freshmarket.module.base.bean.ShareInfo;
import cn.jaldetor.freshmarket.module.base.bean.UserAddress;
import cn.jaldetor.freshmarket.module.base.utils.LogManager;
import cn.jaldetor.freshmarket.module.order.orderConfirm.bean.DisplayList;
import cn.jaldetor.freshmarket.module.order.orderConfirm.bean.ExchangeDisplayList;
import cn.jaldetor.freshmarket.module.order.orderConfirm.bean.OrderProduct;
import cn.jaldetor.freshmarket.module.order.orderConfirm.bean.PriceAndPromotion;
import cn.jaldetor.freshmarket.module.order.orderConfirm.bean.RewardExpressInfo;
import cn.jaldetor.freshmarket.module.order.orderDetail.bean.OrderDetail;
import cn.jaldetor.freshmarket.module.order.orderDetail.bean.SenderLocation;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class OrderDetailParser {


    /**
     * 解析ORDER Detail
     */
    public static OrderDetail parseOrderDetail(JSONObject Obj) {
        // Null input returns null. If an exception occurs, the fields after the failing one stay
        // unset, but the object is still returned.
        OrderDetail mOrderDetail = null;
        if (Obj != null) {
            try {
                mOrderDetail = new OrderDetail();
                mOrderDetail.orderNo = Obj.getString("orderNo");
                mOrderDetail.createdTime = Obj.getString("createdTime");
                mOrderDetail.payTime = Obj.getString("payTime");
                mOrderDetail.tradeNo = Obj.getString("tradeNo");

                mOrderDetail.shippedTime = Obj.getString("shippedTime");
                mOrderDetail.shippingCode = Obj.getString("shippingCode");
                mOrderDetail.signTime = Obj.getString("signTime");
                mOrderDetail.status = Obj.getString("status");
                mOrderDetail.statusMsg = Obj.getString("statusMsg");
                // getInteger gives null for a missing key, whereas the getIntValue calls below
                // give 0.
                mOrderDetail.isEval = Obj.getInteger("isEval");
                mOrderDetail.evalUrl = Obj.getString("evalUrl");


                //获取订单收货地址
                UserAddress mUserAddress = new UserAddress();
                // The receiver fields come flat in the response and are grouped here into one
                // UserAddress.
                mUserAddress.city = Obj.getString("receiverCity");
                mUserAddress.area = Obj.getString("receiverArea");
                mUserAddress.address_detail = Obj.getString("receiverAddress");
                mUserAddress.province = Obj.getString("receiverProvince");
                mUserAddress.name = Obj.getString("receiverName");
                mUserAddress.phone_number = Obj.getString("receiverPhoneNumber");
                mOrderDetail.userAddress = mUserAddress;

                String rewardExpressInfoJsonStr = Obj.getString("tipPostmanInfo");

                // The tip info is parsed only when present. It then receives the order number so
                // that it carries it on its own.
                if (!TextUtils.isEmpty(rewardExpressInfoJsonStr)) {
                    mOrderDetail.rewardExpressInfo = JSONObject.parseObject(rewardExpressInfoJsonStr,RewardExpressInfo.class);
                    mOrderDetail.rewardExpressInfo.setOrderNo(mOrderDetail.orderNo);
                }

                String discountList = Obj.getString("discountList");

                mOrderDetail.discountInfos = JSONObject.parseArray(discountList, PriceAndPromotion.DiscountInfo.class);


                Coupon coupon = new Coupon();
                // The coupon bean holds only the raw coupon string as its content.
                coupon.content = Obj.getString("coupon");
                mOrderDetail.coupon = coupon;

                String orderItems = Obj.getString("orderItems");
                // The items are kept twice: as parsed OrderProduct beans, and as the raw JSON
                // string in orderItemsJson.
                mOrderDetail.orderConfirmProducts = JSONArray.parseArray(orderItems, OrderProduct.class);
                mOrderDetail.orderItemsJson = Obj.getString("orderItems");

                // 支付类型
                mOrderDetail.payWay = Obj.getString("payType");

                mOrderDetail.payPlatform = Obj.getString("payPlatform");

                mOrderDetail.groupinternalId = Obj.getString("groupinternalId");

                // For a missing key, getIntValue gives 0 and getBooleanValue below gives false.
                mOrderDetail.mryxpayBalance = Obj.getIntValue("mryxpayBalance");
                mOrderDetail.plusBalance = Obj.getIntValue("plusBalance");

                mOrderDetail.isChrome = Obj.getIntValue("isChrome");
                mOrderDetail.balanceType = Obj.getIntValue("balanceType");

                // parseChromeInfo always sets chrome_info, even when chromeInfo is absent.
                parseChromeInfo(mOrderDetail, Obj.getJSONObject("chromeInfo"));
                mOrderDetail.cancelReasons = JSONArray.parseArray(Obj.getString("cancelReasons"), OrderDetail.Reason.class);
                mOrderDetail.declinedReasons = JSONArray.parseArray(Obj.getString("declinedReasons"), OrderDetail.Reason.class);

                mOrderDetail.everRefunded = Obj.getBooleanValue("everRefunded");
                mOrderDetail.refundExpire = Obj.getBooleanValue("refundExpire");

                mOrderDetail.paidCanceledTime = Obj.getString("canceledTime");
                mOrderDetail.refundTime = Obj.getString("refundTime");

                mOrderDetail.ifDeclineReason = Obj.getBooleanValue("ifDeclineReason");
                mOrderDetail.expireMsg = Obj.getString("expireMsg");

                mOrderDetail.order_type = Obj.getIntValue("orderType");
                mOrderDetail.nationwide = Obj.getIntValue("nationwide");
                // Only an exact value of 1 enables cancelling; 0, other numbers or a missing key
                // give false.
                mOrderDetail.can_cancel = Obj.getIntValue("can_cancel") == 1;

                // Everything below depends on transList parsing. parseTransList walks the parsed
                // array, so a missing or malformed transList ends the try block here and leaves
                // later fields unset.
                parseTransList(mOrderDetail,Obj.getString("transList"));

                mOrderDetail.display_list = JSONObject.parseArray(Obj.getString("displayList"),DisplayList.class);

                // Several price structures share the DisplayList bean, each parsed from its own
                // string field.
                mOrderDetail.pay_price = JSONObject.parseObject(Obj.getString("payPrice"),DisplayList.class);
                mOrderDetail.post_fee_struct = JSONObject.parseObject(Obj.getString("postFeeStruct"),DisplayList.class);
                mOrderDetail.balanceTypeName = Obj.getString("balanceTypeName");
                mOrderDetail.balanceTypeValue = Obj.getString("balanceTypeValue");
                mOrderDetail.save_amount_struct =JSONObject.parseObject(Obj.getString("saveAmountStruct"),DisplayList.class);
                mOrderDetail.bottom_pay_price_struct = JSONObject.parseObject(Obj.getString("bottomPayPriceStruct"),DisplayList.class);
                mOrderDetail.customerPhoneInfo = JSONObject.parseObject(Obj.getString("customerPhoneInfo"),OrderDetail.CustomerPhoneInfo.class);
                mOrderDetail.exchangeDisplayList = JSONObject.parseArray(Obj.getString("exchangeDisplayList"),ExchangeDisplayList.class);
                mOrderDetail.exchangePayPrice = JSONObject.parseObject(Obj.getString("exchangePayPrice"),ExchangeDisplayList.class);
                mOrderDetail.exchangeBottomPayPriceStruct = JSONObject.parseObject(Obj.getString("exchangeBottomPayPriceStruct"),ExchangeDisplayList.class);
                mOrderDetail.orderRedpackIconUrl = Obj.getString("orderRedpackIconUrl");
                mOrderDetail.orderRedpackImgUrl = Obj.getString("orderRedpackImgUrl");
                mOrderDetail.orderPacketContent = JSONObject.parseObject(Obj.getString("orderPacketContent"),ShareInfo.class);

                mOrderDetail.chromeTagImg = Obj.getString("chromeTagImg");
                mOrderDetail.advancSellP = Obj.getString("advancSellP");
                mOrderDetail.isPresent = Obj.getIntValue("isPresent");
                mOrderDetail.deliveryContent = JSONObject.parseObject(Obj.getString("deliveryContent"),SenderLocation.class);
                mOrderDetail.expressName = Obj.getString("expressName");
                mOrderDetail.expressNo = Obj.getString("expressNo");
                mOrderDetail.expressMsg = Obj.getString("expressMsg");
                mOrderDetail.bannerEntities =  JSONArray.parseArray(Obj.getString("banner"),BannerEntity.class);
                // The JSON key isShowPayment feeds isShowThirdPay.
                mOrderDetail.isShowThirdPay = Obj.getBooleanValue("isShowPayment");
                mOrderDetail.mryxBalancePay = Obj.getString("mryxBalancePay");
                mOrderDetail.chooseBalance = JSONObject.parseObject(Obj.getString("chooseBalance"),OrderDetail.ChooseBalance.class);


            } catch (Exception e) {
                LogManager.logError("OrderDetailParser", e);
            }
        }
        return mOrderDetail;
    }

    /**
     * Parses the list twice: once into typed beans, and once as a raw array. From the raw array it
     * copies each entry's success and failed values, as JSON text, onto the bean at the same
     * index. The bean list and the raw array must therefore have the same length and order.
     */
    private static void parseTransList(OrderDetail mOrderDetail, String transList) {
        mOrderDetail.transList = JSONObject.parseArray(transList, OrderDetail.transListBean.class);
        JSONArray jsonArray = JSONObject.parseArray(transList);
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            // fastjson's getString on a nested object or array returns its JSON text, which is
            // what the setters receive.
            String success = jsonObject.getString("success");
            String failed = jsonObject.getString("failed");

            mOrderDetail.transList.get(i).setSuccessJson(success);
            mOrderDetail.transList.get(i).setFailedJson(failed);

        }
    }

    /**
     * Always assigns a new OrderChromeInfo. A null or empty object leaves its fields at their
     * defaults.
     */
    private static void parseChromeInfo(OrderDetail mOrderDetail, JSONObject jsonObject) {
        OrderChromeInfo orderChromeInfo = new OrderChromeInfo();
        if (jsonObject != null && jsonObject.size() > 0) {
            // isGive is true only when the value is exactly 1.
            orderChromeInfo.isGive = jsonObject.getIntValue("isGive") == 1;
            orderChromeInfo.deliveryTime = jsonObject.getIntValue("deliveryTime");
            orderChromeInfo.overTime = jsonObject.getIntValue("overTime");
            orderChromeInfo.promptMessage = jsonObject.getString("promptMessage");
            // The JSON key is the lower-case "iconimg", not the field's own spelling.
            orderChromeInfo.iconImg = jsonObject.getString("iconimg");
            orderChromeInfo.backCol = jsonObject.getIntValue("backCol");
        }
        mOrderDetail.chrome_info = orderChromeInfo;
    }
}
