/*
 * A Robolectric test of the mine tab with no network. A user saved through SPUserManager before
 * the activity starts is what the tab shows, and its copy button puts the shown invite code on the
 * system clipboard.
 */
package cn.jaldetor.freshmarket.module.mine;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import cn.jaldetor.freshmarket.MainActivity;
import cn.jaldetor.freshmarket.module.base.bean.UserInfo;
import cn.jaldetor.freshmarket.module.mine.mine.view.MineFragment;
import cn.jaldetor.freshmarket.module.user.manager.SPUserManager;

import com.alibaba.fastjson.JSON;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The mine tab offline. A class of its own: the app's user service keeps the first test's
 * Application, and MineFragmentTest's first test needs ARouter's.
 */
@RunWith(RobolectricTestRunner.class)
public class MineOfflineTest {

    @BeforeClass
    public static void startBackend() {
        // The returned server is not kept; the call is still made so the app is pointed at the
        // backend before it starts.
        MineTestSupport.startBackend();
    }

    /** Offline the page shows the cached user, and copy takes the invite code shown. */
    @Test
    public void cachedInviteCodeIsCopied() {
        // Written before MainActivity is built, so the tab finds the cached user when it is
        // created. The JSON keys are the snake_case names UserInfo is parsed from.
        new SPUserManager(RuntimeEnvironment.getApplication()).saveUserInfo(JSON.parseObject(
                "{\"user_id\":1001,\"access_token\":\"tk-mine\",\"nick_name\":\"小鲜\",\"invite_code\":\"FM1001\",\"rank\":{\"rank_header\":\"A\"}}", UserInfo.class));
        // With no active network info the app sees no connection.
        Shadows.shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("tab_name", "mine")).setup().get();
        MineFragment mine = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) mine = (MineFragment) f;
        }
        assertEquals("FM1001", ((TextView) mine.getView().findViewById(R.id.tv_invitation_code)).getText().toString());
        // Copy must leave the shown invite code as the first item of the clipboard's primary clip.
        mine.getView().findViewById(R.id.tv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("FM1001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
