package cn.jaldetor.stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.Random;

/**
 * Part of the backend stand-in (stubs/server): the refund calls of the order module (OrderApi
 * requestRefundServiceDetails, requestRefundItemDetails, requestRefundDetail, requestCommitRefund,
 * requestRefundProgress, requestOrderRefund, and OrderApiConst.URL_UPLOAD_TOKEN), answered from
 * the user's rows of table "orders". An order item is its product's position in the row's
 * "products", from 1; a paid, shipped or finished order's item can be refunded once, with one of
 * the reasons of "refund_reasons", and the refund is kept in the row's "refunds". The photos go
 * up through MineEndpoints' PUT /upload/ with the tokens issued here.
 */
final class RefundEndpoints implements BackendServer.EndpointGroup {

    static final int NOT_REFUNDABLE = 40902;
    private final Random random = new Random();

    @Override
    public void register(BackendServer server) {
        // requestRefundServiceDetails(): every item the user asked a refund for, newest first.
        server.post("/co/order/refund/record/", request -> {
            JSONArray items = new JSONArray();
            for (Object row : request.state().table("orders")) {
                JSONObject order = (JSONObject) row;
                if (CartEndpoints.user(request).equals(order.getString("user"))) {
                    for (Object r : refunds(order)) {
                        JSONObject refund = (JSONObject) r;
                        items.add(0, item(order, refund.getIntValue("orderItemId"), refund.getString("status"), refund.getLongValue("createTime")));
                    }
                }
            }
            JSONObject answer = new JSONObject(true);
            answer.put("items", items);
            return answer;
        });

        // requestRefundItemDetails(): the items of one order, each ALLOW, EXPIRED or its refund's status.
        server.post("/co/order/refund/itemDetails/", request -> {
            JSONObject order = OrderPayEndpoints.order(request);
            JSONArray items = new JSONArray();
            for (int i = 1; i <= order.getJSONArray("products").size(); i++) {
                JSONObject refund = refund(order, i);
                String status = refund != null ? refund.getString("status") : refundable(order) ? "ALLOW" : "EXPIRED";
                items.add(item(order, i, status, refund == null ? order.getLongValue("createTime") : refund.getLongValue("createTime")));
            }
            JSONObject answer = new JSONObject(true);
            answer.put("items", items);
            answer.put("tip", refundable(order) ? null : "订单未支付或已取消，不能申请退款");
            return answer;
        });

        // requestRefundDetail(): the form of one item: its product, the reasons, the amount paid back.
        server.post("/co/order/refund/page", request -> {
            JSONObject order = OrderPayEndpoints.order(request);
            JSONObject product = product(order, request.param("orderItemId"));
            JSONObject form = new JSONObject(true);
            form.put("sku", product.getString("sku"));
            form.put("name", product.getString("name"));
            form.put("image", product.getString("image"));
            form.put("price", product.getString("price"));
            form.put("quantity", product.getIntValue("quantity"));
            JSONObject format = new JSONObject(true);
            format.put("attaches", request.state().object("refund_reasons").getJSONArray("attaches"));
            form.put("refund_format", format);
            JSONObject payment = new JSONObject(true);
            payment.put("title", "原路退回");
            payment.put("amount", amount(product));
            form.put("refund_payment", payment);
            return form;
        });

        // requestCommitRefund(): the refund of one item, with a reason of the form and the photos.
        server.post("/co/order/refund/apply", request -> {
            JSONObject order = OrderPayEndpoints.order(request);
            String itemId = request.param("orderItemId");
            JSONObject product = product(order, itemId);
            if (!refundable(order)) {
                throw new ApiError(NOT_REFUNDABLE, "订单未支付或已取消，不能申请退款");
            }
            if (refund(order, Integer.parseInt(itemId)) != null) {
                throw new ApiError(NOT_REFUNDABLE, "该商品已申请退款");
            }
            JSONObject attach = request.params().getJSONObject("selectedAttach");
            if (attach == null || reason(request, attach.getString("id")) == null) {
                throw new ApiError(400, "请选择退款原因");
            }
            JSONObject refund = new JSONObject(true);
            refund.put("orderItemId", Integer.parseInt(itemId));
            refund.put("status", "COMMITTED");
            refund.put("reason", reason(request, attach.getString("id")).getString("title"));
            refund.put("items", request.params().getJSONArray("items"));
            refund.put("brokenDegree", request.param("brokenDegree"));
            refund.put("customerMsg", request.param("customerMsg"));
            refund.put("itemImages", request.params().getJSONArray("itemImages"));
            refund.put("amount", amount(product));
            refund.put("createTime", System.currentTimeMillis());
            refunds(order).add(refund);
            return null;
        });

        // requestRefundProgress(): the committed refund of one item, step by step.
        server.post("/co/order/refund/progress", request -> {
            JSONObject order = OrderPayEndpoints.order(request);
            product(order, request.param("orderItemId"));
            JSONObject refund = refund(order, Integer.parseInt(request.param("orderItemId")));
            if (refund == null) {
                throw new ApiError(404, "该商品没有退款申请");
            }
            JSONObject detail = new JSONObject(true);
            detail.put("status", "退款审核中");
            detail.put("refund_amount", refund.getString("amount"));
            JSONArray steps = new JSONArray();
            steps.add(step("退款申请已提交", refund.getLongValue("createTime")));
            steps.add(step("等待客服审核", 0));
            detail.put("steps", steps);
            JSONObject check = new JSONObject(true);
            check.put("reason", refund.getString("reason"));
            check.put("broken_degree", refund.getString("brokenDegree"));
            check.put("customer_msg", refund.getString("customerMsg"));
            check.put("item_images", refund.getJSONArray("itemImages") == null ? new JSONArray() : refund.getJSONArray("itemImages"));
            detail.put("check_detail", check);
            return detail;
        });

        // requestOrderRefund(): the user declines a paid or shipped order, with the reason if sent.
        server.post("/refund/declined_reason/", request -> {
            JSONObject order = OrderPayEndpoints.order(request);
            String status = order.getString("status");
            if (!"PAID".equals(status) && !"SHIPPED".equals(status)) {
                throw new ApiError(OrderPayEndpoints.WRONG_STATUS, "该订单不能拒收");
            }
            order.put("status", "DECLINED");
            // The reason's text, as a cancel sends it.
            order.put("cancelReason", request.param("reason"));
            return null;
        });

        // OrderApiConst.URL_UPLOAD_TOKEN: the refund bucket and a token for each photo to upload.
        server.post("/refund/upload_token", request -> MineEndpoints.uploadTokens(request, "refund", random));
    }

    private static boolean refundable(JSONObject order) {
        String status = order.getString("status");
        return "PAID".equals(status) || "SHIPPED".equals(status) || "FINISHED".equals(status);
    }

    private static JSONArray refunds(JSONObject order) {
        if (order.getJSONArray("refunds") == null) {
            order.put("refunds", new JSONArray());
        }
        return order.getJSONArray("refunds");
    }

    private static JSONObject refund(JSONObject order, int itemId) {
        for (Object r : refunds(order)) {
            if (((JSONObject) r).getIntValue("orderItemId") == itemId) {
                return (JSONObject) r;
            }
        }
        return null;
    }

    /** The product of an order item (position from 1). */
    private static JSONObject product(JSONObject order, String itemId) {
        JSONArray products = order.getJSONArray("products");
        int i = itemId == null || !itemId.matches("\\d+") ? 0 : Integer.parseInt(itemId);
        if (i < 1 || i > products.size()) {
            throw new ApiError(404, "订单中没有这个商品");
        }
        return products.getJSONObject(i - 1);
    }

    private static JSONObject reason(ApiRequest request, String id) {
        for (Object a : request.state().object("refund_reasons").getJSONArray("attaches")) {
            if (((JSONObject) a).getString("id").equals(id)) {
                return (JSONObject) a;
            }
        }
        return null;
    }

    /** The price paid for the item, in yuan text. */
    private static String amount(JSONObject product) {
        return new BigDecimal(product.getString("price")).multiply(new BigDecimal(product.getIntValue("quantity"))).setScale(2).toPlainString();
    }

    private static JSONObject item(JSONObject order, int itemId, String status, long time) {
        JSONObject product = order.getJSONArray("products").getJSONObject(itemId - 1);
        JSONObject item = new JSONObject(true);
        item.put("order_id", order.getString("id"));
        item.put("order_item_id", itemId);
        item.put("name", product.getString("name"));
        item.put("image", product.getString("image"));
        item.put("raw_price", OrderViewEndpoints.cents(product.getString("price")));
        item.put("quantity", product.getIntValue("quantity"));
        item.put("item_refund_status", status);
        item.put("displayed_time", OrderViewEndpoints.time(time));
        return item;
    }

    private static JSONObject step(String title, long time) {
        JSONObject step = new JSONObject(true);
        step.put("title", title);
        step.put("time", time == 0 ? "" : OrderViewEndpoints.time(time));
        return step;
    }
}
