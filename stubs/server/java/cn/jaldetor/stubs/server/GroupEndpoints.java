package cn.jaldetor.stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Part of the backend stand-in (stubs/server): the group buy calls of ProductApi (openGroup,
 * promotionGroup, join, groupInfo, myGroup, getGroupProductPage), answered from the tables
 * "group_products" (the products sold in groups: group price, group size) and "groups" (each
 * group: its product, its members in joining order, the first being the creator). Opening makes a
 * group with the user as its only member; joining adds the user, and a group that reaches its
 * size succeeds. A group open for more than a day fails. The user is the access token the app
 * sends, "guest" without one.
 */
final class GroupEndpoints implements BackendServer.EndpointGroup {

    static final int NO_SUCH_GROUP = 3101;
    static final int NOT_JOINABLE = 3102;
    static final long GROUP_TIME = 24 * 3600 * 1000L;

    @Override
    public void register(BackendServer server) {
        // ProductApi.openGroup() (productNo) and promotionGroup() (the sku under "productNo").
        BackendServer.Endpoint open = request -> {
            JSONObject groupProduct = groupProduct(request.state(), request.required("productNo"));
            JSONObject group = new JSONObject(true);
            int id = request.state().nextId("groups");
            group.put("id", id);
            group.put("groupNo", "G" + id);
            group.put("sku", groupProduct.getString("sku"));
            group.put("openedAt", System.currentTimeMillis());
            group.put("members", new JSONArray());
            request.state().table("groups").add(group);
            return addMember(request, group);
        };
        server.post("/as/pintuan/api/group/open/v1", open);
        server.post("/as/pintuan/api/group/open/promotion/v1", open);

        // ProductApi.join(): the user joins an open group that is not full and that has not them yet.
        server.post("/as/pintuan/api/group/join/v1", request -> {
            JSONObject group = group(request.state(), request.required("groupNo"));
            if (status(request.state(), group) != 0 || member(request, group) != null) {
                throw new ApiError(NOT_JOINABLE, "该团不能参加");
            }
            return addMember(request, group);
        });

        // ProductApi.groupInfo(): one group, flat: the product, the status as this user sees it,
        // the progress, the other group products and the share info.
        server.get("/as/pintuan/api/group/info/pinpin/v1", request -> {
            BackendState state = request.state();
            JSONObject group = group(state, request.required("groupNo"));
            JSONObject info = productVo(state, groupProduct(state, group.getString("sku")));
            int status = status(state, group);
            JSONArray members = group.getJSONArray("members");
            int missing = info.getIntValue("memberCount") - members.size();
            boolean isMember = member(request, group) != null;
            JSONArray portraits = new JSONArray();
            for (Object m : members) {
                portraits.add(((JSONObject) m).getString("portrait"));
            }
            info.put("creator", isMember && CartEndpoints.user(request).equals(((JSONObject) members.get(0)).getString("user")));
            info.put("isMember", isMember ? 1 : 0);
            info.put("groupStatus", status);
            info.put("status", status);
            info.put("currentCount", members.size());
            info.put("members", portraits);
            info.put("statusDesc", status == 0 ? "拼团中" : status == 1 ? "拼团成功" : "拼团失败");
            info.put("upperMemberWord", status == 0 ? "还差" + missing + "人成团" : members.size() + "人已参团");
            info.put("remainTime", status == 0 ? Math.max(0, group.getLongValue("openedAt") + GROUP_TIME - System.currentTimeMillis()) : 0);
            info.put("buttonWord", status != 0 ? "再开一团" : isMember ? "邀请好友参团" : "一键参团");
            info.put("buttonRoute", status != 0 ? "open" : isMember ? "invite" : "join");
            info.put("pinRule", "开团后24小时内邀请好友参团，人满成团");
            info.put("pinProgress", status == 1 ? 2 : isMember ? 1 : 0);
            JSONArray words = new JSONArray();
            words.add("开团/参团");
            words.add("邀请好友参团");
            words.add("人满成团");
            info.put("pinProgressWord", words);
            JSONArray others = new JSONArray();
            for (Object row : state.table("group_products")) {
                if (!group.getString("sku").equals(((JSONObject) row).getString("sku"))) {
                    others.add(productVo(state, (JSONObject) row));
                }
            }
            info.put("productVoList", others);
            JSONObject mini = new JSONObject(true);
            mini.put("miniOriginalId", "gh_freshmarket");
            mini.put("miniTitle", "快来和我一起拼" + info.getString("title"));
            mini.put("miniImgUrl", info.getString("productImage"));
            mini.put("miniPath", "pages/group/info?groupNo=" + group.getString("groupNo"));
            JSONObject share = new JSONObject(true);
            String image = info.getString("productImage");
            share.put("wx_url", image.substring(0, image.indexOf("img/")) + "group/" + group.getString("groupNo"));
            share.put("image_url", info.getString("productImage"));
            share.put("miniAppShareInfo", mini);
            info.put("shareInfoVo", share);
            return info;
        });

        // ProductApi.myGroup(): the groups this user is in, of one status (9: all), newest first,
        // one page (pageNo from 0; the answer counts pages from 1), and the group products.
        server.get("/as/pintuan/api/group/myGroup/v1", request -> {
            BackendState state = request.state();
            int wanted = Integer.parseInt(request.required("groupStatus"));
            int pageNo = Integer.parseInt(request.required("pageNo"));
            int pageSize = Math.max(1, Integer.parseInt(request.required("pageSize")));
            JSONArray mine = new JSONArray();
            JSONArray groups = state.table("groups");
            for (int i = groups.size() - 1; i >= 0; i--) {
                JSONObject group = groups.getJSONObject(i);
                JSONObject member = member(request, group);
                int status = status(state, group);
                if (member == null || (wanted != 9 && wanted != status)) {
                    continue;
                }
                JSONObject product = groupProduct(state, group.getString("sku"));
                JSONObject vo = productVo(state, product);
                JSONObject row = new JSONObject(true);
                row.put("groupNo", group.getString("groupNo"));
                row.put("orderNo", member.getString("orderNo"));
                row.put("creator", group.getJSONArray("members").indexOf(member) == 0);
                row.put("groupStatus", status);
                row.put("title", vo.getString("title"));
                row.put("productImage", vo.getString("productImage"));
                row.put("orderTimeStr", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(member.getLongValue("joinedAt"))));
                row.put("memberCount", vo.getIntValue("memberCount"));
                row.put("groupPrice", vo.getIntValue("groupPrice"));
                row.put("originalPrice", vo.getIntValue("originalPrice"));
                row.put("rebateMoney", 0);
                row.put("remainTime", status == 0 ? Math.max(0, group.getLongValue("openedAt") + GROUP_TIME - System.currentTimeMillis()) : 0);
                mine.add(row);
            }
            JSONObject page = new JSONObject(true);
            page.put("pageNo", pageNo + 1);
            page.put("totalPage", (mine.size() + pageSize - 1) / pageSize);
            page.put("groupList", new JSONArray(mine.subList(Math.min(mine.size(), pageNo * pageSize),
                    Math.min(mine.size(), (pageNo + 1) * pageSize))));
            JSONArray products = new JSONArray();
            for (Object row : state.table("group_products")) {
                products.add(productVo(state, (JSONObject) row));
            }
            page.put("productVoList", products);
            return page;
        });

        // ProductApi.getGroupProductPage(): the group products as product cells of one page.
        server.post("/co/shop/groupBuy/productList", request -> {
            JSONArray cells = new JSONArray();
            for (Object row : request.state().table("group_products")) {
                cells.add(ProductEndpoints.productCell(product(request.state(), ((JSONObject) row).getString("sku")), 8, 0));
            }
            JSONObject page = new JSONObject(true);
            page.put("cellList", cells);
            page.put("productCount", cells.size());
            page.put("productTotal", cells.size());
            page.put("lastProductIndex", -1);
            return page;
        });
    }

    /** Adds the user to the group (the group succeeds when full); answers the group and order numbers. */
    private static JSONObject addMember(ApiRequest request, JSONObject group) {
        JSONArray members = group.getJSONArray("members");
        JSONObject member = new JSONObject(true);
        member.put("user", CartEndpoints.user(request));
        member.put("orderNo", "GO" + request.state().nextId("group_orders"));
        member.put("portrait", request.state().user().getString("portrait"));
        member.put("joinedAt", System.currentTimeMillis());
        members.add(member);
        if (members.size() >= groupProduct(request.state(), group.getString("sku")).getIntValue("memberCount")) {
            group.put("status", 1);
        }
        JSONObject answer = new JSONObject(true);
        answer.put("groupNo", group.getString("groupNo"));
        answer.put("orderNo", member.getString("orderNo"));
        return answer;
    }

    /** 0 open, 1 succeeded (full), 2 failed (not full within a day). */
    private static int status(BackendState state, JSONObject group) {
        if (group.getIntValue("status") == 1) {
            return 1;
        }
        if (!group.containsKey("openedAt")) {
            group.put("openedAt", System.currentTimeMillis());
        }
        return System.currentTimeMillis() - group.getLongValue("openedAt") > GROUP_TIME ? 2 : 0;
    }

    /** The product's fields the app's GroupProductBean reads. */
    private static JSONObject productVo(BackendState state, JSONObject groupProduct) {
        JSONObject product = product(state, groupProduct.getString("sku"));
        JSONObject vo = new JSONObject(true);
        vo.put("sku", product.getString("sku"));
        vo.put("productNo", product.getString("productNo"));
        vo.put("title", product.getString("name"));
        vo.put("subTitle", product.getString("subtitle"));
        vo.put("productImage", product.getString("image"));
        vo.put("originalPrice", product.getJSONObject("pricePro").getJSONObject("noVip").getIntValue("price"));
        vo.put("groupPrice", groupProduct.getIntValue("groupPrice"));
        vo.put("memberCount", groupProduct.getIntValue("memberCount"));
        vo.put("virtualCount", groupProduct.getString("virtualCount"));
        vo.put("nationwide", product.getIntValue("nationwide"));
        return vo;
    }

    /** The group product of a sku or a product number. */
    private static JSONObject groupProduct(BackendState state, String skuOrNo) {
        for (Object row : state.table("group_products")) {
            String sku = ((JSONObject) row).getString("sku");
            if (sku.equals(skuOrNo) || product(state, sku).getString("productNo").equals(skuOrNo)) {
                return (JSONObject) row;
            }
        }
        throw new ApiError(ProductEndpoints.NO_SUCH_PRODUCT, "该商品没有拼团");
    }

    private static JSONObject product(BackendState state, String sku) {
        JSONObject product = state.find("products", "sku", sku);
        if (product == null) {
            throw new ApiError(ProductEndpoints.NO_SUCH_PRODUCT, "商品不存在");
        }
        return product;
    }

    private static JSONObject group(BackendState state, String groupNo) {
        JSONObject group = state.find("groups", "groupNo", groupNo);
        if (group == null) {
            throw new ApiError(NO_SUCH_GROUP, "拼团不存在");
        }
        return group;
    }

    private static JSONObject member(ApiRequest request, JSONObject group) {
        for (Object m : group.getJSONArray("members")) {
            if (CartEndpoints.user(request).equals(((JSONObject) m).getString("user"))) {
                return (JSONObject) m;
            }
        }
        return null;
    }
}
