package cn.jaldetor.stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Part of the backend stand-in (stubs/server): one request as an endpoint sees it.
 *
 * The app's interceptors (freshmarket/extension/net) shape what arrives: every url carries common
 * query parameters (access_token, platform, version, ...); a POST with a form body gets the common
 * parameters appended as form fields; any other POST body becomes {"common":{...},"param":<body>}.
 * params() merges what the endpoint's caller sent, whichever way it came.
 */
public final class ApiRequest {

    private final String method;
    private final String path;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final Map<String, String> query;
    private final Map<String, String> form;
    private final String body;
    private final JSONObject json;
    private final BackendState state;
    private final String remoteIp;

    ApiRequest(HttpExchange exchange, String path, BackendState state) {
        this.method = exchange.getRequestMethod();
        this.path = path;
        this.state = state;
        this.remoteIp = exchange.getRemoteAddress().getAddress().getHostAddress();
        exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.isEmpty() ? "" : v.get(0)));
        this.query = parsePairs(exchange.getRequestURI().getRawQuery());
        try (InputStream in = exchange.getRequestBody()) {
            this.body = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        String type = header("content-type");
        boolean isForm = type != null && type.startsWith("application/x-www-form-urlencoded");
        this.form = isForm ? parsePairs(body) : new LinkedHashMap<>();
        Object parsed = null;
        if (!isForm && body.startsWith("{")) {
            try {
                parsed = JSON.parse(body);
            } catch (RuntimeException e) {
                throw new ApiError(400, "body is not JSON: " + e.getMessage());
            }
        }
        this.json = parsed instanceof JSONObject ? (JSONObject) parsed : null;
    }

    private static Map<String, String> parsePairs(String raw) {
        Map<String, String> pairs = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return pairs;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            // The first value wins when a name repeats.
            pairs.putIfAbsent(key, value);
        }
        return pairs;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    public String method() {
        return method;
    }

    public String path() {
        return path;
    }

    /** A header by name (any case), or null. */
    public String header(String name) {
        return headers.get(name.toLowerCase());
    }

    /** A query parameter, or null. */
    public String query(String name) {
        return query.get(name);
    }

    /** The raw body text (trimmed). */
    public String body() {
        return body;
    }

    /** The body as a JSON object, or null when it is no JSON object. */
    public JSONObject json() {
        return json;
    }

    /**
     * The caller's parameters merged: query, then form fields, then the JSON body's top level
     * (without "common"), then its "param" object; a later source wins.
     */
    public JSONObject params() {
        JSONObject params = new JSONObject(true);
        params.putAll(query);
        params.putAll(form);
        if (json != null) {
            for (Map.Entry<String, Object> e : json.entrySet()) {
                if (!"common".equals(e.getKey()) && !"param".equals(e.getKey())) {
                    params.put(e.getKey(), e.getValue());
                }
            }
            Object param = json.get("param");
            if (param instanceof JSONObject) {
                params.putAll((JSONObject) param);
            }
        }
        return params;
    }

    /** One parameter of params() as text, or null. */
    public String param(String name) {
        return params().getString(name);
    }

    /** A parameter that must be there; answers an error envelope otherwise. */
    public String required(String name) {
        String value = param(name);
        if (value == null || value.isEmpty()) {
            throw new ApiError(400, "missing parameter " + name);
        }
        return value;
    }

    /** A common parameter the interceptors add: JSON "common", form field, or query. */
    public String common(String name) {
        if (json != null && json.get("common") instanceof JSONObject) {
            String value = json.getJSONObject("common").getString(name);
            if (value != null) {
                return value;
            }
        }
        return form.containsKey(name) ? form.get(name) : query.get(name);
    }

    /** The user's access token as the app sends it (empty when logged out), or null. */
    public String accessToken() {
        String token = common("accessToken");
        if (token == null || token.isEmpty()) {
            token = query("access_token");
        }
        return token == null || token.isEmpty() ? null : token;
    }

    /** The client's IP address. */
    public String remoteIp() {
        return remoteIp;
    }

    public BackendState state() {
        return state;
    }
}
