package cn.jaldetor.stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Part of the backend stand-in (stubs/server): the product module's calls
 * (module/product/request/api/ProductApi) and the pictures the seed's image urls point at.
 *
 * Answered from the "categories", "products" and "banners" of the state. A category lists its
 * second groups ("groups"); a product belongs to a category (categoryCode) and one of its groups
 * (categoryGroupId). Lists are cells as the app's CellBeanDeserializer reads them: a cellType and
 * the bean's fields. A product page is a slice of PAGE_SIZE products from the client's
 * lastProductIndex; the answer's lastProductIndex is where the next page starts, -1 after the
 * last. A product's seckill names its match and the time it starts; its vouchers can each be
 * taken once per user (table "vouchers_taken").
 */
final class ProductEndpoints implements BackendServer.EndpointGroup {

    static final int PAGE_SIZE = 4;
    static final int NO_SUCH_PRODUCT = 3001;
    static final int VOUCHER_TAKEN = 3002;
    static final int NO_SUCH_VOUCHER = 3003;

    @Override
    public void register(BackendServer server) {
        // ProductApi.getCategoryList() and requestSecondCategory(): the same path. With a
        // categoryCode, that category's groups are the channels; without, the home categories are.
        server.post("/co/shop/category/productSecondCategoryList", request -> {
            JSONObject catalogue = request.state().object("catalogue");
            String code = request.param("categoryCode");
            JSONArray channels = new JSONArray();
            JSONObject category = code == null || code.isEmpty() ? null : category(request.state(), code);
            if (category != null) {
                for (Object group : category.getJSONArray("groups")) {
                    channels.add(channel(((JSONObject) group).getString("channelName"), ((JSONObject) group).getString("categoryGroupId")));
                }
            } else {
                for (Object row : request.state().categories()) {
                    if (((JSONObject) row).getIntValue("is_home") == 1) {
                        channels.add(channel(((JSONObject) row).getString("name"), ((JSONObject) row).getString("internal_id")));
                    }
                }
            }
            // The group asked for (secondGroupId) is the default tab, else the first.
            int chosen = 0;
            for (int i = 0; i < channels.size(); i++) {
                if (channels.getJSONObject(i).getString("categoryGroupId").equals(request.param("secondGroupId"))) {
                    chosen = i;
                }
            }
            if (!channels.isEmpty()) {
                channels.getJSONObject(chosen).put("default", 1);
            }
            JSONObject answer = new JSONObject(true);
            answer.put("categories", request.state().categories().clone());
            answer.put("cellList", channels);
            answer.put("categoryPageType", 2);
            answer.put("userLevel", request.state().user().getJSONObject("rank").getString("rank_header"));
            answer.put("categoryRefreshTime", refreshTime(catalogue));
            return answer;
        });

        // ProductApi.forceRefresh(): 1 when the client's categories are older than the catalogue.
        server.post("/as/home/app/wake", request -> {
            long seen = request.params().getLongValue("categoryRefreshTime");
            JSONObject answer = new JSONObject(true);
            answer.put("categoryRefreshFlag", seen < refreshTime(request.state().object("catalogue")) ? 1 : 0);
            return answer;
        });

        // ProductApi.getProductPage(): a category's (or one group's) products; a home tab's first
        // page starts with the banners, the categories and the seckill strip.
        server.post("/co/shop/category/productCategoryInfoList", request -> {
            JSONObject params = request.params();
            String code = params.getString("categoryCode");
            String group = params.getString("secondGroupId");
            List<JSONObject> products = new ArrayList<>();
            for (Object row : request.state().products()) {
                JSONObject product = (JSONObject) row;
                boolean inGroup = group == null || group.isEmpty() ? code == null || code.isEmpty() || code.equals(product.getString("categoryCode"))
                        : group.equals(product.getString("categoryGroupId")) || group.equals(product.getString("categoryCode"));
                if (product.getIntValue("nationwide") == 0 && inGroup) {
                    products.add(product);
                }
            }
            JSONArray head = new JSONArray();
            if (params.getIntValue("isHome") == 1) {
                head.add(bannerCell(request.state()));
                head.add(atomCell(request.state(), 2, "bigAtom"));
                addSeckillCell(request.state(), head);
            }
            JSONObject category = category(request.state(), group);
            if (category != null && category.getString("internal_id").equals(group) && category.getJSONArray("groups").size() > 1) {
                head.add(groupListCell(category));
            }
            JSONObject page = page(request, head, products, 8, 0);
            return page;
        });

        // ProductApi.getProductHomePage(): the nationwide page, with the banners, the categories and
        // the seckill strip before the nationwide products (group 3, "荐").
        server.post("/co/shop/home/homeBaseProductInfo", request -> {
            List<JSONObject> products = new ArrayList<>();
            for (Object row : request.state().products()) {
                if (((JSONObject) row).getIntValue("nationwide") == 1) {
                    products.add((JSONObject) row);
                }
            }
            JSONArray head = new JSONArray();
            head.add(bannerCell(request.state()));
            head.add(atomCell(request.state(), 3, "smallAtom"));
            addSeckillCell(request.state(), head);
            JSONObject page = page(request, head, products, 8, 3);
            page.put("hotSearchWord", products.isEmpty() ? "" : products.get(0).getString("name"));
            return page;
        });

        // ProductApi.requestSeckillTimeList() and requestHomeSecKillProduct(): the matches, and the
        // products of one match (cell type 6, group 1).
        server.post("/co/shop/seckill/matchList", request -> seckillInfo(request.state()));
        server.post("/co/shop/home/seckillProductList", request -> {
            String matchId = request.required("matchId");
            JSONArray cells = new JSONArray();
            for (Object row : request.state().products()) {
                JSONObject seckill = ((JSONObject) row).getJSONObject("seckill");
                if (seckill != null && matchId.equals(seckill.getString("matchId"))) {
                    cells.add(productCell((JSONObject) row, 6, 1));
                }
            }
            JSONObject answer = new JSONObject(true);
            answer.put("cellList", cells);
            return answer;
        });

        // ProductApi.getProductDetail(): the product with its countdown when it is in a seckill.
        server.post("/co/shop/productDetail", request -> {
            JSONObject product = product(request.state(), request.required("sku"));
            JSONObject info = productBean(product);
            info.remove("image");
            JSONArray images = new JSONArray();
            images.add(product.getString("image"));
            info.put("images", images);
            for (String key : new String[]{"unit", "brand", "weight", "country", "storage_method"}) {
                info.put(key, product.getString(key));
            }
            JSONArray instructions = new JSONArray();
            JSONObject picture = new JSONObject(true);
            picture.put("type", 2);
            picture.put("image", product.getString("image"));
            instructions.add(picture);
            JSONObject text = new JSONObject(true);
            text.put("type", 0);
            text.put("title", product.getString("name"));
            text.put("description", product.getString("subtitle"));
            instructions.add(text);
            info.put("instructions", instructions);
            JSONObject answer = new JSONObject(true);
            answer.put("productInfo", info);
            JSONObject seckill = product.getJSONObject("seckill");
            if (seckill != null) {
                long untilStart = secondsUntil(seckill.getString("time"));
                JSONObject countDown = new JSONObject(true);
                countDown.put("status", untilStart > 0 ? 0 : 1);
                countDown.put("lastTime", untilStart > 0 ? untilStart : secondsUntil("23:59:59"));
                countDown.put("countdownDesc", untilStart > 0 ? "距开抢" : "距结束");
                countDown.put("description", "限时秒杀");
                countDown.put("seckillPrice", seckill.getIntValue("price"));
                answer.put("activityInfo", countDown);
            }
            answer.put("quickPinList", new JSONArray());
            JSONObject buttons = new JSONObject(true);
            buttons.put("catBtnTitle", product.getIntValue("stock") > 0 ? "加入购物车" : "已抢光");
            answer.put("btnInfo", buttons);
            return answer;
        });

        // ProductApi.requestRecommendProducts(): the other products of the same category.
        server.post("/co/shop/recommendProducts", request -> {
            JSONObject product = product(request.state(), request.required("sku"));
            JSONArray cells = new JSONArray();
            for (Object row : request.state().products()) {
                JSONObject other = (JSONObject) row;
                if (!other.getString("sku").equals(product.getString("sku"))
                        && other.getString("categoryCode").equals(product.getString("categoryCode"))) {
                    cells.add(productCell(other, 8, 0));
                }
            }
            JSONObject answer = new JSONObject(true);
            answer.put("recommendProducts", cells);
            answer.put("requestId", "rec-" + product.getString("sku") + "-" + request.state().nextId("recommend_requests"));
            return answer;
        });

        // ProductApi.getPrefrentail(): the product's promotions and vouchers, each voucher marked
        // taken when this user has taken it.
        server.post("/as/item/promotionInfo", request -> {
            JSONObject product = product(request.state(), request.required("sku"));
            JSONArray vouchers = new JSONArray();
            JSONArray offered = product.getJSONArray("vouchers");
            if (offered != null) {
                for (Object row : offered) {
                    JSONObject voucher = ((JSONObject) row).clone();
                    voucher.put("productSku", product.getString("sku"));
                    voucher.put("receiveStatus", taken(request, voucher.getString("voucherId")));
                    vouchers.add(voucher);
                }
            }
            JSONObject voucherInfo = new JSONObject(true);
            voucherInfo.put("canUseVoucher", !vouchers.isEmpty());
            voucherInfo.put("unUseVoucherImg", vouchers.isEmpty() ? "http://" + request.header("host") + "/img/no_voucher.png?mryxw=240&mryxh=30" : "");
            voucherInfo.put("voucherList", vouchers);
            JSONObject answer = new JSONObject(true);
            JSONArray promotions = product.getJSONArray("promotions");
            answer.put("promotionShow", promotions == null ? new JSONArray() : promotions.clone());
            answer.put("voucherInfo", voucherInfo);
            return answer;
        });

        // ProductApi.getVoucher(): takes one of the product's vouchers for this user, once.
        server.post("/as/item/updateReceiveVoucher", request -> {
            String voucherId = request.required("voucherId");
            JSONObject product = product(request.state(), request.required("sku"));
            boolean offered = false;
            JSONArray vouchers = product.getJSONArray("vouchers");
            for (Object row : vouchers == null ? new JSONArray() : vouchers) {
                offered |= voucherId.equals(((JSONObject) row).getString("voucherId"));
            }
            if (!offered) {
                throw new ApiError(NO_SUCH_VOUCHER, "该优惠券不存在");
            }
            if (taken(request, voucherId)) {
                throw new ApiError(VOUCHER_TAKEN, "您已领取过该优惠券");
            }
            JSONObject row = new JSONObject(true);
            row.put("voucherId", voucherId);
            row.put("user", CartEndpoints.user(request));
            request.state().table("vouchers_taken").add(row);
            JSONObject answer = new JSONObject(true);
            answer.put("voucherId", voucherId);
            answer.put("receiveStatus", true);
            return answer;
        });

        // The seed's pictures: a plain PNG, in a color of the name, sized by mryxw/mryxh if given.
        server.get("/img/", request -> {
            int width = Math.max(1, Math.min(800, parseOr(request.query("mryxw"), 120)));
            int height = Math.max(1, Math.min(800, parseOr(request.query("mryxh"), 120)));
            BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            Color color = Color.getHSBColor((request.path().hashCode() & 0xff) / 255f, 0.5f, 0.9f);
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    image.setRGB(x, y, color.getRGB());
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            try {
                ImageIO.write(image, "png", png);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return new BackendServer.Raw("image/png", png.toByteArray());
        });
    }

    /**
     * One page of products as product cells, from the client's lastProductIndex; the first page
     * starts with the head cells. A client holding another catalogue version than the current one
     * gets the first page again, marked refreshFlag 1.
     */
    private static JSONObject page(ApiRequest request, JSONArray head, List<JSONObject> products, int cellType, int groupId) {
        JSONObject params = request.params();
        String version = "v" + refreshTime(request.state().object("catalogue"));
        String clientVersion = params.getString("categoryVersion");
        boolean stale = clientVersion != null && !clientVersion.isEmpty() && !clientVersion.equals(version);
        int from = stale ? 0 : Math.max(0, params.getIntValue("lastProductIndex"));
        int to = Math.min(products.size(), from + PAGE_SIZE);
        JSONArray cells = new JSONArray();
        if (from == 0) {
            cells.addAll(head);
        }
        for (int i = from; i < to; i++) {
            cells.add(productCell(products.get(i), cellType, groupId));
        }
        JSONObject page = new JSONObject(true);
        page.put("refreshFlag", stale ? 1 : 0);
        page.put("categoryVersion", version);
        page.put("pageType", params.getIntValue("pageType"));
        page.put("productCount", to - Math.min(from, to));
        page.put("productTotal", products.size());
        page.put("lastProductIndex", to < products.size() ? to : -1);
        page.put("cellList", cells);
        return page;
    }

    /** The time the catalogue was loaded, which its version and refresh time follow. */
    private static long refreshTime(JSONObject catalogue) {
        if (!catalogue.containsKey("refreshTime")) {
            catalogue.put("refreshTime", System.currentTimeMillis());
        }
        return catalogue.getLongValue("refreshTime");
    }

    private static JSONObject channel(String name, String groupId) {
        JSONObject channel = new JSONObject(true);
        channel.put("channelName", name);
        channel.put("categoryGroupId", groupId);
        channel.put("default", 0);
        return channel;
    }

    /** A category by its code, or the category one of whose groups has that id; null if none. */
    private static JSONObject category(BackendState state, String code) {
        if (code == null) {
            return null;
        }
        for (Object row : state.categories()) {
            JSONObject category = (JSONObject) row;
            if (code.equals(category.getString("internal_id"))) {
                return category;
            }
            for (Object group : category.getJSONArray("groups")) {
                if (code.equals(((JSONObject) group).getString("categoryGroupId"))) {
                    return category;
                }
            }
        }
        return null;
    }

    private static JSONObject product(BackendState state, String sku) {
        JSONObject product = state.find("products", "sku", sku);
        if (product == null) {
            throw new ApiError(NO_SUCH_PRODUCT, "商品不存在");
        }
        return product;
    }

    /** The fields of a product the app's ProductBean reads. */
    private static JSONObject productBean(JSONObject product) {
        JSONObject bean = new JSONObject(true);
        for (String key : new String[]{"sku", "productNo", "name", "subtitle", "image", "stock", "salesVolume",
                "categoryGroupId", "nationwide", "pricePro"}) {
            bean.put(key, product.get(key));
        }
        bean.put("sellOut", product.getIntValue("stock") <= 0);
        bean.put("activityType", product.containsKey("seckill") ? 1 : 0);
        return bean;
    }

    static JSONObject productCell(JSONObject product, int cellType, int groupId) {
        JSONObject cell = new JSONObject(true);
        cell.put("cellType", cellType);
        cell.put("groupId", groupId);
        cell.put("normalProducts", productBean(product));
        return cell;
    }

    private static JSONObject bannerCell(BackendState state) {
        JSONArray banners = new JSONArray();
        for (Object row : state.banners()) {
            JSONObject banner = new JSONObject(true);
            banner.put("image", ((JSONObject) row).getString("image"));
            banner.put("route", ((JSONObject) row).getString("route"));
            banner.put("jumpType", ((JSONObject) row).getIntValue("jumpType"));
            banners.add(banner);
        }
        JSONObject cell = new JSONObject(true);
        cell.put("cellType", 1);
        cell.put("banner", banners);
        return cell;
    }

    /** The categories as atoms that open their second category page. */
    private static JSONObject atomCell(BackendState state, int cellType, String listName) {
        JSONArray atoms = new JSONArray();
        for (Object row : state.categories()) {
            JSONObject category = (JSONObject) row;
            JSONObject atom = new JSONObject(true);
            atom.put("name", category.getString("name"));
            atom.put("image", category.getString("icon"));
            atom.put("route", "freshmarket://app/product/second_category?firstCategoryId=" + category.getString("internal_id")
                    + "&title=" + URLEncoder.encode(category.getString("name"), StandardCharsets.UTF_8));
            atom.put("jumpType", 0);
            atoms.add(atom);
        }
        JSONObject cell = new JSONObject(true);
        cell.put("cellType", cellType);
        cell.put(listName, atoms);
        return cell;
    }

    private static JSONObject groupListCell(JSONObject category) {
        JSONArray groups = new JSONArray();
        for (Object row : category.getJSONArray("groups")) {
            JSONObject group = new JSONObject(true);
            group.put("name", ((JSONObject) row).getString("channelName"));
            group.put("categoryGroupId", ((JSONObject) row).getString("categoryGroupId"));
            groups.add(group);
        }
        JSONObject cell = new JSONObject(true);
        cell.put("cellType", 9);
        cell.put("secondGroupId", category.getString("internal_id"));
        cell.put("secondCategoryList", groups);
        return cell;
    }

    /** Adds the seckill strip (cell type 5, group 1, "秒") when a product is in a seckill. */
    private static void addSeckillCell(BackendState state, JSONArray cells) {
        JSONObject info = seckillInfo(state);
        if (!info.getJSONArray("scekillTimeList").isEmpty()) {
            JSONObject cell = new JSONObject(true);
            cell.put("cellType", 5);
            cell.put("groupId", 1);
            cell.put("seckill", info);
            cells.add(cell);
        }
    }

    /** The matches of the products' seckills, by start time, and the seconds to the next start. */
    private static JSONObject seckillInfo(BackendState state) {
        Map<String, String> matches = new LinkedHashMap<>();
        for (Object row : state.products()) {
            JSONObject seckill = ((JSONObject) row).getJSONObject("seckill");
            if (seckill != null) {
                matches.putIfAbsent(seckill.getString("matchId"), seckill.getString("time"));
            }
        }
        JSONArray slots = new JSONArray();
        long next = 0;
        for (Map.Entry<String, String> match : matches.entrySet()) {
            long untilStart = secondsUntil(match.getValue());
            JSONObject slot = new JSONObject(true);
            slot.put("matchId", match.getKey());
            slot.put("time", match.getValue());
            slot.put("desc", untilStart > 0 ? "即将开始" : "抢购中");
            slots.add(slot);
            if (untilStart > 0 && (next == 0 || untilStart < next)) {
                next = untilStart;
            }
        }
        slots.sort((a, b) -> ((JSONObject) a).getString("time").compareTo(((JSONObject) b).getString("time")));
        JSONObject info = new JSONObject(true);
        info.put("scekillTimeList", slots);
        info.put("nextTime", next);
        return info;
    }

    /** Seconds from now until the given time of today; 0 once it has passed. */
    private static long secondsUntil(String time) {
        return Math.max(0, LocalTime.parse(time).toSecondOfDay() - LocalTime.now().toSecondOfDay());
    }

    private static boolean taken(ApiRequest request, String voucherId) {
        for (Object row : request.state().table("vouchers_taken")) {
            JSONObject taken = (JSONObject) row;
            if (voucherId.equals(taken.getString("voucherId")) && CartEndpoints.user(request).equals(taken.getString("user"))) {
                return true;
            }
        }
        return false;
    }

    private static int parseOr(String text, int fallback) {
        try {
            return text == null ? fallback : Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
