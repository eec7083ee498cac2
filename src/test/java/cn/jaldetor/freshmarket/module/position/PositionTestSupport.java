package cn.jaldetor.freshmarket.module.position;

import cn.jaldetor.freshmarket.TestBackend;

import cn.jaldetor.stubs.server.BackendServer;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.function.BooleanSupplier;


/**
 * The backend stand-in for the position module's tests, and waiting for an answer.
 */
final class PositionTestSupport {

    /**
     * Starts the stand-in and points the app at it; call before the app starts. The seeded
     * addresses are made the guest's, the user these tests run as.
     */
    static BackendServer startBackend() {
        BackendServer server = TestBackend.start();
        server.state().addresses().forEach(address -> ((JSONObject) address).put("user", "guest"));
        return server;
    }

    /** Runs the main looper until the condition holds (at most 8 s); returns whether it does. */
    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        return TestBackend.waitFor(condition);
    }
}
