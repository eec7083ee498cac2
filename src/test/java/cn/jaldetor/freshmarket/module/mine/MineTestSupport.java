package cn.jaldetor.freshmarket.module.mine;

import cn.jaldetor.freshmarket.TestBackend;

import cn.jaldetor.freshmarket.module.user.manager.SPUserManager;
import cn.jaldetor.stubs.server.BackendServer;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/**
 * The backend stand-in for the mine module's tests, the logged-in user, and waiting for answers.
 */
final class MineTestSupport {

    /** Starts the stand-in and points the app at it; call before the app starts. */
    static BackendServer startBackend() {
        return TestBackend.start();
    }

    /** The shop's user as logged in earlier: the same token in the backend and the app. */
    static void logIn(BackendServer server) {
        server.state().user().put("access_token", "tk-mine");
        new SPUserManager(RuntimeEnvironment.getApplication()).saveAccessToken("tk-mine");
    }

    /** Runs the main looper until the condition holds (at most 8 s). */
    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        return TestBackend.waitFor(condition);
    }
}
