package cn.jaldetor.stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the backend stand-in (stubs/server): product search (module/product ProductApi's
 * requestSearchHotKeyProduct, requestSearchProduct and requestSearchSuggest). Hot words are the
 * names of the best sellers (salesVolume); a search lists the products whose name contains the
 * keyword, and, when none does, recommends the best sellers; hints while typing name the same
 * products. Each search answer carries a new request id.
 */
final class SearchEndpoints implements BackendServer.EndpointGroup {

    static final int HOT_WORDS = 4;
    static final int RECOMMENDED = 2;

    @Override
    public void register(BackendServer server) {
        server.post("/co/shop/search/hotWordList", request -> {
            List<JSONObject> best = bestSellers(request.state());
            JSONArray words = new JSONArray();
            for (int i = 0; i < Math.min(HOT_WORDS, best.size()); i++) {
                words.add(best.get(i).getString("name"));
            }
            JSONObject answer = new JSONObject(true);
            answer.put("hotWords", words);
            answer.put("recommendProducts", cells(best.subList(0, Math.min(RECOMMENDED, best.size()))));
            answer.put("recommendRequestId", "rec-" + request.state().nextId("search_requests"));
            return answer;
        });

        server.post("/co/shop/search/list", request -> {
            List<JSONObject> found = matching(request);
            List<JSONObject> best = bestSellers(request.state());
            JSONObject answer = new JSONObject(true);
            answer.put("searchProducts", cells(found));
            answer.put("recommendProducts", found.isEmpty() ? cells(best.subList(0, Math.min(RECOMMENDED, best.size()))) : new JSONArray());
            int id = request.state().nextId("search_requests");
            answer.put("searchRequestId", "search-" + id);
            answer.put("recommendRequestId", "rec-" + id);
            return answer;
        });

        // ProductApi.requestSearchSuggest(): one hint row per product whose name contains the text typed.
        server.post("/search/hint", request -> {
            JSONArray suggest = new JSONArray();
            for (JSONObject product : matching(request)) {
                JSONObject hint = new JSONObject(true);
                hint.put("sku", product.getString("sku"));
                hint.put("name", product.getString("name"));
                hint.put("displayName", product.getString("name"));
                hint.put("stock", product.getIntValue("stock"));
                hint.put("nationwide", product.getIntValue("nationwide"));
                suggest.add(hint);
            }
            JSONObject answer = new JSONObject(true);
            answer.put("suggest", suggest);
            return answer;
        });
    }

    /** The products whose name contains the request's "name" (none for an empty one). */
    private static List<JSONObject> matching(ApiRequest request) {
        String name = request.param("name");
        String key = name == null ? "" : name.trim().toLowerCase();
        List<JSONObject> found = new ArrayList<>();
        for (Object row : request.state().products()) {
            JSONObject product = (JSONObject) row;
            if (!key.isEmpty() && product.getString("name").toLowerCase().contains(key)) {
                found.add(product);
            }
        }
        return found;
    }

    private static List<JSONObject> bestSellers(BackendState state) {
        List<JSONObject> products = new ArrayList<>();
        for (Object row : state.products()) {
            products.add((JSONObject) row);
        }
        products.sort((a, b) -> b.getIntValue("salesVolume") - a.getIntValue("salesVolume"));
        return products;
    }

    private static JSONArray cells(List<JSONObject> products) {
        JSONArray cells = new JSONArray();
        for (JSONObject product : products) {
            cells.add(ProductEndpoints.productCell(product, 8, 0));
        }
        return cells;
    }
}
