package cn.jaldetor.freshmarket.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import cn.jaldetor.freshmarket.module.mine.withdraw.viewimp.WithdrawActivity;
import cn.jaldetor.stubs.server.BackendServer;

import com.alibaba.fastjson.JSONObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WithdrawActivityTest {

    private static BackendServer server;

    @BeforeClass
    public static void startBackend() {
        server = MineTestSupport.startBackend();
    }

    private static JSONObject account() {
        return server.state().object("mine_account");
    }

    @Test
    public void withSavedInfoAWithdrawalLowersTheBalanceAndShowsTheSuccessPage() throws InterruptedException {
        MineTestSupport.logIn(server);
        account().put("withdrawInfo", new JSONObject().fluentPut("mobile", "13800000000"));
        WithdrawActivity activity = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        assertTrue(MineTestSupport.waitFor(() -> activity.findViewById(R.id.tv_userBalance) != null));
        assertEquals("¥ 128.5", ((TextView) activity.findViewById(R.id.tv_userBalance)).getText().toString());

        EditText amount = activity.findViewById(R.id.et_withdraw_money);
        amount.setText("500");
        activity.findViewById(R.id.tv_immediately_withdraw).performClick();
        assertTrue(MineTestSupport.waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast())));

        amount.setText("28.5");
        activity.findViewById(R.id.tv_immediately_withdraw).performClick();
        assertTrue(MineTestSupport.waitFor(() -> activity.findViewById(R.id.tv_withdraw_success_title) != null));
        assertEquals("提现申请已提交 ¥28.50", ((TextView) activity.findViewById(R.id.tv_withdraw_success_title)).getText().toString());
        assertEquals(10000, account().getIntValue("balance"));
    }

    @Test
    public void withoutInfoTheInfoPageSendsTheCodeAndAsksForTheIdPictures() throws InterruptedException {
        MineTestSupport.logIn(server);
        account().remove("withdrawInfo");
        server.state().user().put("phone", "13900000001");
        WithdrawActivity activity = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        assertTrue(MineTestSupport.waitFor(() -> activity.findViewById(R.id.tv_cellphone_number) != null));
        assertEquals("13900000001", ((TextView) activity.findViewById(R.id.tv_cellphone_number)).getText().toString());

        activity.findViewById(R.id.tv_apply_verification_code).performClick();
        assertTrue(MineTestSupport.waitFor(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(server.state().object("sms_codes").containsKey("13900000001"));

        ((EditText) activity.findViewById(R.id.et_real_name)).setText("王小鲜");
        ((EditText) activity.findViewById(R.id.et_id_card_number)).setText("110101199001011234");
        activity.findViewById(R.id.tv_next_step).performClick();
        assertEquals("请上传身份证图片信息后进行下一步操作", ShadowToast.getTextOfLatestToast());
    }
}
