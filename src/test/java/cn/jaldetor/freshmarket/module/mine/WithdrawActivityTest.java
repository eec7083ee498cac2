/*
 * Robolectric tests of the withdraw page, whose content follows the backend's mine_account object.
 * With saved withdrawInfo the page shows the balance and takes a withdrawal. Without it, the page
 * first asks for the phone's SMS code, a real name, an ID number and two ID pictures. The tests
 * edit that object and the user before building the activity, and the last test checks that the
 * code countdown posts nothing once the page is destroyed.
 */
package cn.jaldetor.freshmarket.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import cn.jaldetor.freshmarket.module.mine.withdraw.viewimp.WithdrawActivity;
import cn.jaldetor.stubs.server.BackendServer;

import com.alibaba.fastjson.JSONObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

// Native graphics, as the start command runs: the picked photos' compress then needs java.io opened (pom's argLine).
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WithdrawActivityTest {

    private static BackendServer server;

    @BeforeClass
    public static void startBackend() {
        server = MineTestSupport.startBackend();
    }

    /**
     * Returns the live backend object, so changes made through it are what the page loads.
     */
    private static JSONObject account() {
        return server.state().object("mine_account");
    }

    @Test
    public void withSavedInfoAWithdrawalLowersTheBalanceAndShowsTheSuccessPage() throws InterruptedException {
        MineTestSupport.logIn(server);
        // Saved info sends the page straight to the balance view.
        account().put("withdrawInfo", new JSONObject().fluentPut("mobile", "13800000000"));
        WithdrawActivity activity = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        // The balance view is inflated only after the account arrives, hence the wait.
        assertTrue(MineTestSupport.waitFor(() -> activity.findViewById(R.id.tv_userBalance) != null));
        assertEquals("¥ 128.5", ((TextView) activity.findViewById(R.id.tv_userBalance)).getText().toString());

        EditText amount = activity.findViewById(R.id.et_withdraw_money);
        // 500 exceeds the 128.5 balance, so the request is refused with 余额不足.
        amount.setText("500");
        activity.findViewById(R.id.tv_immediately_withdraw).performClick();
        assertTrue(MineTestSupport.waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast())));

        amount.setText("28.5");
        activity.findViewById(R.id.tv_immediately_withdraw).performClick();
        assertTrue(MineTestSupport.waitFor(() -> activity.findViewById(R.id.tv_withdraw_success_title) != null));
        assertEquals("提现申请已提交 ¥28.50", ((TextView) activity.findViewById(R.id.tv_withdraw_success_title)).getText().toString());
        // The backend keeps cents: 128.50 − 28.50 = 100.00, stored as 10000.
        assertEquals(10000, account().getIntValue("balance"));
    }

    @Test
    public void withoutInfoTheInfoPageSendsTheCodeUploadsEachPickedIdPictureOnceAndGoesOn() throws Exception {
        MineTestSupport.logIn(server);
        // With no saved info the page opens on the binding form, which shows the user's phone.
        account().remove("withdrawInfo");
        server.state().user().put("phone", "13900000001");
        WithdrawActivity activity = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        assertTrue(MineTestSupport.waitFor(() -> activity.findViewById(R.id.tv_cellphone_number) != null));
        assertEquals("13900000001", ((TextView) activity.findViewById(R.id.tv_cellphone_number)).getText().toString());

        activity.findViewById(R.id.tv_apply_verification_code).performClick();
        assertTrue(MineTestSupport.waitFor(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast())));
        // The backend stores the sent code under the phone number; it is read back below to fill
        // the form.
        assertTrue(server.state().object("sms_codes").containsKey("13900000001"));

        ((EditText) activity.findViewById(R.id.et_real_name)).setText("王小鲜");
        ((EditText) activity.findViewById(R.id.et_id_card_number)).setText("110101199001011234");
        activity.findViewById(R.id.tv_next_step).performClick();
        // Name and ID number alone are not enough, and the toast shows at once.
        assertEquals("请上传身份证图片信息后进行下一步操作", ShadowToast.getTextOfLatestToast());

        // The gallery answers each pick with a picture file; the page compresses it (here at once).
        File picture = File.createTempFile("idcard", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Each image view starts its own pick, and the started-for-result intent is answered with
        // the same file. The wait ends when the view's background becomes the decoded bitmap.
        for (int view : new int[]{R.id.iv_select_front_pic, R.id.iv_select_back_pic}) {
            activity.findViewById(view).performClick();
            ShadowActivity.IntentForResult pick = Shadows.shadowOf(activity).getNextStartedActivityForResult();
            Shadows.shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
            assertTrue(MineTestSupport.waitFor(() -> activity.findViewById(view).getBackground() instanceof BitmapDrawable));
        }
        // Runs any work still posted to the main thread before the upload starts.
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.tv_upload).performClick();
        // The upload shows a dialog, and its dismissal marks the end of the uploads.
        assertTrue(MineTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing()));
        Thread.sleep(500);
        // One upload per picture, none repeated.
        assertEquals(2, server.state().table("uploads").size());

        ((EditText) activity.findViewById(R.id.et_input_verification_code)).setText(server.state().object("sms_codes").getString("13900000001"));
        activity.findViewById(R.id.tv_next_step).performClick();
        // Reaching the balance view shows the binding was accepted.
        assertTrue(MineTestSupport.waitFor(() -> activity.findViewById(R.id.tv_userBalance) != null));
        assertEquals("信息绑定成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCodeCountdownEndsWithTheInfoPageAndATickPostedBeforeItGoesDoesNothing() throws Exception {
        MineTestSupport.logIn(server);
        account().remove("withdrawInfo");
        server.state().user().put("phone", "13900000001");
        ActivityController<WithdrawActivity> controller = Robolectric.buildActivity(WithdrawActivity.class).setup();
        WithdrawActivity activity = controller.get();
        assertTrue(MineTestSupport.waitFor(() -> activity.findViewById(R.id.tv_apply_verification_code) != null));
        activity.findViewById(R.id.tv_apply_verification_code).performClick();
        TextView code = activity.findViewById(R.id.tv_apply_verification_code);
        // The countdown starts at 59 seconds once the code is sent.
        assertTrue(MineTestSupport.waitFor(() -> "59s后重新获取".equals(code.getText().toString())));

        // The next tick is posted to the main thread, and the page goes before the thread runs it.
        for (int i = 0; i < 150 && Shadows.shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(20);
        }
        assertFalse(Shadows.shadowOf(Looper.getMainLooper()).isIdle());
        // The activity is destroyed with that tick still queued. Idling then runs it against the
        // destroyed page, which must not throw.
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper();

        // 1.5 s is more than one tick's second, so an idle looper afterwards means no tick was
        // posted after destroy.
        Thread.sleep(1500);
        assertTrue(Shadows.shadowOf(Looper.getMainLooper()).isIdle());
    }
}
