package cn.jaldetor.freshmarket.module.position;

import cn.jaldetor.stubs.server.BackendServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/**
 * The backend stand-in for the position module's tests, and waiting for an answer.
 */
final class PositionTestSupport {

    /** Starts the stand-in and points the app at it; call before the app starts. */
    static BackendServer startBackend() {
        try {
            BackendServer server = BackendServer.start(0);
            System.setProperty("freshmarket.server", server.baseUrl());
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Runs the main looper until the condition holds (at most 8 s); returns whether it does. */
    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }
}
