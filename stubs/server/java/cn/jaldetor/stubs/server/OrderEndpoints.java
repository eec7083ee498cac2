package cn.jaldetor.stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Calendar;

/**
 * Part of the backend stand-in (stubs/server): order confirm (OrderApi.requestOrderPrepare and
 * requestGenOrder). Prepare answers the products sent (else this user's checked cart lines)
 * grouped by delivery (local with delivery windows from the current time and the sent window, when
 * one of them, as the default; nationwide), each
 * priced from the catalogue (failed when out of stock), the freight per group, the chosen coupon
 * of the mine coupons (when usable for the goods total).
 * Gen order makes an "orders" row from the same products, with its freight and the coupon's
 * discount (when one was used), takes them out of the user's cart and answers its id and amount.
 */
final class OrderEndpoints implements BackendServer.EndpointGroup {

    static final int NO_ADDRESS = 42001;
    static final int NO_PRODUCTS = 42002;
    static final int NO_DELIVERY_TIME = 42003;

    /** The delivery windows of a day: key and text. */
    private static final String[][] SLOTS = {
            {"09-12", "09:00-12:00"}, {"12-15", "12:00-15:00"}, {"15-18", "15:00-18:00"}, {"18-21", "18:00-21:00"}};
    private static final String[] DAYS = {"今天", "明天", "后天"};

    @Override
    public void register(BackendServer server) {
        server.post("/co/cart/checkout/prepare", OrderEndpoints::prepare);
        server.post("/co/cart/order/gen", OrderEndpoints::genOrder);
    }

    private static JSONObject prepare(ApiRequest request) {
        JSONObject params = request.params();
        JSONArray groups = new JSONArray();
        long goods = 0;
        long freight = 0;
        for (int g = 0; g < 2; g++) {
            JSONArray success = new JSONArray();
            JSONArray failed = new JSONArray();
            long subtotal = 0;
            for (Object o : products(request)) {
                JSONObject line = (JSONObject) o;
                JSONObject product = request.state().find("products", "sku", line.getString("sku"));
                if (product == null || (product.getIntValue("nationwide") == 1) != (g == 1)) {
                    continue;
                }
                JSONObject item = new JSONObject(true);
                item.put("sku", product.getString("sku"));
                item.put("name", product.getString("name"));
                item.put("image", product.getString("image"));
                item.put("unit", product.getString("unit"));
                item.put("price", CartEndpoints.price(product));
                item.put("quantity", line.getIntValue("quantity"));
                item.put("nationwide", product.getIntValue("nationwide"));
                if (product.getIntValue("stock") < line.getIntValue("quantity")) {
                    failed.add(item);
                } else {
                    success.add(item);
                    subtotal += CartEndpoints.price(product) * line.getIntValue("quantity");
                }
            }
            if (success.isEmpty() && failed.isEmpty()) {
                continue;
            }
            long groupFreight = subtotal > 0 && subtotal < CartEndpoints.FREE_FREIGHT ? CartEndpoints.FREIGHT : 0;
            JSONObject group = new JSONObject(true);
            group.put("transTitle", g == 0 ? "本地配送" : "全国配送");
            group.put("nationwide", g);
            group.put("arriveTimeType", g == 0 ? "本地配送" : "全国配送");
            if (g == 0) {
                JSONArray otd = windows(System.currentTimeMillis());
                group.put("timeSelect", 1);
                group.put("otd", otd);
                JSONObject first = otd.getJSONObject(0);
                JSONObject defaultTime = new JSONObject(true);
                defaultTime.put("day", first.getIntValue("day"));
                defaultTime.put("time", first.getJSONArray("time").getJSONObject(0).getString("key"));
                group.put("defaultTime", sentWindow(params.getJSONArray("selected_time"), otd, defaultTime));
            } else {
                group.put("timeSelect", 0);
                group.put("arriveTimeText", "预计3天内送达");
            }
            group.put("freight", CartEndpoints.row("freight", "运费", "满" + CartEndpoints.yuan(CartEndpoints.FREE_FREIGHT) + "元免运费", groupFreight));
            group.put("success", success);
            group.put("failed", failed);
            groups.add(group);
            goods += subtotal;
            freight += groupFreight;
        }
        JSONObject coupon = coupon(request, params.getIntValue("redPacketId"), goods);
        long discount = coupon == null ? 0 : Math.min(goods, coupon.getLongValue("preferentialPrice"));
        JSONArray displayList = new JSONArray();
        displayList.add(CartEndpoints.row("totalPrice", "商品总价", "", goods));
        displayList.add(CartEndpoints.row("freight", "运费", "", freight));
        JSONObject couponRow = CartEndpoints.row("coupon", "优惠券", "", discount);
        couponRow.put("amountText", coupon == null ? usableCoupons(request, goods) + "张可用" : "-￥" + CartEndpoints.yuan(discount));
        couponRow.put("arrowType", 1);
        displayList.add(couponRow);
        displayList.add(CartEndpoints.row("payPrice", "实付金额", "", goods + freight - discount));
        JSONObject priceArea = new JSONObject(true);
        priceArea.put("payPrice", goods + freight - discount);
        priceArea.put("displayList", displayList);
        priceArea.put("payPriceStruct", CartEndpoints.row("payPrice", "实付金额", "", goods + freight - discount));
        priceArea.put("needPayPriceStruct", CartEndpoints.row("payPrice", "实付", "", goods + freight - discount));
        JSONObject answer = new JSONObject(true);
        answer.put("products", groups);
        answer.put("promptMsg", failedCount(groups) > 0 ? "部分商品库存不足，已为您标出" : "");
        answer.put("redPacketId", coupon == null ? 0 : coupon.getIntValue("voucherId"));
        answer.put("priceArea", priceArea);
        return answer;
    }

    private static JSONObject genOrder(ApiRequest request) {
        JSONObject params = request.params();
        JSONObject address = request.state().find("addresses", "id", params.getIntValue("addressId"));
        if (address == null) {
            throw new ApiError(NO_ADDRESS, "请选择收货地址");
        }
        JSONArray bought = new JSONArray();
        long goods = 0;
        boolean local = false;
        for (Object o : products(request)) {
            JSONObject line = (JSONObject) o;
            JSONObject product = request.state().find("products", "sku", line.getString("sku"));
            if (product == null || product.getIntValue("stock") < line.getIntValue("quantity") || line.getIntValue("quantity") <= 0) {
                continue;
            }
            JSONObject item = new JSONObject(true);
            item.put("sku", product.getString("sku"));
            item.put("name", product.getString("name"));
            item.put("image", product.getString("image"));
            item.put("quantity", line.getIntValue("quantity"));
            item.put("price", CartEndpoints.yuan(CartEndpoints.price(product)));
            bought.add(item);
            goods += CartEndpoints.price(product) * line.getIntValue("quantity");
            local |= product.getIntValue("nationwide") != 1;
        }
        if (bought.isEmpty()) {
            throw new ApiError(NO_PRODUCTS, "你要买的商品已失效");
        }
        String deliveryTime = deliveryTime(params.getJSONArray("otdList"));
        if (local && deliveryTime == null) {
            throw new ApiError(NO_DELIVERY_TIME, "请选择送达时间");
        }
        JSONObject coupon = coupon(request, params.getIntValue("redPacketId"), goods);
        long discount = coupon == null ? 0 : Math.min(goods, coupon.getLongValue("preferentialPrice"));
        if (coupon != null) {
            coupon.put("status", 2);
        }
        for (Object o : bought) {
            String sku = ((JSONObject) o).getString("sku");
            request.state().table("cart").removeIf(row -> CartEndpoints.user(request).equals(((JSONObject) row).getString("user"))
                    && sku.equals(((JSONObject) row).getString("sku")));
        }
        long now = System.currentTimeMillis();
        int id = request.state().nextId("orders");
        JSONObject order = new JSONObject(true);
        order.put("id", id);
        order.put("orderNo", String.valueOf(id));
        order.put("user", CartEndpoints.user(request));
        order.put("status", "PENDING");
        order.put("createTime", now);
        order.put("payDeadline", now + 15 * 60 * 1000L);
        order.put("products", bought);
        order.put("amount", CartEndpoints.yuan(goods + freight(request, bought) - discount));
        order.put("freight", CartEndpoints.yuan(freight(request, bought)));
        if (coupon != null) {
            order.put("coupon", CartEndpoints.yuan(discount));
        }
        order.put("address", address);
        order.put("deliveryTime", deliveryTime == null ? "预计3天内送达" : deliveryTime);
        order.put("payType", params.getString("payType"));
        request.state().table("orders").add(order);
        JSONObject answer = new JSONObject(true);
        answer.put("id", id);
        answer.put("orderNo", String.valueOf(id));
        answer.put("amount", order.getString("amount"));
        return answer;
    }

    private static int failedCount(JSONArray groups) {
        int count = 0;
        for (Object group : groups) {
            count += ((JSONObject) group).getJSONArray("failed").size();
        }
        return count;
    }

    /** The products sent, else this user's checked cart lines. */
    private static JSONArray products(ApiRequest request) {
        JSONArray sent = request.params().getJSONArray("products");
        if (sent != null && !sent.isEmpty()) {
            return sent;
        }
        JSONArray checked = new JSONArray();
        for (Object row : request.state().table("cart")) {
            JSONObject line = (JSONObject) row;
            if (CartEndpoints.user(request).equals(line.getString("user")) && line.getBooleanValue("checked")) {
                checked.add(line);
            }
        }
        return checked;
    }

    /** Freight of the bought products, per delivery group as the cart counts it. */
    private static long freight(ApiRequest request, JSONArray bought) {
        long[] subtotal = new long[2];
        for (Object o : bought) {
            JSONObject item = (JSONObject) o;
            JSONObject product = request.state().find("products", "sku", item.getString("sku"));
            subtotal[product.getIntValue("nationwide") == 1 ? 1 : 0] += CartEndpoints.price(product) * item.getIntValue("quantity");
        }
        long freight = 0;
        for (long s : subtotal) {
            freight += s > 0 && s < CartEndpoints.FREE_FREIGHT ? CartEndpoints.FREIGHT : 0;
        }
        return freight;
    }

    /** The windows of today (those starting over an hour from now), tomorrow and the day after. */
    static JSONArray windows(long now) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        JSONArray days = new JSONArray();
        for (int day = 0; day < DAYS.length; day++) {
            JSONArray time = new JSONArray();
            for (String[] slot : SLOTS) {
                if (day > 0 || Integer.parseInt(slot[0].substring(0, 2)) > hour + 1) {
                    JSONObject entity = new JSONObject(true);
                    entity.put("key", slot[0]);
                    entity.put("value", slot[1]);
                    entity.put("shipping_extra_fee", "免费");
                    time.add(entity);
                }
            }
            if (time.isEmpty()) {
                continue;
            }
            JSONObject otd = new JSONObject(true);
            otd.put("day", day);
            otd.put("label", DAYS[day]);
            otd.put("type", 1);
            otd.put("time", time);
            days.add(otd);
        }
        return days;
    }

    /** The sent local window (day and key) when it is one of the group's windows, else the default. */
    private static JSONObject sentWindow(JSONArray selected, JSONArray otd, JSONObject defaultTime) {
        for (int i = 0; selected != null && i < selected.size(); i++) {
            JSONObject sent = selected.getJSONObject(i);
            for (int d = 0; sent.getIntValue("nationwide") != 1 && d < otd.size(); d++) {
                for (Object slot : otd.getJSONObject(d).getJSONArray("time")) {
                    if (otd.getJSONObject(d).getIntValue("day") == sent.getIntValue("day")
                            && ((JSONObject) slot).getString("key").equals(sent.getString("time"))) {
                        JSONObject chosen = new JSONObject(true);
                        chosen.put("day", sent.getIntValue("day"));
                        chosen.put("time", sent.getString("time"));
                        return chosen;
                    }
                }
            }
        }
        return defaultTime;
    }

    /** The chosen local window as text ("明天 09:00-12:00"), or null when none is sent. */
    private static String deliveryTime(JSONArray otdList) {
        for (int i = 0; otdList != null && i < otdList.size(); i++) {
            JSONObject time = otdList.getJSONObject(i);
            for (String[] slot : SLOTS) {
                if (time.getIntValue("nationwide") != 1 && slot[0].equals(time.getString("time"))
                        && time.getIntValue("day") >= 0 && time.getIntValue("day") < DAYS.length) {
                    return DAYS[time.getIntValue("day")] + " " + slot[1];
                }
            }
        }
        return null;
    }

    /** The user's usable coupon of this id whose threshold the goods total reaches, or null. */
    private static JSONObject coupon(ApiRequest request, int id, long goods) {
        for (JSONObject coupon : MineEndpoints.coupons(request)) {
            if (coupon.getIntValue("voucherId") == id && MineEndpoints.usable(coupon, goods)) {
                return coupon;
            }
        }
        return null;
    }

    private static int usableCoupons(ApiRequest request, long goods) {
        int count = 0;
        for (JSONObject c : MineEndpoints.coupons(request)) {
            count += MineEndpoints.usable(c, goods) ? 1 : 0;
        }
        return count;
    }
}
