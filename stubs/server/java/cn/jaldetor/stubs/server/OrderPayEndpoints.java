package cn.jaldetor.stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Part of the backend stand-in (stubs/server): the pay calls of the order module
 * (module/order/api/OrderApi: prepay, cancel, after pay), answered from the table "orders" of the
 * state (rows made by the order-gen endpoint, see OrderEndpoints). Prepay answers the order's
 * amount and the pay info a pay app would take (only an order still PENDING can be paid); no pay app pays
 * here, so such an order keeps its status. The balance ("mryx_pay") is the shop's own: it pays an
 * unpaid order from the balance of the user's account (MineEndpoints.account) when that covers the amount, else refuses.
 * Cancel moves PENDING to CANCELED (PAID to PAID_CANCELED) with the reason given. The after-pay
 * page tells from the order's status whether it is paid.
 */
final class OrderPayEndpoints implements BackendServer.EndpointGroup {

    static final int NO_SUCH_ORDER = 40401;
    static final int WRONG_STATUS = 40901;
    static final int BALANCE_TOO_LOW = 40902;

    @Override
    public void register(BackendServer server) {
        // OrderApi.requestOrderPrepay(): the pay info of this user's order for the chosen pay way.
        server.post("/co/order/pay/prepay", request -> {
            JSONObject order = order(request);
            if (!"PENDING".equals(order.getString("status"))) {
                throw new ApiError(WRONG_STATUS, order.getString("status").endsWith("CANCELED") ? "订单已取消" : "订单已支付");
            }
            String payType = request.param("payType");
            if ("mryx_pay".equals(payType)) {
                JSONObject account = MineEndpoints.account(request);
                long fen = OrderViewEndpoints.cents(order.getString("amount"));
                if (fen > account.getLongValue("balance")) {
                    throw new ApiError(BALANCE_TOO_LOW, "余额不足，请选择其他支付方式");
                }
                account.put("balance", account.getLongValue("balance") - fen);
                order.put("status", "PAID");
                order.put("balancePay", order.getString("amount"));
            }
            order.put("payType", payType);
            long now = System.currentTimeMillis();
            JSONObject info = new JSONObject(true);
            info.put("order_id", order.getIntValue("id"));
            info.put("trade_order_no", orderNo(order));
            info.put("amount", order.getString("amount"));
            info.put("appId", "wx-stand-in");
            info.put("partnerId", "stand-in");
            info.put("prepayId", "prepay" + order.getIntValue("id") + "-" + now);
            info.put("nonceStr", Long.toHexString(now));
            info.put("timeStamp", (int) (now / 1000));
            info.put("package", "Sign=WXPay");
            info.put("sign", Integer.toHexString((orderNo(order) + now).hashCode()));
            info.put("url", "out_trade_no=" + orderNo(order) + "&total_amount=" + order.getString("amount")
                    + "&pay_type=" + payType);
            return info;
        });

        // OrderApi.requestOrderCancel(): cancels the order in the status the app saw it in.
        server.post("/co/order/cancel", request -> {
            JSONObject order = order(request);
            String seen = request.param("status");
            String status = order.getString("status");
            if (seen != null && !seen.equals(status) || !"PENDING".equals(status) && !"PAID".equals(status)) {
                throw new ApiError(WRONG_STATUS, "订单状态已变更，无法取消");
            }
            order.put("status", "PAID".equals(status) ? "PAID_CANCELED" : "CANCELED");
            order.put("cancelReason", request.param("reason"));
            JSONObject answer = new JSONObject(true);
            answer.put("orderId", order.getIntValue("id"));
            answer.put("status", order.getString("status"));
            return answer;
        });

        // OrderApi.requestOrderAfterPay(): what the page after paying shows for the order.
        server.post("/co/order/successpaid", request -> {
            JSONObject order = order(request);
            String status = order.getString("status");
            boolean paid = !"PENDING".equals(status) && !"CANCELED".equals(status);
            JSONObject answer = new JSONObject(true);
            answer.put("status", status);
            answer.put("order_type", order.getIntValue("order_type"));
            answer.put("split_order", nationwides(request.state(), order) > 1 ? 1 : 0);
            answer.put("has_chrom_info", 0);
            answer.put("first_document", "订单号 " + orderNo(order));
            if (paid) {
                answer.put("title", "支付成功");
                answer.put("second_document", "实付 ¥" + order.getString("amount"));
                answer.put("prompt_document", "送达时间 " + order.getString("deliveryTime"));
                JSONArray banner = banners(request.state());
                answer.put("has_banner", banner.isEmpty() ? 0 : 1);
                answer.put("banner", banner);
            } else if ("PENDING".equals(status)) {
                answer.put("title", "支付未完成");
                answer.put("second_document", "待支付 ¥" + order.getString("amount"));
                answer.put("prompt_document", "请在" + new SimpleDateFormat("HH:mm")
                        .format(new Date(order.getLongValue("payDeadline"))) + "前完成支付，超时订单将自动取消");
            } else {
                answer.put("title", "订单已取消");
                answer.put("second_document", "");
                answer.put("prompt_document", order.getString("cancelReason"));
            }
            return answer;
        });
    }

    /** The pay ways of the order's detail: its pay type, third-party pay while unpaid, the user's balance. */
    static JSONObject payWays(ApiRequest request, JSONObject order, JSONObject detail) {
        long balance = MineEndpoints.account(request).getLongValue("balance");
        detail.put("payType", order.getString("payType"));
        detail.put("isShowPayment", "PENDING".equals(order.getString("status")));
        detail.put("mryxpayBalance", balance);
        detail.put("balanceType", balance > 0 ? 1 : 0);
        detail.put("mryxBalancePay", "余额支付（可用¥" + MineEndpoints.yuan(balance) + "）");
        return detail;
    }

    /** This user's order of the request's orderId. */
    static JSONObject order(ApiRequest request) {
        return order(request, request.param("orderId"));
    }

    /** This user's order of the given id. */
    static JSONObject order(ApiRequest request, String id) {
        JSONObject order = request.state().find("orders", "id", id);
        if (order == null || !CartEndpoints.user(request).equals(order.getString("user"))) {
            throw new ApiError(NO_SUCH_ORDER, "订单不存在");
        }
        return order;
    }

    /** The shop's banners as the order pages read them (BannerEntity: path). */
    static JSONArray banners(BackendState state) {
        JSONArray banner = new JSONArray();
        for (Object row : state.banners()) {
            JSONObject entity = new JSONObject(true);
            entity.put("path", ((JSONObject) row).getString("image"));
            banner.add(entity);
        }
        return banner;
    }

    static String orderNo(JSONObject order) {
        String no = order.getString("orderNo");
        return no == null ? order.getString("id") : no;
    }

    /** How many delivery groups (local, nationwide) the order's products come in. */
    private static int nationwides(BackendState state, JSONObject order) {
        java.util.Set<Integer> groups = new java.util.HashSet<>();
        for (Object p : order.getJSONArray("products")) {
            JSONObject product = state.find("products", "sku", ((JSONObject) p).getString("sku"));
            groups.add(product == null ? 0 : product.getIntValue("nationwide"));
        }
        return groups.size();
    }
}
