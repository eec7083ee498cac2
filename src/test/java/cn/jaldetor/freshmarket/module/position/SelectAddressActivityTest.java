package cn.jaldetor.freshmarket.module.position;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.jaldetor.basiclib.utils.RxBus;
import cn.jaldetor.freshmarket.module.base.bean.TencentSearchData;
import cn.jaldetor.freshmarket.module.base.event.AddressSelectEvent;
import cn.jaldetor.freshmarket.module.position.address.manager.AddressStore;
import cn.jaldetor.freshmarket.module.position.address.manager.AppAddressManager;
import cn.jaldetor.freshmarket.module.position.address.view.SelectAddressActivity;

import com.tencent.a.a.c;
import com.tencent.a.a.e;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SelectAddressActivityTest {

    @BeforeClass
    public static void startBackend() {
        PositionTestSupport.startBackend();
    }

    @Test
    public void aPickedSuggestionBecomesTheAddressAndShowsAsHistory() throws InterruptedException {
        // The start picks the user's default address, in Shanghai.
        assertTrue(PositionTestSupport.waitFor(() -> "S3101".equals(AddressStore.getStationCode())));
        // The subscription is made before the picker opens, so the event posted by the pick lands
        // in this list and the later wait can see it.
        List<AddressSelectEvent> events = new ArrayList<>();
        RxBus.getInstance().subscribe(AddressSelectEvent.class, events::add);

        SelectAddressActivity activity = Robolectric.buildActivity(SelectAddressActivity.class).setup().get();
        TextView hint = activity.findViewById(R.id.tv_select_hint);
        // With nothing saved yet, the history hint shows the empty text.
        assertEquals("没有历史地址", hint.getText().toString());
        ((EditText) activity.findViewById(R.id.et_select_keyword)).setText("徐汇");
        ListView suggestions = activity.findViewById(R.id.lv_select_suggestion);
        // Typing the keyword starts a search whose result arrives later, so the test polls the
        // adapter. waitFor returns false after its time limit, which makes assertTrue fail rather
        // than hang.
        assertTrue(PositionTestSupport.waitFor(() -> suggestions.getAdapter().getCount() == 3));

        // Position 2 with id 2 is the third suggestion. The view argument can be null because only
        // the list's item listener runs.
        suggestions.performItemClick(null, 2, 2);
        // A pick finishes the picker at once, before the address state is refreshed.
        assertTrue(activity.isFinishing());
        assertEquals("徐汇滨江", AddressStore.getAddressName());
        assertEquals("310104", AddressStore.getAddressCode());
        // The chrome info of the picked address is asked for again.
        assertTrue(PositionTestSupport.waitFor(() -> !events.isEmpty() && AppAddressManager.getInstance().getAddressState() == 1));
        assertEquals(17, events.get(0).getType());
        assertEquals("S3101", AppAddressManager.getInstance().getChromeInfo().station_code);

        // A second picker reads the saved history, so the same list id now holds one history row
        // and the hint changes to "历史地址".
        SelectAddressActivity again = Robolectric.buildActivity(SelectAddressActivity.class).setup().get();
        ListView history = again.findViewById(R.id.lv_select_suggestion);
        assertEquals("历史地址", ((TextView) again.findViewById(R.id.tv_select_hint)).getText().toString());
        assertEquals(1, history.getAdapter().getCount());
    }

    /** A fix lists the places near it, no failure follows 5 s later, and 重新定位 locates again. */
    @Test
    public void aLocationFixListsTheNearbyPlaces() throws InterruptedException {
        // Repeats the startup wait of the other test, so this test passes whichever test runs
        // first.
        assertTrue(PositionTestSupport.waitFor(() -> "S3101".equals(AddressStore.getStationCode())));
        SelectAddressActivity activity = Robolectric.buildActivity(SelectAddressActivity.class).setup().get();
        TextView hint = activity.findViewById(R.id.tv_select_hint);
        ListView near = activity.findViewById(R.id.lv_select_near);
        // The locate button is pressed before the fix is pushed.
        activity.findViewById(R.id.btn_select_locate).performClick();
        e.a(activity).pushLocation(new c(31.2385, 121.5015));
        // The nearby list is filled only after the fix's search answers, so it is polled, not read
        // at once.
        assertTrue(PositionTestSupport.waitFor(() -> near.getAdapter().getCount() == 1));
        assertEquals("陆家嘴中心", ((TencentSearchData) near.getAdapter().getItem(0)).title);

        // Advances Robolectric's main looper clock by 6 s, which runs anything posted up to then.
        // The empty hint afterwards shows that no failure text was set.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertEquals("", hint.getText().toString());
        activity.findViewById(R.id.btn_select_locate).performClick();
        // The second press sets the hint straight away, without any looper idling.
        assertEquals("正在定位…", hint.getText().toString());
    }
}
