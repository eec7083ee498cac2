/*
 * Checks phone binding on the binding screen for a user who is already logged in. Sending a code
 * with an empty phone field must be refused. A valid phone gets a sent-code message, and the code
 * the backend recorded for that phone, once entered, binds the phone both on screen and in the
 * backend's user record.
 */
package cn.jaldetor.freshmarket.module.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
public class BindingPhoneTest {

    private static BackendServer server;

    @BeforeClass
    public static void startBackend() {
        server = UserTestSupport.startBackend();
    }

    @Test
    public void emptyPhoneIsRefusedThenTheCheckCodeBindsThePhone() throws InterruptedException {
        UserTestSupport.logInShopUser(server);
        BindingActivity activity = Robolectric.buildActivity(BindingActivity.class).setup().get();
        TextView message = activity.findViewById(R.id.tv_binding_message);

        activity.findViewById(R.id.btn_binding_send_code).performClick();
        // No phone was typed, so the send is refused with a prompt for a correct number.
        assertEquals("请输入正确的手机号", UserTestSupport.waitForChange(message, ""));

        ((EditText) activity.findViewById(R.id.et_binding_phone)).setText("13800001001");
        activity.findViewById(R.id.btn_binding_send_code).performClick();
        String tips = UserTestSupport.waitForChange(message, "请输入正确的手机号");
        // Only the start is checked, since the message may carry more after the number; the full
        // text is kept as the old text for the next wait.
        assertTrue(tips, tips.startsWith("验证码已发送至13800001001"));

        // The code is read from the backend's sms_codes object under the phone number, so the test
        // enters the code that the server actually issued.
        String smsCode = server.state().object("sms_codes").getString("13800001001");
        ((EditText) activity.findViewById(R.id.et_binding_sms_code)).setText(smsCode);
        activity.findViewById(R.id.btn_binding_phone).performClick();
        assertEquals("已绑定手机号 13800001001", UserTestSupport.waitForChange(message, tips));
        // The backend's user record must now hold the bound phone, not just the screen.
        assertEquals("13800001001", server.state().user().getString("phone"));
    }
}
