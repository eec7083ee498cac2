package cn.jaldetor.stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Part of the backend stand-in (stubs/server): the mine module's performance calls of MineApi
 * (getDataPanel, getCustomerLists, getCustomerDetail, getOrderLists, getCustomerOrderDetails).
 * The customers are table "mine_customers": each has a "leader" (the user_id of the shop user
 * whose customer it is) and a "user" (what the orders rows of that customer carry as "user", see
 * OrderEndpoints). The panel sums, per day of the range asked, the paid orders of the user
 * and the user's customers; a customer order earns the commission rate "orderRate" of
 * "mine_bounty", settled once FINISHED. All calls are the logged-in user's.
 */
final class PerformanceEndpoints implements BackendServer.EndpointGroup {

    private static final int PAGE_SIZE = 10;
    private static final int MAX_DAYS = 90;
    private static final ZoneId ZONE = ZoneId.systemDefault();

    @Override
    public void register(BackendServer server) {
        // MineApi.getDataPanel(): per day from startDate to endDate (yyyy-MM-dd), the orders, sales
        // and new customers, their totals against the range of the same length before, and charts.
        server.post("/api/community/data/panel", request -> {
            JSONObject user = MineEndpoints.loggedIn(request);
            LocalDate start = date(request.required("startDate"));
            LocalDate end = date(request.required("endDate"));
            if (start.isAfter(end)) {
                throw new ApiError(1003, "请选择正确的日期！");
            }
            int days = (int) ChronoUnit.DAYS.between(start, end) + 1;
            if (days - 1 > MAX_DAYS) {
                throw new ApiError(1003, "日期间距不能超过" + MAX_DAYS + "天");
            }
            List<JSONObject> customers = customers(request, user);
            List<JSONObject> orders = paidOrders(request, customers, true);
            BigDecimal rate = rate(request);
            BigDecimal[][] now = sums(start, days, orders, customers, rate);
            BigDecimal[][] before = sums(start.minusDays(days), days, orders, customers, rate);
            String[] titles = {"订单数", "销售额(元)", "预估佣金(元)", "新增客户"};
            JSONArray panel = new JSONArray();
            for (int f = 0; f < titles.length; f++) {
                BigDecimal total = sum(now[f]);
                BigDecimal previous = sum(before[f]);
                JSONObject item = new JSONObject(true);
                item.put("title", titles[f]);
                item.put("value", total.toPlainString());
                item.put("days", days);
                int sign = total.compareTo(previous) > 0 ? 0 : total.compareTo(previous) < 0 ? 1 : 2;
                item.put("ratioSign", sign);
                item.put("ratio", previous.signum() == 0 ? (sign == 0 ? "新增" : "持平")
                        : total.subtract(previous).abs().multiply(BigDecimal.valueOf(100)).divide(previous, 0, RoundingMode.HALF_UP) + "%");
                panel.add(item);
            }
            JSONArray charts = new JSONArray();
            charts.add(chart("订单趋势", "单", start, new String[]{"订单数", "新增客户"}, new BigDecimal[][]{now[0], now[3]}));
            charts.add(chart("销售趋势", "元", start, new String[]{"销售额", "预估佣金"}, new BigDecimal[][]{now[1], now[2]}));
            JSONObject answer = new JSONObject(true);
            answer.put("panel", panel);
            answer.put("list", charts);
            return answer;
        });

        // MineApi.getCustomerLists(): the user's customers (optionally those whose name holds the
        // keyword), newest first, a page of pageSize at a time from page 0.
        server.post("/api/community/customerList", request -> {
            JSONObject user = MineEndpoints.loggedIn(request);
            String keyword = request.param("keyword");
            JSONArray matching = new JSONArray();
            for (JSONObject customer : customers(request, user)) {
                if (keyword == null || customer.getString("nickName").contains(keyword)) {
                    matching.add(customerBean(request, customer));
                }
            }
            matching.sort((a, b) -> Long.compare(((JSONObject) b).getLongValue("inviteMillis"), ((JSONObject) a).getLongValue("inviteMillis")));
            return page(matching, request.params().getIntValue("pageNo"), request.params().getIntValue("pageSize"));
        });

        // MineApi.getCustomerDetail(): one of the user's customers, by userId.
        server.post("/api/community/customerDetail", request -> {
            return customerBean(request, customer(request, MineEndpoints.loggedIn(request), request.required("userId")));
        });

        // MineApi.getOrderLists(): the orders of the user's customers (or of the customer userId),
        // newest first, 10 a page; orderStatus 0 unpaid, 1 paid and not finished, 3 finished.
        server.post("/api/community/order/list", request -> {
            JSONObject user = MineEndpoints.loggedIn(request);
            String userId = request.param("userId");
            List<JSONObject> customers = userId == null ? customers(request, user)
                    : java.util.Collections.singletonList(customer(request, user, userId));
            String status = request.param("orderStatus");
            JSONArray matching = new JSONArray();
            BigDecimal rate = rate(request);
            for (JSONObject order : customerOrders(request, customers)) {
                if (status == null || status.equals(String.valueOf(statusCode(order.getString("status"))))) {
                    JSONObject bean = new JSONObject(true);
                    bean.put("orderNo", order.getString("orderNo"));
                    bean.put("commissionPrice", "¥" + commission(order, rate).toPlainString());
                    bean.put("rebateStatusName", rebateStatus(order.getString("status")));
                    putGoods(bean, order);
                    matching.add(bean);
                }
            }
            return page(matching, request.params().getIntValue("pageNo"), PAGE_SIZE);
        });

        // MineApi.getCustomerOrderDetails(): one order of the user's customers, by orderNo.
        server.post("/api/community/order/detail", request -> {
            JSONObject user = MineEndpoints.loggedIn(request);
            String orderNo = request.required("orderNo");
            JSONObject order = null;
            for (JSONObject o : customerOrders(request, customers(request, user))) {
                order = orderNo.equals(o.getString("orderNo")) ? o : order;
            }
            if (order == null) {
                throw new ApiError(1001, "订单不存在");
            }
            BigDecimal rate = rate(request);
            BigDecimal expected = commission(order, rate);
            BigDecimal refunded = BigDecimal.ZERO;
            JSONArray refunds = order.getJSONArray("refunds");
            for (int i = 0; refunds != null && i < refunds.size(); i++) {
                String amount = refunds.getJSONObject(i).getString("amount");
                refunded = refunded.add(amount == null ? BigDecimal.ZERO : new BigDecimal(amount).multiply(rate));
            }
            refunded = refunded.setScale(2, RoundingMode.HALF_UP);
            boolean paid = statusCode(order.getString("status")) > 0;
            JSONObject detail = new JSONObject(true);
            detail.put("orderNo", order.getString("orderNo"));
            detail.put("tradeNo", paid ? "T" + order.getString("orderNo") : "");
            detail.put("createTime", time(order.getLongValue("createTime")));
            detail.put("payTime", order.containsKey("payTime") ? time(order.getLongValue("payTime")) : "");
            detail.put("gusOrderNo", order.getString("expressNo"));
            putGoods(detail, order);
            detail.put("orderPrice", "¥" + order.getString("amount"));
            detail.put("expectCommissionPrice", "¥" + expected.toPlainString());
            detail.put("refundCommissionPrice", "¥" + refunded.toPlainString());
            detail.put("commissionPrice", "¥" + ("FINISHED".equals(order.getString("status")) ? expected.subtract(refunded) : BigDecimal.ZERO.setScale(2)).toPlainString());
            return detail;
        });
    }

    /** Per day from start: [orders, sales, commission, new customers]. */
    private static BigDecimal[][] sums(LocalDate start, int days, List<JSONObject> orders, List<JSONObject> customers, BigDecimal rate) {
        BigDecimal[][] sums = new BigDecimal[4][days];
        for (BigDecimal[] row : sums) {
            java.util.Arrays.fill(row, BigDecimal.ZERO);
        }
        for (JSONObject order : orders) {
            int day = dayIndex(start, days, order.getLongValue("createTime"));
            if (day >= 0) {
                sums[0][day] = sums[0][day].add(BigDecimal.ONE);
                sums[1][day] = sums[1][day].add(new BigDecimal(order.getString("amount")));
                sums[2][day] = sums[2][day].add(commission(order, rate));
            }
        }
        for (JSONObject customer : customers) {
            int day = dayIndex(start, days, customer.getLongValue("inviteTime"));
            if (day >= 0) {
                sums[3][day] = sums[3][day].add(BigDecimal.ONE);
            }
        }
        return sums;
    }

    private static int dayIndex(LocalDate start, int days, long millis) {
        long day = ChronoUnit.DAYS.between(start, Instant.ofEpochMilli(millis).atZone(ZONE).toLocalDate());
        return day >= 0 && day < days ? (int) day : -1;
    }

    private static BigDecimal sum(BigDecimal[] values) {
        BigDecimal total = BigDecimal.ZERO;
        for (BigDecimal value : values) {
            total = total.add(value);
        }
        return total;
    }

    private static JSONObject chart(String title, String unit, LocalDate start, String[] labels, BigDecimal[][] lines) {
        JSONArray groups = new JSONArray();
        for (int g = 0; g < labels.length; g++) {
            JSONArray points = new JSONArray();
            for (int d = 0; d < lines[g].length; d++) {
                points.add(new JSONObject(true).fluentPut("date", start.plusDays(d).toString()).fluentPut("value", lines[g][d].toPlainString()));
            }
            groups.add(new JSONObject(true).fluentPut("label", labels[g]).fluentPut("list", points));
        }
        return new JSONObject(true).fluentPut("title", title).fluentPut("unit", unit).fluentPut("list", groups);
    }

    /** A customer as the app's CustomerBean: totals of the paid orders and the rank progress. */
    private static JSONObject customerBean(ApiRequest request, JSONObject customer) {
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal commission = BigDecimal.ZERO;
        BigDecimal rate = rate(request);
        for (JSONObject order : paidOrders(request, java.util.Collections.singletonList(customer), false)) {
            total = total.add(new BigDecimal(order.getString("amount")));
            commission = commission.add(commission(order, rate));
        }
        JSONObject bean = new JSONObject(true);
        bean.put("userId", customer.getIntValue("userId"));
        bean.put("nickName", customer.getString("nickName"));
        bean.put("portrait", customer.getString("portrait"));
        bean.put("inviteMillis", customer.getLongValue("inviteTime"));
        bean.put("inviteTime", new SimpleDateFormat("yyyy-MM-dd").format(new Date(customer.getLongValue("inviteTime"))) + " 邀请");
        bean.put("totalOrder", "订单总额 ¥" + total.setScale(2, RoundingMode.HALF_UP).toPlainString());
        bean.put("totalCommission", "累计佣金 ¥" + commission.toPlainString());
        bean.put("userRankName", customer.getString("rankName"));
        bean.put("userRankProcess", total.intValue() + "/" + customer.getIntValue("rankTarget"));
        int missing = customer.getIntValue("rankTarget") - total.intValue();
        bean.put("userOrderLabel", missing > 0 ? "距升级还差 ¥" + missing : "已达升级标准");
        bean.put("userOrderColor", missing > 0 ? 0x969696 : 0xFF4891);
        return bean;
    }

    private static List<JSONObject> customers(ApiRequest request, JSONObject user) {
        List<JSONObject> customers = new ArrayList<>();
        for (Object row : request.state().table("mine_customers")) {
            if (user.getIntValue("user_id") == ((JSONObject) row).getIntValue("leader")) {
                customers.add((JSONObject) row);
            }
        }
        return customers;
    }

    private static JSONObject customer(ApiRequest request, JSONObject user, String userId) {
        for (JSONObject customer : customers(request, user)) {
            if (userId.equals(customer.getString("userId"))) {
                return customer;
            }
        }
        throw new ApiError(1002, "客户不存在");
    }

    /** The customers' orders, newest first. */
    private static List<JSONObject> customerOrders(ApiRequest request, List<JSONObject> customers) {
        Set<String> users = new HashSet<>();
        for (JSONObject customer : customers) {
            users.add(customer.getString("user"));
        }
        List<JSONObject> orders = new ArrayList<>();
        for (Object row : request.state().table("orders")) {
            if (users.contains(((JSONObject) row).getString("user"))) {
                orders.add((JSONObject) row);
            }
        }
        orders.sort((a, b) -> Long.compare(b.getLongValue("createTime"), a.getLongValue("createTime")));
        return orders;
    }

    /** The paid, not cancelled orders of the customers, and with withOwn those of the user too. */
    private static List<JSONObject> paidOrders(ApiRequest request, List<JSONObject> customers, boolean withOwn) {
        List<JSONObject> orders = new ArrayList<>();
        for (JSONObject order : customerOrders(request, customers)) {
            if (statusCode(order.getString("status")) > 0) {
                orders.add(order);
            }
        }
        String own = CartEndpoints.user(request);
        for (Object row : withOwn ? request.state().table("orders") : new JSONArray()) {
            JSONObject order = (JSONObject) row;
            if (own.equals(order.getString("user")) && statusCode(order.getString("status")) > 0) {
                orders.add(order);
            }
        }
        return orders;
    }

    /** The app's order status code: 0 unpaid, 1 paid (not finished), 3 finished, -1 cancelled. */
    private static int statusCode(String status) {
        if ("PENDING".equals(status)) {
            return 0;
        }
        if ("PAID".equals(status) || "SHIPPED".equals(status)) {
            return 1;
        }
        return "FINISHED".equals(status) ? 3 : -1;
    }

    private static String rebateStatus(String status) {
        switch (statusCode(status)) {
            case 0:
                return "待付款";
            case 1:
                return "待结算";
            case 3:
                return "已结算";
            default:
                return "已失效";
        }
    }

    private static BigDecimal rate(ApiRequest request) {
        return new BigDecimal(request.state().object("mine_bounty").getString("orderRate"));
    }

    private static BigDecimal commission(JSONObject order, BigDecimal rate) {
        return statusCode(order.getString("status")) < 0 ? BigDecimal.ZERO.setScale(2)
                : new BigDecimal(order.getString("amount")).multiply(rate).setScale(2, RoundingMode.HALF_UP);
    }

    private static void putGoods(JSONObject bean, JSONObject order) {
        JSONArray goods = new JSONArray();
        int count = 0;
        JSONArray products = order.getJSONArray("products");
        for (int i = 0; products != null && i < products.size(); i++) {
            goods.add(new JSONObject(true).fluentPut("goodsImg", products.getJSONObject(i).getString("image")));
            count += products.getJSONObject(i).getIntValue("quantity");
        }
        bean.put("goodsDetail", goods);
        bean.put("goodsCount", "共" + count + "件");
    }

    private static JSONObject page(JSONArray rows, int pageNo, int pageSize) {
        JSONArray list = new JSONArray();
        for (int i = pageNo * pageSize; i >= 0 && i < rows.size() && i < (pageNo + 1) * pageSize; i++) {
            list.add(rows.get(i));
        }
        JSONObject page = new JSONObject(true);
        page.put("pageNo", pageNo);
        page.put("totalPage", (rows.size() + pageSize - 1) / pageSize);
        page.put("list", list);
        return page;
    }

    private static LocalDate date(String text) {
        try {
            return LocalDate.parse(text);
        } catch (DateTimeParseException e) {
            throw new ApiError(400, "日期格式错误: " + text);
        }
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
    }
}
