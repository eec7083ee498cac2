package cn.jaldetor.freshmarket.module.position;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.GridView;
import android.widget.TextView;

import cn.jaldetor.freshmarket.module.position.address.view.SupportCityActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class SupportCityActivityTest {

    @BeforeClass
    public static void startBackend() {
        PositionTestSupport.startBackend();
    }

    @Test
    public void showsTheCitiesByAreaAndAnswersThePickedOne() throws InterruptedException {
        SupportCityActivity activity = Robolectric.buildActivity(SupportCityActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.gv_support_city);
        // Three columns: each area's header starts a row, its cities fill the rows below it.
        assertTrue(PositionTestSupport.waitFor(() -> grid.getAdapter().getCount() == 18));
        // Headers sit at positions 0, 6 and 12, each a multiple of three, so each one starts a
        // row. An area's cities begin three places after its header: 4 is the second city under
        // "华东", and 9 is the first under "华北".
        assertEquals("华东", ((TextView) grid.getAdapter().getView(0, null, grid)).getText().toString());
        assertEquals("杭州市", ((TextView) grid.getAdapter().getView(4, null, grid)).getText().toString());
        assertEquals("华北", ((TextView) grid.getAdapter().getView(6, null, grid)).getText().toString());
        assertEquals("华南", ((TextView) grid.getAdapter().getView(12, null, grid)).getText().toString());
        TextView beijing = (TextView) grid.getAdapter().getView(9, null, grid);
        assertEquals("北京市", beijing.getText().toString());

        // The click goes to the cell view that getView returns, so the listener attached to that
        // cell produces the result, not the grid's item listener.
        beijing.performClick();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        // The picked city comes back as the "area_code" extra of the result intent.
        assertEquals("110100", Shadows.shadowOf(activity).getResultIntent().getStringExtra("area_code"));
    }
}
