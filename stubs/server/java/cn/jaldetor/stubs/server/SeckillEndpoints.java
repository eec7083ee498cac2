package cn.jaldetor.stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalTime;

/**
 * Part of the backend stand-in (stubs/server): ProductApi.requestSecKillProduct(), the products of
 * one seckill match (the products whose "seckill" has that matchId), with the seconds until the
 * match starts (0 once it has started) and a description saying which.
 */
final class SeckillEndpoints implements BackendServer.EndpointGroup {

    @Override
    public void register(BackendServer server) {
        server.post("/co/shop/seckill/productList", request -> {
            String matchId = request.required("matchId");
            JSONArray products = new JSONArray();
            String time = null;
            for (Object row : request.state().products()) {
                JSONObject seckill = ((JSONObject) row).getJSONObject("seckill");
                if (seckill != null && matchId.equals(seckill.getString("matchId"))) {
                    time = seckill.getString("time");
                    products.add(ProductEndpoints.productCell((JSONObject) row, 6, 1).getJSONObject("normalProducts"));
                }
            }
            long untilStart = time == null ? 0 : Math.max(0, LocalTime.parse(time).toSecondOfDay() - LocalTime.now().toSecondOfDay());
            JSONObject answer = new JSONObject(true);
            answer.put("description", untilStart > 0 ? time + " 开抢，先到先得" : "抢购中，先到先得");
            answer.put("nextTime", untilStart);
            answer.put("products", products);
            return answer;
        });
    }
}
