package cn.jaldetor.stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Part of the backend stand-in (stubs/server): the shop's data, in memory, seeded from
 * stubs/server/data.json (products, categories, banners, a user, addresses, the start config).
 * Endpoints read and change it; the data file itself is never written.
 *
 * The seed's text "${base}" (image urls) is replaced with the stand-in's base url, so that the
 * app's image loads go to loopback too.
 */
public final class BackendState {

    private final String seed;
    private JSONObject data;
    private final Map<String, Integer> lastIds = new HashMap<>();

    private BackendState(String seed) {
        this.seed = seed;
    }

    static BackendState load(File file) throws IOException {
        if (!file.isFile()) {
            throw new IOException("backend stand-in: no data file at " + file.getAbsolutePath()
                    + " (run from the project root or set -D" + BackendServer.DATA_PROPERTY + ")");
        }
        return new BackendState(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    void setBaseUrl(String baseUrl) {
        data = JSON.parseObject(seed.replace("${base}", baseUrl), Feature.OrderedField);
    }

    /** The start config, as the client reads it (IStartConfigService.getStartConfig()). */
    public JSONObject startConfig() {
        return object("startConfig");
    }

    public JSONObject user() {
        return object("user");
    }

    public JSONArray products() {
        return table("products");
    }

    public JSONArray categories() {
        return table("categories");
    }

    public JSONArray banners() {
        return table("banners");
    }

    public JSONArray addresses() {
        return table("addresses");
    }

    /** A top-level object of the data, made empty when absent. */
    public JSONObject object(String name) {
        JSONObject o = data.getJSONObject(name);
        if (o == null) {
            o = new JSONObject(true);
            data.put(name, o);
        }
        return o;
    }

    /** A top-level list of the data (e.g. "cart", "orders" of later endpoints), made empty when absent. */
    public JSONArray table(String name) {
        JSONArray a = data.getJSONArray(name);
        if (a == null) {
            a = new JSONArray();
            data.put(name, a);
        }
        return a;
    }

    /** The first row of a table whose field equals the value (compared as text), or null. */
    public JSONObject find(String table, String field, Object value) {
        for (Object row : table(table)) {
            if (row instanceof JSONObject && String.valueOf(value).equals(((JSONObject) row).getString(field))) {
                return (JSONObject) row;
            }
        }
        return null;
    }

    /** A new id for a table's rows: one more than the highest "id" there or handed out before. */
    public int nextId(String table) {
        int max = lastIds.getOrDefault(table, 0);
        for (Object row : table(table)) {
            if (row instanceof JSONObject) {
                max = Math.max(max, ((JSONObject) row).getIntValue("id"));
            }
        }
        lastIds.put(table, max + 1);
        return max + 1;
    }
}
