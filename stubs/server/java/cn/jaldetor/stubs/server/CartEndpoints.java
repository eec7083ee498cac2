package cn.jaldetor.stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the backend stand-in (stubs/server): the cart calls of the order module
 * (module/order/shoppingcart/api/ShoppingCartApi: add, sync, checkout merge), answered from the
 * table "cart" of the state: one row per user (the user_id of the user the app's access token
 * belongs to, "guest" without one) and product, with its quantity and whether it is checked. Adding more than the product's
 * stock keeps the stock and answers outOfLimit. The cart's answer groups the products by delivery
 * (local, nationwide), counts them all and prices the checked ones from the catalogue (the
 * price the app shows, in hundredths): goods total, freight per group (6 yuan under 59 yuan), amount to pay.
 * A cart whose checked products span both groups can be upgraded: merged into one order.
 */
final class CartEndpoints implements BackendServer.EndpointGroup {

    @Override
    public void register(BackendServer server) {
        // ShoppingCartApi.addShoppingCart(): adds each sku's quantity to this user's cart.
        server.post("/co/cart/add", request -> {
            JSONObject answer = new JSONObject(true);
            answer.put("outOfLimit", add(request));
            return answer;
        });

        // ShoppingCartApi.getShoppingCartData(): operation add (a count change, or minus the count
        // to delete), select / unselect (the skus sent), refresh and count; answers the cart.
        server.post("/co/cart/sync", request -> {
            String operation = request.param("operation");
            String limit = "add".equals(operation) ? add(request) : "";
            if ("select".equals(operation) || "unselect".equals(operation)) {
                JSONArray skus = request.params().getJSONArray("skus");
                for (Object row : skus == null ? new JSONArray() : skus) {
                    String sku = ((JSONObject) row).getString("sku");
                    for (Object cartRow : request.state().table("cart")) {
                        JSONObject line = (JSONObject) cartRow;
                        if (user(request).equals(line.getString("user")) && line.getString("sku").equals(sku)) {
                            line.put("checked", "select".equals(operation));
                        }
                    }
                }
            }
            JSONObject answer = cart(request);
            answer.getJSONObject("operationMsg").put("outOfLimit", limit);
            return answer;
        });

        // ShoppingCartApi.checkoutMerge(): the checked products sent, each sku once with its
        // count summed, when all are in this user's cart; they then go on as one order.
        server.post("/co/cart/checkout/merge", request -> {
            JSONObject merged = new JSONObject(true);
            JSONArray products = request.params().getJSONArray("products");
            for (Object row : products == null ? new JSONArray() : products) {
                JSONObject sku = (JSONObject) row;
                JSONObject line = find(request, sku.getString("sku"));
                if (line == null) {
                    throw new ApiError(NOT_IN_CART, "商品不在购物车中");
                }
                merged.put(line.getString("sku"), merged.getIntValue(line.getString("sku")) + sku.getIntValue("quantity"));
            }
            JSONArray answerProducts = new JSONArray();
            for (String sku : merged.keySet()) {
                JSONObject product = new JSONObject(true);
                product.put("sku", sku);
                product.put("count", merged.getIntValue(sku));
                answerProducts.add(product);
            }
            JSONObject answer = new JSONObject(true);
            answer.put("products", answerProducts);
            return answer;
        });
    }

    /** Error code of a merge of products that are not in the cart. */
    static final int NOT_IN_CART = 4201;

    /** Adds each sku's quantity (negative: takes off) to this user's cart; answers outOfLimit. */
    private static String add(ApiRequest request) {
        String limit = "";
        JSONArray skus = request.params().getJSONArray("skus");
        for (Object row : skus == null ? new JSONArray() : skus) {
            JSONObject sku = (JSONObject) row;
            JSONObject product = product(request.state(), sku.getString("sku"));
            JSONObject line = line(request, product.getString("sku"));
            int wanted = line.getIntValue("quantity") + sku.getIntValue("quantity");
            if (wanted > product.getIntValue("stock")) {
                limit = product.getString("name") + "最多可购买" + product.getIntValue("stock") + "件";
                wanted = product.getIntValue("stock");
            }
            line.put("quantity", wanted);
            line.put("nationwide", product.getIntValue("nationwide"));
        }
        request.state().table("cart").removeIf(row -> ((JSONObject) row).getIntValue("quantity") <= 0);
        return limit;
    }

    /** This user's row of the sku, or null. */
    private static JSONObject find(ApiRequest request, String sku) {
        for (Object row : request.state().table("cart")) {
            JSONObject line = (JSONObject) row;
            if (user(request).equals(line.getString("user")) && line.getString("sku").equals(sku)) {
                return line;
            }
        }
        return null;
    }

    /** This user's row of the sku, added with quantity 0 when the cart has none yet. */
    private static JSONObject line(ApiRequest request, String sku) {
        JSONObject found = find(request, sku);
        if (found != null) {
            return found;
        }
        JSONObject line = new JSONObject(true);
        line.put("user", user(request));
        line.put("sku", sku);
        line.put("quantity", 0);
        line.put("checked", true);
        request.state().table("cart").add(line);
        return line;
    }

    static JSONObject cart(ApiRequest request) {
        JSONArray local = new JSONArray();
        JSONArray nationwide = new JSONArray();
        int quantity = 0;
        for (Object row : request.state().table("cart")) {
            JSONObject line = (JSONObject) row;
            if (!user(request).equals(line.getString("user"))) {
                continue;
            }
            JSONObject product = product(request.state(), line.getString("sku"));
            JSONObject item = new JSONObject(true);
            item.put("sku", line.getString("sku"));
            item.put("name", product.getString("name"));
            item.put("subtitle", product.getString("subtitle"));
            item.put("image", product.getString("image"));
            item.put("pricePro", product.get("pricePro"));
            item.put("quantity", line.getIntValue("quantity"));
            item.put("stock", product.getIntValue("stock"));
            item.put("nationwide", product.getIntValue("nationwide"));
            item.put("checked", line.getBooleanValue("checked"));
            item.put("valid", product.getIntValue("stock") > 0);
            item.put("groupType", product.getString("categoryCode"));
            (product.getIntValue("nationwide") == 1 ? nationwide : local).add(item);
            quantity += line.getIntValue("quantity");
        }
        JSONArray transList = new JSONArray();
        long goods = 0;
        long freight = 0;
        int checkedGroups = 0;
        int checkedCount = 0;
        boolean allChecked = true;
        boolean hasInvalid = false;
        for (int g = 0; g < 2; g++) {
            JSONArray items = g == 0 ? local : nationwide;
            if (items.isEmpty()) {
                continue;
            }
            long subtotal = 0;
            boolean groupChecked = true;
            for (Object o : items) {
                JSONObject item = (JSONObject) o;
                if (!item.getBooleanValue("valid")) {
                    hasInvalid = true;
                } else if (item.getBooleanValue("checked")) {
                    subtotal += price(item) * item.getIntValue("quantity");
                    checkedCount += item.getIntValue("quantity");
                } else {
                    groupChecked = false;
                }
            }
            long groupFreight = subtotal > 0 && subtotal < FREE_FREIGHT ? FREIGHT : 0;
            JSONObject trans = new JSONObject(true);
            trans.put("transTitle", g == 0 ? "本地配送" : "全国配送");
            trans.put("transType", g == 0 ? "local" : "nationwide");
            trans.put("checked", groupChecked);
            trans.put("freight", row("freight", "运费", "满" + yuan(FREE_FREIGHT) + "元免运费", groupFreight));
            trans.put("productItems", items);
            transList.add(trans);
            allChecked &= groupChecked;
            goods += subtotal;
            freight += groupFreight;
            checkedGroups += subtotal > 0 ? 1 : 0;
        }
        JSONArray displayList = new JSONArray();
        displayList.add(row("totalPrice", "商品总价", "", goods));
        displayList.add(row("freight", "运费", "", freight));
        displayList.add(row("payPrice", "实付金额", "", goods + freight));
        JSONObject priceArea = new JSONObject(true);
        priceArea.put("payPrice", goods + freight);
        priceArea.put("displayList", displayList);
        priceArea.put("needPayPriceStruct", row("payPrice", "合计:", checkedCount > 0 ? "已选" + checkedCount + "件" : "", goods + freight));
        JSONObject operationMsg = new JSONObject(true);
        operationMsg.put("outOfLimit", "");
        JSONObject answer = new JSONObject(true);
        answer.put("quantity", quantity);
        answer.put("checked", allChecked);
        answer.put("hasInValid", hasInvalid);
        answer.put("canUpgrade", checkedGroups > 1);
        answer.put("upgradeText", checkedGroups > 1 ? "本地与全国配送的商品可合并为一单下单" : "");
        answer.put("transList", transList);
        answer.put("priceArea", transList.isEmpty() ? null : priceArea);
        answer.put("operationMsg", operationMsg);
        return answer;
    }

    /** Freight of a group under FREE_FREIGHT, in hundredths. */
    static final long FREIGHT = 600;
    static final long FREE_FREIGHT = 5900;

    /** A product's price in hundredths: the one the app shows for it, the vip price when sent, else the plain one. */
    static long price(JSONObject product) {
        JSONObject pricePro = product.getJSONObject("pricePro");
        return pricePro.getJSONObject(pricePro.containsKey("vip") ? "vip" : "noVip").getLongValue("price");
    }

    /** Hundredths as yuan text: 1290 is "12.90". */
    static String yuan(long hundredths) {
        return String.format("%d.%02d", hundredths / 100, hundredths % 100);
    }

    /** One price row (DisplayList) of the given type with the amount in hundredths. */
    static JSONObject row(String type, String title, String subTitle, long amount) {
        JSONObject row = new JSONObject(true);
        row.put("type", type);
        row.put("title", title);
        row.put("subTitle", subTitle);
        row.put("amount", amount);
        row.put("amountText", "￥" + yuan(amount));
        row.put("titleColor", 0x474346);
        row.put("amountColor", 0xFF4891);
        return row;
    }

    private static JSONObject product(BackendState state, String sku) {
        JSONObject product = sku == null ? null : state.find("products", "sku", sku);
        if (product == null) {
            throw new ApiError(ProductEndpoints.NO_SUCH_PRODUCT, "商品不存在");
        }
        return product;
    }

    /** Whose cart and orders: the user_id of the user the access token belongs to, or "guest" without one. */
    static String user(ApiRequest request) {
        return request.accessToken() == null ? "guest" : UserEndpoints.currentUser(request).getString("user_id");
    }

    /** The rows that the request's user owns (their "user"). */
    static List<JSONObject> own(ApiRequest request, JSONArray rows) {
        List<JSONObject> own = new ArrayList<>();
        for (Object row : rows) {
            if (user(request).equals(((JSONObject) row).getString("user"))) {
                own.add((JSONObject) row);
            }
        }
        return own;
    }
}
