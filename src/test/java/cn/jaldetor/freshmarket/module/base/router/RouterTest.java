package cn.jaldetor.freshmarket.module.base.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.jaldetor.freshmarket.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RouterTest {

    @Test
    public void routerOpensPathsAndUrisWithQueryAsExtras() {
        Router.getInstance().route("freshmarket://app/main/?tab_name=mine");
        // getNextStartedActivity removes the intent it returns, so each later check sees only the
        // activity its own route started.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("mine", started.getStringExtra("tab_name"));

        Router.getInstance().route("/main/");
        assertEquals(MainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // A leading double slash is not taken as a path, so nothing is started.
        Router.getInstance().route("//main/");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        Router.getInstance().route("freshmarket://app/application/toast?toast=hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());

        Router.getInstance().openH5("http://127.0.0.1/page", "title");
        Intent h5 = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("http://127.0.0.1/page", h5.getStringExtra("h5_url"));
        assertEquals("title", h5.getStringExtra("h5_title"));

        Router.getInstance().route("/nowhere/page");
        // Unlike the toast route, the unknown-path toast only appears after the main looper runs.
        ShadowLooper.idleMainLooper();
        assertEquals("你探索到了一片未知领域", ShadowToast.getTextOfLatestToast());
    }
}
