package cn.jaldetor.freshmarket.module.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.jaldetor.freshmarket.TestBackend;
import cn.jaldetor.freshmarket.module.base.bean.UserAddress;
import cn.jaldetor.freshmarket.module.order.bridge.JumpRouter;
import cn.jaldetor.freshmarket.module.product.groupbuy.view.GroupInfoActivity;
import cn.jaldetor.freshmarket.module.product.groupbuy.view.GroupOrderConfirmActivity;
import cn.jaldetor.freshmarket.module.product.groupbuy.view.MiniShareDialog;

import cn.jaldetor.stubs.server.BackendServer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GroupInfoTest {

    static BackendServer server;

    @BeforeClass
    public static void startBackend() {
        server = TestBackend.start();
    }

    @Test
    public void joiningAGroupOpensItsOrderConfirmAndCountsTheMember() throws InterruptedException {
        GroupInfoActivity info = open(false);
        TextView upper = info.findViewById(R.id.tv_group_up);
        // The page is filled after the backend answers, so the missing-member text is polled.
        assertTrue(TestBackend.waitFor(() -> "还差2人成团".equals(upper.getText().toString())));
        TextView button = info.findViewById(R.id.btn_action);
        assertEquals("一键参团", button.getText().toString());

        // Pressing "一键参团" starts the order confirm with the group number, the sku and a count of
        // 1, all captured from the started Intent.
        button.performClick();
        Intent confirm = next(GroupOrderConfirmActivity.class);
        assertEquals("G9001", confirm.getStringExtra("groupNo"));
        assertEquals("30001", confirm.getStringExtra("sku"));
        assertEquals(1, confirm.getIntExtra("count", 0));
        // Its order confirm prepares the group's product for the chosen address.
        JumpRouter.updateAddress(JSON.parseObject(server.state().find("addresses", "id", 1).toJSONString(), UserAddress.class));
        // The confirm page is built from the captured Intent after the address has been set. The
        // total footer stays empty until its data has loaded.
        View page = Robolectric.buildActivity(GroupOrderConfirmActivity.class, confirm).setup().get().getWindow().getDecorView();
        TextView total = page.findViewById(R.id.ptv_all_price_final_footer);
        assertTrue(TestBackend.waitFor(() -> total.length() > 0));

        // Opened again as an invite: the user is a member now, and the share dialog opens.
        GroupInfoActivity again = open(true);
        TextView upper2 = again.findViewById(R.id.tv_group_up);
        assertTrue(TestBackend.waitFor(() -> "还差1人成团".equals(upper2.getText().toString())));
        assertEquals("邀请好友参团", ((TextView) again.findViewById(R.id.btn_action)).getText().toString());
        // The invite page shows its share dialog under the tag "mini_share", so the dialog is
        // found by that tag.
        MiniShareDialog share = (MiniShareDialog) again.getSupportFragmentManager().findFragmentByTag("mini_share");
        share.getDialog().findViewById(R.id.layout_timeline).performClick();
        // The timeline option shows only this toast, because the app it asks for is not installed
        // in the test environment.
        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The route is navigated with the application as context, then next finds the Intent it
     * started so the Activity can be built from it.
     */
    private static GroupInfoActivity open(boolean invite) throws InterruptedException {
        ARouter.getInstance().build("/product/group_info").withString("groupNo", "G9001")
                .withBoolean("isInvite", invite).navigation(RuntimeEnvironment.getApplication());
        return Robolectric.buildActivity(GroupInfoActivity.class, next(GroupInfoActivity.class)).setup().get();
    }

    /**
     * Polls getNextStartedActivity, which removes each Intent it returns, so Intents for other
     * classes seen along the way are dropped. Returns null if no match comes before waitFor gives
     * up.
     */
    static Intent next(Class<?> activity) throws InterruptedException {
        // A one-cell array carries the match out of the lambda, since a lambda can only capture
        // effectively final locals.
        Intent[] started = new Intent[1];
        TestBackend.waitFor(() -> {
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Intents without a component are skipped rather than compared.
            if (intent != null && intent.getComponent() != null && intent.getComponent().getClassName().equals(activity.getName())) {
                started[0] = intent;
            }
            return started[0] != null;
        });
        return started[0];
    }
}
