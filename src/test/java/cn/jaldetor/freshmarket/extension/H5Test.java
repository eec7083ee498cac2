/*
 * Tests H5Activity in two ways. First, opening a page through Router loads the URL under the given
 * title, and the JS bridge on its WebView answers user info from the saved user, changes the
 * title, copies to the clipboard and returns an address. Second, the bridge is registered only for
 * pages under ServerConfig.baseUrl and is removed when the page navigates to another host.
 */
package cn.jaldetor.freshmarket.extension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;
import android.webkit.WebView;

import cn.jaldetor.freshmarket.TestBackend;
import cn.jaldetor.freshmarket.extension.h5.bridge.H5JsInterface;
import cn.jaldetor.freshmarket.extension.h5.view.H5Activity;
import cn.jaldetor.freshmarket.module.base.bean.UserInfo;
import cn.jaldetor.freshmarket.module.base.config.ServerConfig;
import cn.jaldetor.freshmarket.module.base.router.Router;
import cn.jaldetor.freshmarket.module.user.manager.SPUserManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class H5Test {

    @BeforeClass
    public static void startBackend() {
        TestBackend.start();
    }

    /** The page loads the given url under the given title; the JS bridge answers as the page asks. */
    @Test
    public void h5PageLoadsTheUrlAndAnswersTheBridge() throws InterruptedException {
        UserInfo user = new UserInfo();
        user.user_id = 7;
        user.nick_name = "小鲜";
        user.access_token = "tk-h5";
        user.rank = new UserInfo.Rank();
        // Saved before the page opens, so the bridge's user info reads this user.
        new SPUserManager(RuntimeEnvironment.getApplication()).saveUserInfo(user);
        Router.getInstance().openH5(ServerConfig.baseUrl + "h5/act.html", "活动");
        // Router starts the activity from the application, so its intent is taken from the shadow
        // and built here.
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        H5Activity activity = Robolectric.buildActivity(H5Activity.class, intent).setup().get();
        WebView web = activity.findViewById(R.id.wv_h5);
        assertEquals(ServerConfig.baseUrl + "h5/act.html", Shadows.shadowOf(web).getLastLoadedUrl());
        assertEquals("活动", title(activity));

        // The bridge object is found by the activity's interface name and called directly, as page
        // script would call it.
        H5JsInterface js = (H5JsInterface) Shadows.shadowOf(web).getJavascriptInterface(H5Activity.JS_INTERFACE_NAME);
        // userId and token mirror the saved user_id and access_token.
        JSONObject info = JSON.parseObject(js.getAppUserInfo(""));
        assertEquals(7, info.getIntValue("userId"));
        assertEquals("tk-h5", info.getString("token"));
        js.changeTitle("新标题");
        // The title change lands later on the main looper, so it is polled.
        assertTrue(TestBackend.waitFor(() -> "新标题".equals(title(activity))));
        js.copyToPasteboard("FM1001");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy is checked right away, so it happens within the call.
        assertEquals("FM1001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Polled until the returned JSON carries a city_name key.
        assertTrue(TestBackend.waitFor(() -> js.getAppAddressInfo("").contains("\"city_name\":\"")));
    }

    /** Only the app's own pages get the JS bridge: not another site, nor a page that an own page links to there. */
    @Test
    public void theBridgeIsLeftOutOfOtherSites() {
        WebView web = open("https://other.example/act.html");
        // A page on another host gets no bridge.
        assertNull(Shadows.shadowOf(web).getJavascriptInterface(H5Activity.JS_INTERFACE_NAME));

        web = open(ServerConfig.baseUrl + "h5/act.html");
        assertNotNull(Shadows.shadowOf(web).getJavascriptInterface(H5Activity.JS_INTERFACE_NAME));
        // Called as the WebView would for a followed link; afterwards the bridge is gone from the
        // same WebView.
        Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://other.example/");
        assertNull(Shadows.shadowOf(web).getJavascriptInterface(H5Activity.JS_INTERFACE_NAME));
    }

    /** Opens the page as Router.openH5 does; ARouter keeps the first test's Application, so this test starts it itself. */
    private static WebView open(String url) {
        // h5_url is the extra the activity reads the address from.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5Activity.class).putExtra("h5_url", url);
        return Robolectric.buildActivity(H5Activity.class, intent).setup().get().findViewById(R.id.wv_h5);
    }

    private static String title(H5Activity activity) {
        // The title view comes from the ui module's TitleBar layout, hence that module's R.
        return ((TextView) activity.findViewById(cn.jaldetor.ui.R.id.ui_title_text)).getText().toString();
    }
}
