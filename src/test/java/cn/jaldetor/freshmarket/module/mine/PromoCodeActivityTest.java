/*
 * A Robolectric test of the promo code screen, whose pager holds a promo code page and a team code
 * page. The test waits for the promo page to show the invite code and follows its poster button
 * into GeneratePosterActivity. On the team page it then answers an image pick with a generated PNG
 * and polls the backend until the upload is stored as the team code.
 */
package cn.jaldetor.freshmarket.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.jaldetor.freshmarket.module.mine.promocode.viewimp.GeneratePosterActivity;
import cn.jaldetor.freshmarket.module.mine.promocode.viewimp.PromoCodeActivity;
import cn.jaldetor.freshmarket.module.mine.promocode.viewimp.PromoCodeFragment;
import cn.jaldetor.freshmarket.module.mine.promocode.viewimp.ScanCodeIntoTeamFragment;
import cn.jaldetor.stubs.server.BackendServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class PromoCodeActivityTest {

    private static BackendServer server;

    @BeforeClass
    public static void startBackend() {
        server = MineTestSupport.startBackend();
    }

    /**
     * Returns the first fragment of the given type among the activity's own fragments, or null;
     * child fragments are not searched.
     */
    private static <T extends Fragment> T find(PromoCodeActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    @Test
    public void showsTheCodesMakesPostersAndUploadsATeamCode() throws Exception {
        MineTestSupport.logIn(server);
        PromoCodeActivity activity = Robolectric.buildActivity(PromoCodeActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.vp_promo_code);
        // Polls because the pager attaches its pages after setup.
        assertTrue(MineTestSupport.waitFor(() -> find(activity, PromoCodeFragment.class) != null));
        assertEquals("FM1001", ((TextView) find(activity, PromoCodeFragment.class).getView().findViewById(R.id.tv_invite_code)).getText().toString());

        // A poster per template, for the promo code.
        find(activity, PromoCodeFragment.class).getView().findViewById(R.id.tv_promo_generate_poster).performClick();
        // The poster page is built from the very intent the tap started, so whatever that intent
        // carries reaches it.
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        GeneratePosterActivity posters = Robolectric.buildActivity(GeneratePosterActivity.class, next).setup().get();
        ViewPager posterPager = posters.findViewById(R.id.vp_poster);
        // Two pages once the templates have loaded.
        assertTrue(MineTestSupport.waitFor(() -> posterPager.getAdapter().getCount() == 2));
        assertEquals("推广海报", ((TextView) posters.findViewById(cn.jaldetor.ui.R.id.ui_title_text)).getText().toString());

        // No team code yet: a picked picture is uploaded and becomes the team code.
        pager.setCurrentItem(1);
        // After paging to 1, the team page is among the activity's fragments.
        ScanCodeIntoTeamFragment team = find(activity, ScanCodeIntoTeamFragment.class);
        // The upload area shows because the user has no team code yet.
        assertEquals(View.VISIBLE, team.getView().findViewById(R.id.ll_show_upload_code).getVisibility());
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "team.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 40×40 ARGB PNG in the app's cache directory serves as the picked picture.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        team.getView().findViewById(R.id.tv_upload_code).performClick();
        // The intent passed must equal the pick intent the upload tap started for a result, which
        // is how the shadow finds the request to answer. The reply's data is the file's Uri.
        Shadows.shadowOf(activity).receiveResult(new Intent(Intent.ACTION_PICK).setType("image/*"), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Done once the backend's personalCode holds a non-empty codeUrl; exactly one file has
        // reached the uploads table.
        assertTrue(MineTestSupport.waitFor(() -> !server.state().object("mine_codes").getJSONObject("personalCode").getString("codeUrl").isEmpty()));
        assertEquals(1, server.state().table("uploads").size());
    }
}
