package cn.jaldetor.stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Part of the backend stand-in (stubs/server): the cart calls of the order module
 * (module/order/shoppingcart/api/ShoppingCartApi: add, sync), answered from the table "cart" of the
 * state: one row per user (the access token the app sends, "guest" without one) and product, with
 * its quantity. Adding more than the product's stock keeps the stock and answers outOfLimit. The
 * cart's answer groups the products by delivery (local, nationwide) and counts them all.
 */
final class CartEndpoints implements BackendServer.EndpointGroup {

    @Override
    public void register(BackendServer server) {
        // ShoppingCartApi.addShoppingCart(): adds each sku's quantity to this user's cart.
        server.post("/co/cart/add", request -> {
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
            JSONObject answer = new JSONObject(true);
            answer.put("outOfLimit", limit);
            return answer;
        });

        // ShoppingCartApi.getShoppingCartData(): this user's cart (operations refresh and count).
        server.post("/co/cart/sync", request -> cart(request));
    }

    /** This user's row of the sku, added with quantity 0 when the cart has none yet. */
    private static JSONObject line(ApiRequest request, String sku) {
        for (Object row : request.state().table("cart")) {
            JSONObject line = (JSONObject) row;
            if (user(request).equals(line.getString("user")) && sku.equals(line.getString("sku"))) {
                return line;
            }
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
        for (JSONArray items : new JSONArray[]{local, nationwide}) {
            if (!items.isEmpty()) {
                JSONObject trans = new JSONObject(true);
                trans.put("productItems", items);
                transList.add(trans);
            }
        }
        JSONObject operationMsg = new JSONObject(true);
        operationMsg.put("outOfLimit", "");
        JSONObject answer = new JSONObject(true);
        answer.put("quantity", quantity);
        answer.put("transList", transList);
        answer.put("operationMsg", operationMsg);
        return answer;
    }

    private static JSONObject product(BackendState state, String sku) {
        JSONObject product = sku == null ? null : state.find("products", "sku", sku);
        if (product == null) {
            throw new ApiError(ProductEndpoints.NO_SUCH_PRODUCT, "商品不存在");
        }
        return product;
    }

    /** Whose cart: the access token the app sends, or "guest" without one. */
    static String user(ApiRequest request) {
        String token = request.accessToken();
        return token == null ? "guest" : token;
    }
}
