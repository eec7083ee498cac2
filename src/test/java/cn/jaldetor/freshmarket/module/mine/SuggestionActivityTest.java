/*
 * Robolectric tests of the feedback page. The first opens it from the settings page and checks
 * that an empty text is refused and a given text is stored by the backend. The second checks that
 * a text is refused while the user's phone is empty.
 */
package cn.jaldetor.freshmarket.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import cn.jaldetor.freshmarket.module.mine.setting.view.SettingsActivity;
import cn.jaldetor.freshmarket.module.mine.setting.view2.SuggestionActivity;
import cn.jaldetor.stubs.server.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SuggestionActivityTest {

    private static BackendServer server;

    @BeforeClass
    public static void startBackend() {
        server = MineTestSupport.startBackend();
    }

    @Test
    public void settingsOpenTheFeedbackWhichSendsOnlyAText() throws InterruptedException {
        MineTestSupport.logIn(server);
        // A bound phone lets the feedback through; the second test empties it.
        server.state().user().put("phone", "13800000000");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.tv_setting_suggestion).performClick();
        Intent next = Shadows.shadowOf(settings).getNextStartedActivity();
        assertEquals(SuggestionActivity.class.getName(), next.getComponent().getClassName());

        // Built from the intent the settings tap started.
        SuggestionActivity activity = Robolectric.buildActivity(SuggestionActivity.class, next).setup().get();
        activity.findViewById(R.id.tv_suggestion_submit).performClick();
        // The empty-text toast is checked at once, with no wait.
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_suggestion)).setText("希望多上些时令水果");
        activity.findViewById(R.id.tv_suggestion_submit).performClick();
        // The page finishes after a successful send, and only then is the stored row checked.
        assertTrue(MineTestSupport.waitFor(activity::isFinishing));
        // Row 0 is read, so this test's text is expected to be the first the feedback table holds.
        assertEquals("希望多上些时令水果", server.state().table("mine_feedback").getJSONObject(0).getString("content"));
    }

    @Test
    public void feedbackIsRefusedWhileNoPhoneIsBound() throws InterruptedException {
        MineTestSupport.logIn(server);
        server.state().user().put("phone", "");
        SuggestionActivity activity = Robolectric.buildActivity(SuggestionActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_suggestion)).setText("配送慢");
        activity.findViewById(R.id.tv_suggestion_submit).performClick();
        // Unlike the empty-text toast, this one is awaited, since it is not there at once.
        assertTrue(MineTestSupport.waitFor(() -> "请先绑定手机".equals(ShadowToast.getTextOfLatestToast())));
    }
}
