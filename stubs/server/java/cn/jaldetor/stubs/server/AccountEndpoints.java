package cn.jaldetor.stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Part of the backend stand-in (stubs/server): the mine module's account page, bounty and capital
 * detail (MineApi.getAccountMainPage, getActivityList; CapitalDetailApi.getCapitalDetail). Seed:
 * state "mine_bounty" (the activities' rewards in fen, the invited members, the page's banners and
 * tools, the rank progress; the activities, members and ranks are the shop's user's); the balance is the
 * user's account's (MineEndpoints.account). Each of the user's orders (table "orders", see
 * OrderEndpoints) not cancelled earns a reward of orderRate of its amount, settled once the order
 * is FINISHED. All calls are the logged-in user's (access token): the shop's user or a visitor.
 */
final class AccountEndpoints implements BackendServer.EndpointGroup {

    private static final int PAGE_SIZE = 10;

    @Override
    public void register(BackendServer server) {
        // MineApi.getAccountMainPage(): the user, today's figures, the balance and the page's parts.
        server.post("/api/community/data/today", request -> {
            JSONObject user = MineEndpoints.loggedIn(request);
            JSONObject bounty = request.state().object("mine_bounty");
            long dayStart = dayStart();
            JSONObject page = new JSONObject(true);
            page.put("portrait", user.getString("portrait"));
            page.put("nickName", user.getString("nick_name"));
            page.put("inviteCode", user.getString("invite_code"));
            JSONObject inviter = user.containsKey("inviter_code") ? request.state().find("inviters", "invite_code", user.getString("inviter_code")) : null;
            page.put("inviteUserName", inviter == null ? "" : "推荐人: " + inviter.getString("nick_name"));
            JSONObject rank = user.getJSONObject("rank");
            page.put("rankHeader", rank == null ? "" : rank.getString("rank_header"));
            JSONArray members = MineEndpoints.isShopUser(request) ? bounty.getJSONArray("members") : null;
            int todayInvites = 0;
            for (int i = 0; members != null && i < members.size(); i++) {
                todayInvites += members.getJSONObject(i).getLongValue("inviteTime") >= dayStart ? 1 : 0;
            }
            page.put("todayInviteCount", todayInvites);
            page.put("userCount", members == null ? 0 : members.size());
            int todayOrders = 0;
            BigDecimal ordered = BigDecimal.ZERO;
            for (JSONObject order : liveOrders(request)) {
                todayOrders += order.getLongValue("createTime") >= dayStart ? 1 : 0;
                ordered = ordered.add(new BigDecimal(order.getString("amount")));
            }
            page.put("todayUserOrderCount", todayOrders);
            page.put("userBalance", MineEndpoints.yuan(MineEndpoints.account(request).getLongValue("balance")));
            long todayIncome = 0;
            for (JSONObject reward : rewards(request)) {
                todayIncome += reward.getLongValue("createTime") >= dayStart ? reward.getLongValue("reward") : 0;
            }
            page.put("todayIncome", MineEndpoints.yuan(todayIncome));
            page.put("memberRight", bounty.get("memberRight"));
            page.put("inviteBanner", bounty.get("inviteBanner"));
            page.put("toolsList", bounty.get("toolsList"));
            JSONObject process = bounty.getJSONObject("userProcess").clone();
            process.put("processShow", true);
            process.put("processValue", ordered.intValue());
            if (!MineEndpoints.isShopUser(request)) {
                // The seeded ranks and target are the shop's user's; another user's progress is their order total.
                process.keySet().removeAll(java.util.Arrays.asList("userRankName", "userRankColor", "nextRankName", "nextRankColor"));
                process.put("processTotal", ordered.intValue());
            }
            page.put("userProcess", process);
            return page;
        });

        // MineApi.getActivityList(): the rewards, newest first, a page of ten (pageNo from 0).
        server.post("/api/community/order/activityList", request -> {
            MineEndpoints.loggedIn(request);
            List<JSONObject> rewards = rewards(request);
            rewards.sort((a, b) -> Long.compare(b.getLongValue("createTime"), a.getLongValue("createTime")));
            int pageNo = request.params().getIntValue("pageNo");
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            JSONArray list = new JSONArray();
            for (int i = pageNo * PAGE_SIZE; i < rewards.size() && i < (pageNo + 1) * PAGE_SIZE; i++) {
                JSONObject reward = rewards.get(i);
                JSONObject row = new JSONObject(true);
                row.put("createTime", format.format(new Date(reward.getLongValue("createTime"))));
                row.put("iconUrl", reward.getString("icon"));
                row.put("iconLabel", reward.getString("label"));
                row.put("commissionPrice", "+" + MineEndpoints.yuan(reward.getLongValue("reward")));
                row.put("decs", reward.getString("desc"));
                row.put("rebateStatusName", reward.getBooleanValue("settled") ? "已到账" : "待结算");
                list.add(row);
            }
            JSONObject page = new JSONObject(true);
            // The pages delivered so far: the client stops asking once it reaches totalPage.
            page.put("pageNo", pageNo + 1);
            page.put("totalPage", (rewards.size() + PAGE_SIZE - 1) / PAGE_SIZE);
            page.put("list", list);
            return page;
        });

        // CapitalDetailApi.getCapitalDetail(): the balance and the rewards' sums.
        server.post("/api/community/account/balance", request -> {
            MineEndpoints.loggedIn(request);
            long dayStart = dayStart();
            long today = 0;
            long total = 0;
            long pending = 0;
            for (JSONObject reward : rewards(request)) {
                long fen = reward.getLongValue("reward");
                today += reward.getLongValue("createTime") >= dayStart ? fen : 0;
                if (reward.getBooleanValue("settled")) {
                    total += fen;
                } else {
                    pending += fen;
                }
            }
            JSONObject detail = new JSONObject(true);
            detail.put("userBalance", MineEndpoints.yuan(MineEndpoints.account(request).getLongValue("balance")));
            detail.put("todayIncome", MineEndpoints.yuan(today));
            detail.put("totalIncome", MineEndpoints.yuan(total));
            detail.put("pendingIncome", MineEndpoints.yuan(pending));
            return detail;
        });
    }

    /** The user's orders that were not cancelled or declined. */
    private static List<JSONObject> liveOrders(ApiRequest request) {
        String user = CartEndpoints.user(request);
        List<JSONObject> orders = new java.util.ArrayList<>();
        for (Object o : request.state().table("orders")) {
            JSONObject order = (JSONObject) o;
            String status = order.getString("status");
            if (user.equals(order.getString("user")) && !"CANCELED".equals(status) && !"PAID_CANCELED".equals(status) && !"DECLINED".equals(status)) {
                orders.add(order);
            }
        }
        return orders;
    }

    /** The seeded activities' rewards and one reward per live order (label, icon, desc, reward in fen, createTime, settled). */
    private static List<JSONObject> rewards(ApiRequest request) {
        JSONObject bounty = request.state().object("mine_bounty");
        List<JSONObject> rewards = new java.util.ArrayList<>();
        JSONArray activities = MineEndpoints.isShopUser(request) ? bounty.getJSONArray("activities") : null;
        for (int i = 0; activities != null && i < activities.size(); i++) {
            rewards.add(activities.getJSONObject(i));
        }
        BigDecimal rate = new BigDecimal(bounty.getString("orderRate"));
        for (JSONObject order : liveOrders(request)) {
            JSONObject reward = new JSONObject(true);
            reward.put("label", "订单奖励");
            reward.put("icon", bounty.getJSONArray("toolsList").getJSONObject(0).getString("codeIcon"));
            reward.put("desc", "订单 " + order.getString("orderNo") + " 实付 ¥" + order.getString("amount"));
            reward.put("reward", new BigDecimal(order.getString("amount")).multiply(rate).movePointRight(2).setScale(0, java.math.RoundingMode.DOWN).longValue());
            reward.put("createTime", order.getLongValue("createTime"));
            reward.put("settled", "FINISHED".equals(order.getString("status")));
            rewards.add(reward);
        }
        return rewards;
    }

    private static long dayStart() {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }
}
