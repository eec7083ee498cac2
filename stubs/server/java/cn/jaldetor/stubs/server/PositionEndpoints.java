package cn.jaldetor.stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in (stubs/server): the position module's calls (module/position:
 * LocationApi, AddressApi, the ApiClient calls to api/ApiConst) and the map's place search that
 * AppInitializer asks for (ws/place/v1/...), answered from the "addresses", "cities" and "places"
 * of the state. An address belongs to the user whose access token added it (its "user", as the
 * cart's rows: CartEndpoints.user), and only that user lists, edits or deletes it. A city is served when its isChromeCity is 1; an address belongs to the city whose
 * code shares its area code's first four digits.
 */
final class PositionEndpoints implements BackendServer.EndpointGroup {

    /** The code the app reads as "this area is not served, pick a city". */
    static final int NOT_SERVED = 1006;

    @Override
    public void register(BackendServer server) {
        // LocationApi.requestChromeInfo() and AppAddressManager.requestChromeInfo(): the served
        // area of the lat/lng sent, else of the address code in the x-region header.
        server.post("/co/shop/address/chrome/view", request -> {
            String code = areaCodeOf(request);
            JSONObject city = cityOf(request.state(), code);
            if (city == null || city.getIntValue("isChromeCity") != 1) {
                throw new ApiError(NOT_SERVED, city == null ? "当前位置暂未开通服务，请选择城市"
                        : city.getString("name") + "暂未开通服务，请选择城市");
            }
            JSONObject info = new JSONObject(true);
            info.put("is_chrome", 1);
            info.put("station_code", city.getString("station_code"));
            info.put("delivery_type", city.getIntValue("delivery_type"));
            info.put("type", city.getIntValue("type"));
            info.put("warning_msg", city.getString("warning_msg"));
            info.put("first_page_addr_text", "配送至" + city.getString("name"));
            info.put("img_url", city.getString("img_url"));
            return info;
        });
        // LocationApi.getLastOrderAddress(), UserAddressPresenter2.loadLastAddress(): the default
        // address, else the one added last; {"id":-1} without any.
        BackendServer.Endpoint lastAddress = request -> {
            JSONObject chosen = null;
            for (JSONObject address : addresses(request)) {
                if (chosen == null || address.getBooleanValue("defaultAddress") || !chosen.getBooleanValue("defaultAddress")) {
                    chosen = address;
                }
            }
            return BackendServer.under("address_info", chosen == null ? JSON.parseObject("{\"id\":-1}") : view(request.state(), chosen));
        };
        server.get("/v1/customer/address/default/view", lastAddress);
        server.get("/v1/customer/address/last/view", lastAddress);
        // LocationApi.getIpAddress(): the city whose ip_prefix the caller's address starts with.
        server.get("/web20/customer/address/default/autoip.do", request -> {
            JSONObject result = JSON.parseObject("{\"id\":-1}");
            for (Object row : request.state().table("cities")) {
                JSONObject city = (JSONObject) row;
                String prefix = city.getString("ip_prefix");
                if (prefix != null && request.remoteIp().startsWith(prefix)) {
                    result.put("id", 0);
                    result.put("city", city.getString("name"));
                    result.put("area_code", city.getString("code"));
                    result.put("address_1", city.getString("name"));
                    break;
                }
            }
            return BackendServer.under("address_info", result);
        });
        // UserAddressPresenter2.loadAddressList(): the user's addresses, default first.
        server.get("/v1/address/", request -> {
            JSONArray list = new JSONArray();
            for (JSONObject address : addresses(request)) {
                list.add(view(request.state(), address));
            }
            list.sort(Comparator.comparing(a -> ((JSONObject) a).getBooleanValue("defaultAddress") ? 0 : 1));
            return list;
        });
        // UserAddressPresenter2.addAddress(): the new address, answered flat (the app maps the
        // whole body onto UserAddress).
        server.post("/v1/customer/address/add", request -> {
            JSONObject address = new JSONObject(true);
            address.put("id", request.state().nextId("addresses"));
            address.put("user", CartEndpoints.user(request));
            fill(request.state(), address, request.params());
            request.state().addresses().add(address);
            return BackendServer.flat(view(request.state(), address));
        });
        // UserAddressPresenter2.editAddress() (PUT) and deleteAddress() (DELETE): /v1/auth/address/{id}.
        server.route("PUT", "/v1/auth/address/", request -> {
            fill(request.state(), addressOf(request), request.params());
            return null;
        });
        server.route("DELETE", "/v1/auth/address/", request -> {
            request.state().addresses().remove(addressOf(request));
            return null;
        });
        // AddressApi.requestSupportCity(): the cities grouped by area, in the areas' order.
        server.post("/co/shop/address/chromeCityList", request -> {
            Map<String, JSONObject> areas = new LinkedHashMap<>();
            for (Object row : request.state().table("cities")) {
                JSONObject city = (JSONObject) row;
                JSONObject area = areas.computeIfAbsent(city.getString("area"), key -> {
                    JSONObject a = new JSONObject(true);
                    a.put("areaCode", key);
                    a.put("areaName", city.getString("areaName"));
                    a.put("ordering", city.getIntValue("ordering"));
                    a.put("cities", new JSONArray());
                    return a;
                });
                JSONObject item = new JSONObject(true);
                item.put("id", city.getIntValue("id"));
                item.put("name", city.getString("name"));
                item.put("areaCode", city.getString("code"));
                item.put("isChromeCity", city.getIntValue("isChromeCity"));
                area.getJSONArray("cities").add(item);
            }
            List<JSONObject> list = new ArrayList<>(areas.values());
            list.sort(Comparator.comparingInt(a -> a.getIntValue("ordering")));
            return list;
        });
        // AppInitializer.search / searchNearby: by keyword in a city and region (district), or
        // within radius metres of lat,lng (nearest first); page_size results at most.
        server.get("/ws/place/v1/search", request -> {
            String keyword = request.param("keyword");
            String city = request.param("city");
            String region = request.param("region");
            String lat = request.param("lat");
            String lng = request.param("lng");
            int radius = parseInt(request.param("radius"), 1000);
            List<JSONObject> found = new ArrayList<>();
            for (Object row : request.state().table("places")) {
                JSONObject place = (JSONObject) row;
                if (lat != null && lng != null) {
                    double distance = distance(Double.parseDouble(lat), Double.parseDouble(lng), place);
                    if (distance <= radius) {
                        JSONObject hit = searchData(place);
                        hit.put("_distance", Math.round(distance));
                        found.add(hit);
                    }
                } else if (contains(place, keyword) && matches(place.getString("city"), city)
                        && matches(place.getString("district"), region)) {
                    found.add(searchData(place));
                }
            }
            found.sort(Comparator.comparingLong(p -> p.getLongValue("_distance")));
            return found.subList(0, Math.min(found.size(), parseInt(request.param("page_size"), 20)));
        });
        // AppInitializer.suggest: places whose title or address holds the keyword, in the region
        // (an area code, matched on its first four digits: the city).
        server.get("/ws/place/v1/suggestion", request -> {
            String keyword = request.required("keyword");
            String region = request.param("region");
            JSONArray found = new JSONArray();
            for (Object row : request.state().table("places")) {
                JSONObject place = (JSONObject) row;
                if (contains(place, keyword) && (region == null || region.length() < 4
                        || place.getString("adcode").startsWith(region.substring(0, 4)))) {
                    JSONObject hit = new JSONObject(true);
                    for (String key : new String[]{"id", "title", "address", "province", "city", "district", "adcode"}) {
                        hit.put(key, place.get(key));
                    }
                    hit.put("location", location(place));
                    found.add(hit);
                }
            }
            return found;
        });
    }

    private static int parseInt(String value, int fallback) {
        return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
    }

    private static boolean contains(JSONObject place, String keyword) {
        return keyword == null || keyword.isEmpty() || place.getString("title").contains(keyword)
                || place.getString("address").contains(keyword);
    }

    private static boolean matches(String value, String wanted) {
        return wanted == null || wanted.isEmpty() || wanted.equals(value);
    }

    private static JSONObject location(JSONObject place) {
        JSONObject location = new JSONObject(true);
        location.put("lat", place.getDoubleValue("lat"));
        location.put("lng", place.getDoubleValue("lng"));
        return location;
    }

    private static JSONObject searchData(JSONObject place) {
        JSONObject data = new JSONObject(true);
        data.put("id", place.getString("id"));
        data.put("title", place.getString("title"));
        data.put("address", place.getString("address"));
        data.put("location", location(place));
        JSONObject adInfo = new JSONObject(true);
        for (String key : new String[]{"adcode", "province", "city", "district"}) {
            adInfo.put(key, place.getString(key));
        }
        data.put("ad_info", adInfo);
        return data;
    }

    /** Metres between a point and a place (equirectangular, enough within a city). */
    private static double distance(double lat, double lng, JSONObject place) {
        double dLat = Math.toRadians(place.getDoubleValue("lat") - lat);
        double dLng = Math.toRadians(place.getDoubleValue("lng") - lng) * Math.cos(Math.toRadians(lat));
        return 6371000 * Math.sqrt(dLat * dLat + dLng * dLng);
    }

    /** The area code of the request: of the place nearest to lat,lng if sent, else the x-region header's. */
    private static String areaCodeOf(ApiRequest request) {
        String lat = request.param("lat");
        String lng = request.param("lng");
        if (lat != null && !lat.isEmpty() && lng != null && !lng.isEmpty()) {
            JSONObject nearest = null;
            for (Object row : request.state().table("places")) {
                JSONObject place = (JSONObject) row;
                if (nearest == null || distance(Double.parseDouble(lat), Double.parseDouble(lng), place)
                        < distance(Double.parseDouble(lat), Double.parseDouble(lng), nearest)) {
                    nearest = place;
                }
            }
            return nearest == null ? "" : nearest.getString("adcode");
        }
        String region = request.header("x-region");
        JSONObject header = region == null || !region.startsWith("{") ? null : JSON.parseObject(region);
        return header == null ? "" : String.valueOf(header.getString("address_code"));
    }

    private static JSONObject cityOf(BackendState state, String areaCode) {
        if (areaCode == null || areaCode.length() < 4) {
            return null;
        }
        for (Object row : state.table("cities")) {
            JSONObject city = (JSONObject) row;
            if (city.getString("code").startsWith(areaCode.substring(0, 4))) {
                return city;
            }
        }
        return null;
    }

    /** The address as the app reads it: available when its city is served, transport when it also has a position. */
    private static JSONObject view(BackendState state, JSONObject address) {
        JSONObject view = (JSONObject) address.clone();
        JSONObject city = cityOf(state, address.getString("area_code"));
        boolean served = city != null && city.getIntValue("isChromeCity") == 1;
        view.put("available", served);
        String latLng = address.getString("lat_lng");
        view.put("transport", served && latLng != null && latLng.matches("-?[0-9.]+,-?[0-9.]+"));
        return view;
    }

    /** Copies the fields the app sends (add and edit) onto the stored address. */
    private static void fill(BackendState state, JSONObject address, JSONObject params) {
        String code = params.getString("code");
        if (code != null) {
            address.put("area_code", code);
            JSONObject city = cityOf(state, code);
            address.put("city", city == null ? "" : city.getString("name"));
        }
        for (String key : new String[]{"name", "phone_number", "tag", "full_address", "lat_lng", "address_1",
                "address_2", "address_detail", "poi_id"}) {
            if (params.containsKey(key)) {
                address.put(key, params.get(key));
            }
        }
        if (params.containsKey("default")) {
            boolean isDefault = params.getBooleanValue("default");
            if (isDefault) {
                for (Object row : state.addresses()) {
                    if (address.getString("user").equals(((JSONObject) row).getString("user"))) {
                        ((JSONObject) row).put("defaultAddress", 0);
                    }
                }
            }
            address.put("defaultAddress", isDefault ? 1 : 0);
        }
    }

    /** The addresses of the request's user. */
    private static List<JSONObject> addresses(ApiRequest request) {
        return CartEndpoints.own(request, request.state().addresses());
    }

    private static JSONObject addressOf(ApiRequest request) {
        String id = request.path().substring(request.path().lastIndexOf('/') + 1);
        JSONObject address = request.state().find("addresses", "id", id);
        if (address == null || !CartEndpoints.user(request).equals(address.getString("user"))) {
            throw new ApiError(404, "no address " + id);
        }
        return address;
    }
}
