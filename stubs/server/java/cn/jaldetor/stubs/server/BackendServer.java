package cn.jaldetor.stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the shop's backend (the hosts in ServerConfig.baseUrl and the *ApiManager classes).
 * A small HTTP server on 127.0.0.1 only, in memory, seeded from stubs/server/data.json.
 *
 * Every answer is in the envelope that cn.jaldetor.lib.converter.JsonResponseConverter reads:
 * {"code":0,"msg":"","data":...} on success (code 0 means success), {"code":n,"msg":"..."} on an
 * error. An unknown path answers HTTP 404 with an error envelope.
 *
 * Endpoints: a path -> handler map. Each group of endpoints is a class that registers its paths
 * in register(BackendServer) and is listed in GROUPS; a handler gets the request (method, query,
 * form or JSON body, the app's common parameters) and the in-memory state, and returns the data.
 *
 * In-process: BackendServer.start(port) / stop(); port 0 takes a free port (see baseUrl()).
 * Standalone: java ... cn.jaldetor.stubs.server.BackendServer [port]
 * Settings (system properties): backend.port (default 18080), backend.data (default
 * stubs/server/data.json, relative to the working directory).
 */
public final class BackendServer {

    public static final int DEFAULT_PORT = 18080;
    public static final String PORT_PROPERTY = "backend.port";
    public static final String DATA_PROPERTY = "backend.data";
    public static final String DEFAULT_DATA = "stubs/server/data.json";

    /** The endpoint groups; each issue adds its own. */
    private static final EndpointGroup[] GROUPS = {
            new SystemEndpoints(),
            new UserEndpoints(),
            new PositionEndpoints(),
            new ProductEndpoints(),
            new CartEndpoints(),
            new SearchEndpoints(),
            new MineEndpoints(),
            new PerformanceEndpoints(),
            new AccountEndpoints(),
            new GroupEndpoints(),
            new SeckillEndpoints(),
            new ShareEndpoints(),
            new OrderViewEndpoints(),
            new OrderPayEndpoints(),
            new RefundEndpoints(),
            new OrderEndpoints(),
    };

    /** One endpoint: computes the data of the answer from the request and the state. */
    public interface Endpoint {
        Object answer(ApiRequest request) throws ApiError;
    }

    /** A class that registers a group of endpoints. */
    public interface EndpointGroup {
        void register(BackendServer server);
    }

    /** Data to be sent under another key than "data" (the client's @ResponseKeys dataKey). */
    public static final class Keyed {
        final String key;
        final Object value;

        Keyed(String key, Object value) {
            this.key = key;
            this.value = value;
        }
    }

    public static Keyed under(String key, Object value) {
        return new Keyed(key, value);
    }

    /** Data sent as it is, outside the envelope (e.g. a picture). */
    public static final class Raw {
        final String contentType;
        final byte[] bytes;

        public Raw(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** Data whose fields go at the top of the envelope, beside code and msg (old-style answers). */
    public static Keyed flat(JSONObject fields) {
        return new Keyed(null, fields);
    }

    private final Map<String, Map<String, Endpoint>> routes = new LinkedHashMap<>();
    private final BackendState state;
    private HttpServer http;
    private ExecutorService executor;
    private volatile PrintStream log;
    private volatile String lastSmsCode;

    private BackendServer(BackendState state) {
        this.state = state;
        for (EndpointGroup group : GROUPS) {
            group.register(this);
        }
    }

    /** Starts on 127.0.0.1:port (0: any free port) with the state seeded from the data file. */
    public static BackendServer start(int port) throws IOException {
        BackendServer server = new BackendServer(BackendState.load(dataFile()));
        server.listen(port);
        return server;
    }

    /** Starts on the port of the backend.port setting (default 18080). */
    public static BackendServer start() throws IOException {
        return start(Integer.getInteger(PORT_PROPERTY, DEFAULT_PORT));
    }

    public static File dataFile() {
        return new File(System.getProperty(DATA_PROPERTY, DEFAULT_DATA));
    }

    private void listen(int port) throws IOException {
        InetSocketAddress address = new InetSocketAddress(InetAddress.getLoopbackAddress(), port);
        try {
            http = HttpServer.create(address, 0);
        } catch (IOException e) {
            throw new IOException("backend stand-in: cannot listen on " + address + " (" + e.getMessage() + ")", e);
        }
        state.setBaseUrl(baseUrlOf(http.getAddress().getPort()));
        http.createContext("/", this::handle);
        // One thread: handlers run one at a time, so the state needs no locks.
        executor = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.start();
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            http = null;
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:port/", the value for the app's server setting. */
    public String baseUrl() {
        return baseUrlOf(port());
    }

    private static String baseUrlOf(int port) {
        return "http://127.0.0.1:" + port + "/";
    }

    public BackendState state() {
        return state;
    }

    /** Prints one line per request to the stream (null: quiet, the default). */
    public BackendServer logTo(PrintStream stream) {
        this.log = stream;
        return this;
    }

    /** The newest check code sent instead of an SMS (in an answer's tips), or null. */
    public String lastSmsCode() {
        return lastSmsCode;
    }

    public void get(String path, Endpoint endpoint) {
        route("GET", path, endpoint);
    }

    public void post(String path, Endpoint endpoint) {
        route("POST", path, endpoint);
    }

    public void route(String method, String path, Endpoint endpoint) {
        routes.computeIfAbsent(normalize(path), p -> new LinkedHashMap<>()).put(method, endpoint);
    }

    private static String normalize(String path) {
        String p = path.replaceAll("/{2,}", "/");
        return p.startsWith("/") ? p : "/" + p;
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JSONObject envelope = new JSONObject(true);
        String path = normalize(exchange.getRequestURI().getRawPath());
        String method = exchange.getRequestMethod();
        Raw raw = null;
        try {
            Map<String, Endpoint> byMethod = routes.get(path);
            // A path ending in "/" also answers the paths under it (e.g. ".../address/" for ".../address/5").
            for (String prefix = path; byMethod == null && prefix.lastIndexOf('/') > 0; ) {
                prefix = prefix.substring(0, prefix.lastIndexOf('/', prefix.length() - 2) + 1);
                byMethod = routes.get(prefix);
            }
            Endpoint endpoint = byMethod == null ? null : byMethod.get(method);
            if (byMethod == null) {
                status = 404;
                error(envelope, 404, "no such endpoint: " + path);
            } else if (endpoint == null) {
                status = 405;
                error(envelope, 405, method + " not allowed on " + path + ", only " + byMethod.keySet());
            } else {
                Object data = endpoint.answer(new ApiRequest(exchange, path, state));
                raw = data instanceof Raw ? (Raw) data : null;
                envelope.put("code", 0);
                envelope.put("msg", "");
                if (data instanceof Keyed && ((Keyed) data).key == null) {
                    envelope.putAll((JSONObject) ((Keyed) data).value);
                } else if (data instanceof Keyed) {
                    envelope.put(((Keyed) data).key, ((Keyed) data).value);
                } else if (data != null) {
                    envelope.put("data", data);
                }
            }
        } catch (ApiError e) {
            error(envelope, e.code, e.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            error(envelope, 500, "backend stand-in failed: " + e);
            e.printStackTrace();
        }
        // The check code that the stand-in sends instead of an SMS: the last number in the answer's tips.
        Object answer = envelope.get("data");
        Object tips = answer instanceof JSONObject ? ((JSONObject) answer).get("tips") : envelope.get("tips");
        Matcher code = Pattern.compile("(\\d+)\\D*$").matcher(tips == null ? "" : tips.toString());
        String smsCode = code.find() ? code.group(1) : null;
        if (smsCode != null) {
            lastSmsCode = smsCode;
        }
        byte[] body = raw != null ? raw.bytes : JSON.toJSONString(envelope).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", raw != null ? raw.contentType : "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        PrintStream stream = log;
        if (stream != null) {
            stream.println("backend: " + method + " " + path + " -> " + status + " code " + envelope.get("code"));
            if (smsCode != null) {
                stream.println("sms: " + smsCode);
            }
        }
    }

    private static void error(JSONObject envelope, int code, String msg) {
        envelope.clear();
        envelope.put("code", code);
        envelope.put("msg", msg);
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger(PORT_PROPERTY, DEFAULT_PORT);
        BackendServer server = start(port).logTo(System.out);
        System.out.println("backend stand-in at " + server.baseUrl() + " (data " + dataFile() + "), endpoints " + server.routes.keySet());
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        // Serves until the process is stopped.
        Thread.currentThread().join();
    }
}
