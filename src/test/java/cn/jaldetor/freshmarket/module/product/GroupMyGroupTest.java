/*
 * Checks that promoting a group through the group-buy service opens its info page as an invite. It
 * then checks that the group appears first in "my group buys" with the invite action. Both pages
 * are reached through routes, and GroupInfoTest.next captures the Intent each route starts.
 */
package cn.jaldetor.freshmarket.module.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.jaldetor.freshmarket.TestBackend;
import cn.jaldetor.freshmarket.module.base.providers.IGroupBuyService;
import cn.jaldetor.freshmarket.module.product.groupbuy.view.GroupInfoActivity;
import cn.jaldetor.freshmarket.module.product.groupbuy.view.MyGroupBuyActivity;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GroupMyGroupTest {

    @BeforeClass
    public static void startBackend() {
        TestBackend.start();
    }

    @Test
    public void aPromotedGroupOpensInviteAndIsListedInMyGroups() throws InterruptedException {
        // The service is fetched by its ARouter path and cast to its interface.
        IGroupBuyService service = (IGroupBuyService) ARouter.getInstance().build("/group/service_open").navigation();
        service.promoteGroup("10001", null);
        // The promote call does not return the page; it starts the info page, which next captures.
        Intent info = GroupInfoTest.next(GroupInfoActivity.class);
        assertEquals("G9002", info.getStringExtra("groupNo"));
        assertTrue(info.getBooleanExtra("isInvite", false));

        ARouter.getInstance().build("/product/my_group").navigation(RuntimeEnvironment.getApplication());
        MyGroupBuyActivity activity = Robolectric.buildActivity(MyGroupBuyActivity.class,
                GroupInfoTest.next(MyGroupBuyActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_groupBuy);
        // Waits until the RecyclerView has laid out a first child that is a product row, since its
        // adapter fills after the backend answers.
        assertTrue(TestBackend.waitFor(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.tv_product_name) != null));
        assertEquals("红富士苹果", ((TextView) list.getChildAt(0).findViewById(R.id.tv_product_name)).getText().toString());
        assertEquals("邀请拼团", ((TextView) list.getChildAt(0).findViewById(R.id.btn_action)).getText().toString());
    }
}
