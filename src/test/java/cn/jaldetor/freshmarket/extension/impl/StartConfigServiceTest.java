/*
 * Checks the start-config service that ARouter finds against a JDK HttpServer bound to a free port
 * on 127.0.0.1. The handler records the x-version header and the raw request body, then replies
 * with a fixed JSON envelope whose data object the service should keep as its start config.
 * ExtensionApiManager is pointed at this server before each test, and the server is stopped after
 * each one.
 */
package cn.jaldetor.freshmarket.extension.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.jaldetor.freshmarket.extension.api.ExtensionApiConst;
import cn.jaldetor.freshmarket.extension.api.ExtensionApiManager;
import cn.jaldetor.freshmarket.module.base.providers.IStartConfigService;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartConfigServiceTest {

    private HttpServer backend;
    /**
     * volatile because the server's handler thread writes it and the test thread reads it after
     * polling.
     */
    private volatile String request;

    @Before
    public void startBackend() throws IOException {
        // Port 0 lets the OS pick a free port; the real port is read back when the base URL is
        // built below.
        backend = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        backend.createContext(ExtensionApiConst.URL_START_CONFIG, exchange -> {
            // Header and body are joined with one space, so a single startsWith can check both, as
            // in "v4 {...}".
            request = exchange.getRequestHeaders().getFirst("x-version") + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] reply = "{\"code\":0,\"msg\":\"\",\"data\":{\"servicePhone\":\"400-100\"}}"
                    .getBytes(StandardCharsets.UTF_8);
            // sendResponseHeaders is given the UTF-8 byte count of the reply, which is the length
            // actually written.
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        backend.start();
        ExtensionApiManager.changeExtensionApi("http://127.0.0.1:" + backend.getAddress().getPort() + "/");
    }

    @After
    public void stopBackend() {
        backend.stop(0);
    }

    @Test
    public void loadsAfterTheStartWithTheExtensionsCommonParams() throws InterruptedException {
        IStartConfigService service = (IStartConfigService) ARouter.getInstance().build("/service/start_config").navigation();
        service.loadConfig();
        // Runs whatever loadConfig queued on the Robolectric main looper before the polling
        // starts.
        ShadowLooper.idleMainLooper();
        // Polls up to 250 times at 20 ms, about five seconds, and stops as soon as a config is
        // present.
        for (int i = 0; i < 250 && service.getStartConfig() == null; i++) {
            Thread.sleep(20);
        }

        // Only the envelope's data object is kept, as JSON text.
        assertEquals("{\"servicePhone\":\"400-100\"}", service.getStartConfig());
        // Passing request as the message shows what the server received if the check fails.
        assertTrue(request, request.startsWith("v4 {") && request.contains("\"common\":{"));
    }
}
