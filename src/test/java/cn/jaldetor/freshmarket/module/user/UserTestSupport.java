package cn.jaldetor.freshmarket.module.user;

import cn.jaldetor.freshmarket.TestBackend;

import android.widget.TextView;

import cn.jaldetor.freshmarket.module.user.manager.SPUserManager;
import cn.jaldetor.stubs.server.BackendServer;

import java.io.IOException;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The backend stand-in for the user module's tests, and waiting for a screen's answer.
 */
final class UserTestSupport {

    /** Starts the stand-in and points the app at it; call before the app starts. */
    static BackendServer startBackend() {
        return TestBackend.start();
    }

    /** The shop's user as logged in earlier: the same token in the backend and the app. */
    static void logInShopUser(BackendServer server) {
        server.state().user().put("access_token", "tk-test");
        new SPUserManager(RuntimeEnvironment.getApplication()).saveAccessToken("tk-test");
    }

    /** Runs the main looper until the view's text is no longer before (at most 5 s). */
    static String waitForChange(TextView view, String before) throws InterruptedException {
        for (int i = 0; i < 250 && before.equals(view.getText().toString()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        return view.getText().toString();
    }
}
