/*
 * Checks invite-code binding on the binding screen for a user who is already logged in. An unknown
 * code must show the refusal message, and a known inviter's code must show the bound message and
 * be stored as the user's inviter_code in the backend.
 */
package cn.jaldetor.freshmarket.module.user;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import cn.jaldetor.freshmarket.R;
import cn.jaldetor.freshmarket.module.user.login.view.BindingActivity;
import cn.jaldetor.stubs.server.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BindingInvitationCodeTest {

    private static BackendServer server;

    @BeforeClass
    public static void startBackend() {
        server = UserTestSupport.startBackend();
    }

    @Test
    public void unknownCodeIsRefusedAndAnInvitersCodeIsBound() throws InterruptedException {
        // This must come before the activity is built, so the screen starts with the same token
        // that the backend holds.
        UserTestSupport.logInShopUser(server);
        BindingActivity activity = Robolectric.buildActivity(BindingActivity.class).setup().get();
        TextView message = activity.findViewById(R.id.tv_binding_message);
        EditText inviteCode = activity.findViewById(R.id.et_binding_invite_code);

        inviteCode.setText("XX0000");
        activity.findViewById(R.id.btn_binding_invite_code).performClick();
        // waitForChange runs the main looper for at most 5 s until the message differs from its
        // starting empty text, then returns it.
        assertEquals("邀请码不存在", UserTestSupport.waitForChange(message, ""));

        inviteCode.setText("TZ2001");
        activity.findViewById(R.id.btn_binding_invite_code).performClick();
        // The previous message is passed as the old text, so the wait ends on the next answer
        // rather than at once.
        assertEquals("小鲜 已绑定邀请码", UserTestSupport.waitForChange(message, "邀请码不存在"));
        assertEquals("TZ2001", server.state().user().getString("inviter_code"));
    }
}
