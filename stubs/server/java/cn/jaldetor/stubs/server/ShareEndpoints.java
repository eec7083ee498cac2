package cn.jaldetor.stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Part of the backend stand-in (stubs/server): the share materials (SharePageApi: a page of the
 * seed's "share_materials", each with its goods from the catalogue; a share counts one up), a
 * product's share text and images (ShareApi), and the version check (the app's version against
 * share_materials.upgrade.latestVersion).
 */
final class ShareEndpoints implements BackendServer.EndpointGroup {

    @Override
    public void register(BackendServer server) {
        server.post("/api/community/material/list", request -> {
            JSONArray materials = request.state().object("share_materials").getJSONArray("materials");
            int pageNo = Math.max(1, Integer.parseInt(request.required("pageNo")));
            int pageSize = Math.max(1, Integer.parseInt(request.required("pageSize")));
            JSONArray dataList = new JSONArray();
            for (int i = (pageNo - 1) * pageSize; i < Math.min(materials.size(), pageNo * pageSize); i++) {
                dataList.add(materialItem(request, materials.getJSONObject(i)));
            }
            JSONObject answer = new JSONObject(true);
            answer.put("totalPage", Math.max(1, (materials.size() + pageSize - 1) / pageSize));
            answer.put("pageSize", pageSize);
            answer.put("pageNo", pageNo);
            answer.put("dataList", dataList);
            return answer;
        });

        server.post("/api/community/material/incr", request -> {
            JSONObject material = material(request, request.required("materialId"));
            material.put("shareTimes", material.getIntValue("shareTimes") + 1);
            return material.getIntValue("shareTimes");
        });

        server.get("/api/community/share/goods", request -> {
            JSONObject product = product(request, request.required("sku"));
            JSONArray images = new JSONArray();
            images.add(product.getString("image"));
            for (Object row : request.state().object("share_materials").getJSONArray("materials")) {
                if (((JSONObject) row).getJSONArray("skus").contains(product.getString("sku"))) {
                    images.add(shareImage(product));
                    break;
                }
            }
            JSONObject answer = new JSONObject(true);
            answer.put("shareText", product.getString("name") + " " + product.getString("subtitle") + " ¥" + yuan(CartEndpoints.price(product)));
            answer.put("goodsImgs", images);
            answer.put("posterImg", product.getString("image").replace("img/", "img/poster_"));
            return answer;
        });

        server.post("/co/shop/system/versionUpgrade", request -> {
            JSONObject upgrade = request.state().object("share_materials").getJSONObject("upgrade");
            JSONObject answer = new JSONObject(true);
            answer.put("shouldUpgrade", compare(request.required("version"), upgrade.getString("latestVersion")) < 0);
            answer.put("latestVersion", upgrade.getString("latestVersion"));
            answer.put("upgradeText", upgrade.getString("upgradeText"));
            answer.put("downloadUrl", upgrade.getString("downloadUrl"));
            return answer;
        });
    }

    private static JSONObject materialItem(ApiRequest request, JSONObject material) {
        JSONArray goods = new JSONArray();
        for (Object sku : material.getJSONArray("skus")) {
            JSONObject product = product(request, (String) sku);
            JSONObject info = new JSONObject(true);
            info.put("sku", product.getString("sku"));
            info.put("buyTimes", product.getString("salesVolume"));
            info.put("goodsImg", product.getString("image"));
            info.put("commission", yuan(Math.round(CartEndpoints.price(product)
                    * request.state().object("share_materials").getDoubleValue("commissionRate"))));
            info.put("shareImg", shareImage(product));
            goods.add(info);
        }
        JSONObject item = new JSONObject(true);
        item.put("id", material.getIntValue("id"));
        item.put("materialDoc", material.getString("materialDoc"));
        item.put("userName", material.getString("userName"));
        item.put("portrait", material.getString("portrait"));
        item.put("shareTimes", material.getString("shareTimes"));
        item.put("goodsList", goods);
        return item;
    }

    private static JSONObject material(ApiRequest request, String id) {
        for (Object row : request.state().object("share_materials").getJSONArray("materials")) {
            if (id.equals(((JSONObject) row).getString("id"))) {
                return (JSONObject) row;
            }
        }
        throw new ApiError(404, "素材不存在");
    }

    private static JSONObject product(ApiRequest request, String sku) {
        JSONObject product = request.state().find("products", "sku", sku);
        if (product == null) {
            throw new ApiError(404, "商品不存在");
        }
        return product;
    }

    private static String shareImage(JSONObject product) {
        return product.getString("image").replace("img/", "img/share_");
    }

    private static String yuan(long fen) {
        return BigDecimal.valueOf(fen).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    /** Dotted versions compared part by part as numbers ("1.10" is after "1.9"). */
    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0,
                    i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }
}
