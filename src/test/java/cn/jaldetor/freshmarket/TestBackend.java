package cn.jaldetor.freshmarket;

import cn.jaldetor.stubs.server.BackendServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/**
 * The backend stand-in for the tests, and waiting for the app's answers to it.
 */
public final class TestBackend {

    /** Starts the stand-in on a free port and points the app at it; call before the app starts. */
    public static BackendServer start() {
        try {
            BackendServer server = BackendServer.start(0);
            System.setProperty("freshmarket.server", server.baseUrl());
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Runs the main looper until the condition holds (at most 8 s); returns whether it does. */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }
}
