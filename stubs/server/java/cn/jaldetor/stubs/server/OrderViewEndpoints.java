package cn.jaldetor.stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Part of the backend stand-in (stubs/server): the order views of the order module (my orders,
 * order detail, remind, logistics trace), answered from the table "orders" (rows as
 * the order-gen endpoint makes): the list holds the user's rows by status tab and page, newest
 * first; the detail and the trace are computed from a row's status and times; the detail's
 * prices are the goods, the row's freight and its coupon's discount (when one was used); it adds
 * the balance paid (a row's balancePay), the courier of a shipped or finished order, the service phone of the
 * start config, the banners and, once paid, the red packet of "order_red_packet". (Cancel:
 * OrderPayEndpoints.)
 */
final class OrderViewEndpoints implements BackendServer.EndpointGroup {

    static final int PAGE_SIZE = 10;

    @Override
    public void register(BackendServer server) {
        // MyOrderPresenter (OrderApiConst.ORDER_LIST): page (from 0) of the user's orders of a tab, newest first.
        server.post("/co/order/view/list", request -> {
            int page = intParam(request, "page");
            int status = intParam(request, "status");
            List<JSONObject> rows = new ArrayList<>();
            for (Object row : request.state().table("orders")) {
                JSONObject order = (JSONObject) row;
                if (CartEndpoints.user(request).equals(order.getString("user")) && inTab(order.getString("status"), status)) {
                    rows.add(order);
                }
            }
            rows.sort((a, b) -> Long.compare(b.getLongValue("createTime"), a.getLongValue("createTime")));
            JSONArray orders = new JSONArray();
            for (int i = page * PAGE_SIZE; i < Math.min(rows.size(), (page + 1) * PAGE_SIZE); i++) {
                orders.add(listItem(rows.get(i)));
            }
            JSONObject data = new JSONObject(true);
            data.put("pageNo", page);
            data.put("pages", (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE);
            data.put("counts", rows.size());
            data.put("orders", orders);
            return data;
        });

        // OrderApi.requestOrderDetail(orderId): the order's detail, with its pay ways.
        server.post("/co/order/view/", request -> {
            JSONObject order = OrderPayEndpoints.order(request, lastSegment(request));
            return OrderPayEndpoints.payWays(request, order, detail(request.state(), order));
        });

        // OrderApi.requestRemindOrder(orderId): a paid or shipped order is reminded, others not.
        server.post("/web20/order/remindOrder/", request -> {
            JSONObject order = OrderPayEndpoints.order(request, lastSegment(request));
            String status = order.getString("status");
            boolean open = "PAID".equals(status) || "SHIPPED".equals(status);
            JSONObject answer = new JSONObject(true);
            answer.put("type", open ? 1 : 0);
            answer.put("msg", open ? "已提醒商家尽快为您配送" : "当前订单无需催单");
            return BackendServer.flat(answer);
        });

        // OrderApi.requestOrderTraceInfo(code, order_id): the trace, newest first, as a bare array.
        server.get("/v1/order/trace/", request -> {
            JSONObject order = OrderPayEndpoints.order(request, request.required("order_id"));
            return new BackendServer.Raw("application/json; charset=UTF-8",
                    JSON.toJSONString(trace(order)).getBytes(StandardCharsets.UTF_8));
        });
    }

    /** Tabs of OrderListPagerAdapter.getStatusCode: 0 all, 1 unpaid, 2 paid, 3 shipped, 6 and 7 finished. */
    static boolean inTab(String status, int tab) {
        switch (tab) {
            case 1:
                return "PENDING".equals(status);
            case 2:
                return "PAID".equals(status);
            case 3:
                return "SHIPPED".equals(status);
            case 6:
            case 7:
                return "FINISHED".equals(status);
            default:
                return true;
        }
    }

    private static JSONObject listItem(JSONObject order) {
        JSONObject item = new JSONObject(true);
        item.put("id", order.getIntValue("id"));
        item.put("orderNo", OrderPayEndpoints.orderNo(order));
        item.put("status", order.getString("status"));
        item.put("createdTime", time(order.getLongValue("createTime")));
        JSONObject priceArea = new JSONObject(true);
        priceArea.put("payPrice", cents(order.getString("amount")));
        item.put("priceArea", priceArea);
        item.put("products", order.getJSONArray("products"));
        return item;
    }

    /** What an order of the status reads as (the texts the app gives the statuses). */
    private static String statusMsg(String status) {
        switch (status) {
            case "PENDING": return "待支付";
            case "PAID": return "已支付";
            case "SHIPPED": return "配送中";
            case "CANCELED": case "PAID_CANCELED": return "已取消";
            case "FINISHED": return "已签收";
            case "DECLINED": return "已拒收";
            case "GROUP": return "拼团中";
            case "GROUP_SUCCESS": return "已成团";
            default: return "未提交";
        }
    }

    private static JSONObject detail(BackendState state, JSONObject order) {
        String status = order.getString("status");
        JSONObject detail = new JSONObject(true);
        detail.put("orderNo", OrderPayEndpoints.orderNo(order));
        detail.put("status", status);
        detail.put("statusMsg", statusMsg(status));
        detail.put("createdTime", time(order.getLongValue("createTime")));
        detail.put("isEval", 0);
        detail.put("transList", new JSONArray());
        if (!"PENDING".equals(status) && !"CANCELED".equals(status)) {
            detail.put("payTime", time(order.getLongValue("createTime") + 60_000));
            JSONObject packet = state.object("order_red_packet");
            detail.put("orderRedpackIconUrl", packet.getString("icon"));
            detail.put("orderRedpackImgUrl", packet.getString("image"));
            detail.put("orderPacketContent", new JSONObject(true).fluentPut("wx_url", packet.getString("wx_url")).fluentPut("image_url", packet.getString("image")));
        }
        if (order.getString("balancePay") != null) {
            detail.put("balanceTypeName", "余额支付");
            detail.put("balanceTypeValue", "-¥" + order.getString("balancePay"));
        }
        if ("SHIPPED".equals(status) || "FINISHED".equals(status)) {
            detail.put("expressName", "鲜达配送");
            detail.put("expressNo", "SF" + OrderPayEndpoints.orderNo(order));
            detail.put("expressMsg", trace(order).getJSONObject(0).getString("message"));
        }
        JSONObject phone = new JSONObject(true);
        phone.put("customer_phone_switch", 1);
        phone.put("customer_phone_num", state.startConfig().getString("servicePhone"));
        phone.put("customer_phone_button_text", "联系客服");
        detail.put("customerPhoneInfo", phone);
        detail.put("banner", OrderPayEndpoints.banners(state));
        JSONObject address = order.getJSONObject("address");
        if (address != null) {
            detail.put("receiverName", address.getString("name"));
            detail.put("receiverPhoneNumber", address.getString("phone_number"));
            detail.put("receiverProvince", address.getString("province"));
            detail.put("receiverCity", address.getString("city"));
            detail.put("receiverArea", address.getString("area"));
            detail.put("receiverAddress", address.getString("address_1") + " " + address.getString("address_detail"));
        }
        JSONArray items = new JSONArray();
        int total = 0;
        for (Object p : order.getJSONArray("products")) {
            JSONObject product = (JSONObject) p;
            JSONObject item = new JSONObject(true);
            item.put("sku", product.getString("sku"));
            item.put("name", product.getString("name"));
            item.put("image", product.getString("image"));
            item.put("quantity", product.getIntValue("quantity"));
            item.put("price", cents(product.getString("price")));
            JSONObject known = state.find("products", "sku", product.getString("sku"));
            item.put("unit", known != null && known.containsKey("unit") ? known.getString("unit") : "");
            items.add(item);
            total += cents(product.getString("price")) * product.getIntValue("quantity");
        }
        detail.put("orderItems", items);
        int pay = cents(order.getString("amount"));
        JSONArray display = new JSONArray();
        display.add(displayItem("商品总价", "totalPrice", total));
        display.add(displayItem("运费", "freight", cents(order.getString("freight"))));
        if (order.getString("coupon") != null) {
            display.add(displayItem("优惠券", "coupon", -cents(order.getString("coupon"))));
        }
        detail.put("displayList", display);
        detail.put("payPrice", displayItem("实付款", "payPrice", pay));
        detail.put("bottomPayPriceStruct", displayItem("实付款", "payPrice", pay));
        detail.put("advancSellP", order.getString("deliveryTime"));
        detail.put("can_cancel", "PENDING".equals(status) || "PAID".equals(status) ? 1 : 0);
        detail.put("shippingCode", "SF" + OrderPayEndpoints.orderNo(order));
        JSONArray reasons = new JSONArray();
        String[] texts = {"不想买了", "信息填写错误", "其他原因"};
        for (int i = 0; i < texts.length; i++) {
            JSONObject reason = new JSONObject(true);
            reason.put("tag", String.valueOf(i == texts.length - 1 ? 20 : i + 1));
            reason.put("content", texts[i]);
            reasons.add(reason);
        }
        detail.put("cancelReasons", reasons);
        if ("SHIPPED".equals(status) && address != null && address.getString("lat_lng") != null) {
            detail.put("deliveryContent", courier(address.getString("lat_lng"), order.getLongValue("createTime")));
        }
        return detail;
    }

    /**
     * Where the courier of a shipped order is: setting out 30 minutes after the order from a
     * station north-east of the user, coming nearer over the next hour.
     */
    static JSONObject courier(String latLng, long created) {
        double userLat = Double.parseDouble(latLng.split(",")[0].trim());
        double userLng = Double.parseDouble(latLng.split(",")[1].trim());
        double elapsed = System.currentTimeMillis() - (created + 30 * 60_000);
        double left = Math.max(0.1, Math.min(1, 1 - elapsed / (60 * 60_000)));
        double dLat = 0.02 * left;
        double dLng = 0.015 * left;
        double km = Math.hypot(dLat * 111, dLng * 111 * Math.cos(Math.toRadians(userLat)));
        JSONObject content = new JSONObject(true);
        content.put("orderState", "配送中");
        content.put("userLat", userLat);
        content.put("userLng", userLng);
        content.put("deliveryLat", userLat + dLat);
        content.put("deliveryLng", userLng + dLng);
        content.put("distance", String.format("距您%.1f公里", km));
        return content;
    }

    private static JSONObject displayItem(String title, String type, int cents) {
        JSONObject item = new JSONObject(true);
        item.put("title", title);
        item.put("type", type);
        item.put("amount", cents);
        item.put("amountText", (cents < 0 ? "-¥" : "¥") + new BigDecimal(Math.abs(cents)).movePointLeft(2).toPlainString());
        return item;
    }

    /** The order's steps from its status and times, newest first. */
    static JSONArray trace(JSONObject order) {
        String status = order.getString("status");
        long created = order.getLongValue("createTime");
        JSONArray steps = new JSONArray();
        step(steps, created, "订单已提交，等待付款");
        if (!"PENDING".equals(status) && !"CANCELED".equals(status)) {
            step(steps, created + 60_000, "订单已支付，商家正在备货");
        }
        if ("SHIPPED".equals(status) || "FINISHED".equals(status) || "DECLINED".equals(status)) {
            step(steps, created + 30 * 60_000, "订单已出库，配送员正在配送【运单号 SF" + OrderPayEndpoints.orderNo(order) + "】");
        }
        if ("FINISHED".equals(status)) {
            step(steps, created + 90 * 60_000, "订单已签收，感谢您的购买");
            // The photo of where the order was placed: the first product's picture here.
            JSONArray placed = new JSONArray();
            JSONObject image = new JSONObject(true);
            image.put("url", order.getJSONArray("products").getJSONObject(0).getString("image"));
            placed.add(image);
            steps.getJSONObject(0).put("placeImgInfos", placed);
        } else if ("DECLINED".equals(status)) {
            step(steps, created + 90 * 60_000, "订单已拒收");
        } else if ("CANCELED".equals(status) || "PAID_CANCELED".equals(status)) {
            step(steps, created + 120_000, "订单已取消");
        }
        return steps;
    }

    private static void step(JSONArray steps, long time, String message) {
        JSONObject step = new JSONObject(true);
        step.put("time", time(time));
        step.put("message", message);
        steps.add(0, step);
    }

    private static String lastSegment(ApiRequest request) {
        return request.path().substring(request.path().lastIndexOf('/') + 1);
    }

    private static int intParam(ApiRequest request, String name) {
        String value = request.param(name);
        return value == null || value.isEmpty() ? 0 : Integer.parseInt(value);
    }

    /** Yuan text such as "12.50" in cents. */
    static int cents(String yuan) {
        return yuan == null || yuan.isEmpty() ? 0 : new BigDecimal(yuan).movePointRight(2).intValue();
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
    }
}
