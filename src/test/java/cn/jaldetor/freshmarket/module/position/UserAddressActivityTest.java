package cn.jaldetor.freshmarket.module.position;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.jaldetor.freshmarket.module.base.bean.UserAddress;
import cn.jaldetor.freshmarket.module.position.address.view.EditAddressFragment;
import cn.jaldetor.freshmarket.module.position.address.view.UserAddressActivity;
import cn.jaldetor.stubs.server.BackendServer;

import com.alibaba.fastjson.JSONObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class UserAddressActivityTest {

    private static BackendServer server;

    @BeforeClass
    public static void startBackend() {
        server = PositionTestSupport.startBackend();
    }

    /**
     * Builds a fresh screen each time. The result of waitFor is not checked here, so an empty list
     * is caught by the callers' assertions on counts or content.
     */
    private static ListView openList(int from) throws InterruptedException {
        Intent intent = new Intent().putExtra("from", from).putExtra("cur_address_id", 2);
        UserAddressActivity activity = Robolectric.buildActivity(UserAddressActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.lv_user_address);
        PositionTestSupport.waitFor(() -> list.getAdapter().getCount() > 0);
        return list;
    }

    private static String row(ListView list, int position) {
        // getView with a null convertView inflates a new row, so reading it does not depend on
        // what the list has laid out.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tv_address_receiver)).getText().toString();
    }

    @Test
    public void listsTheUsersAddressesAndPicksOneForTheOrder() throws InterruptedException {
        // another user's address is not listed
        server.state().addresses().add(new JSONObject().fluentPut("id", 9).fluentPut("user", "1001").fluentPut("name", "周七"));
        // A row of another user is added first. "李明" at position 0 shows that the seeded addresses
        // still load.
        ListView list = openList(0);
        assertEquals("李明", row(list, 0));
        // Every row is checked, so the other user's address fails the test wherever it would sort.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            assertEquals(false, "周七".equals(row(list, i)));
        }

        // The list was inflated by the activity, so its context is that activity and gives access
        // to its result.
        UserAddressActivity activity = (UserAddressActivity) list.getContext();
        // The tap goes to the content area of the second row's view, and that area's listener
        // returns the address.
        list.getAdapter().getView(1, null, list).findViewById(R.id.rl_address_content).performClick();
        assertEquals(UserAddressActivity.RESULT_SELECTED, Shadows.shadowOf(activity).getResultCode());
        // The picked address comes back as a Parcelable extra, which holds its detail address
        // string.
        UserAddress picked = Shadows.shadowOf(activity).getResultIntent().getParcelableExtra("selected_address");
        assertEquals("浦东新区张杨路500号A座808", picked.getDetailAddress());
    }

    @Test
    public void anAddedAddressIsListedAndAnEditedOneChanges() throws InterruptedException {
        // MODE_ADD opens the edit form directly, with empty fields that are filled in below.
        UserAddressActivity add = Robolectric.buildActivity(UserAddressActivity.class,
                new Intent().putExtra(EditAddressFragment.KEY_MODE, EditAddressFragment.MODE_ADD)).setup().get();
        ((EditText) add.findViewById(R.id.et_address_name)).setText("赵六");
        ((EditText) add.findViewById(R.id.et_address_phone)).setText("13700003003");
        ((EditText) add.findViewById(R.id.et_address_place)).setText("徐家汇公园");
        add.findViewById(R.id.btn_save_address).performClick();
        // Saving is asynchronous, so the test waits until the screen finishes.
        assertTrue(PositionTestSupport.waitFor(add::isFinishing));

        ListView list = openList(1);
        // Three rows are the user's two earlier addresses plus the new one. The other user's row
        // never counts, whichever test runs first.
        assertEquals(3, list.getAdapter().getCount());
        UserAddress added = (UserAddress) list.getAdapter().getItem(2);
        assertEquals("赵六", added.name);

        // MODE_EDIT with the address in KEY_ADDRESS pre-fills the form. The place field read next
        // shows this.
        UserAddressActivity edit = Robolectric.buildActivity(UserAddressActivity.class, new Intent()
                .putExtra(EditAddressFragment.KEY_MODE, EditAddressFragment.MODE_EDIT)
                .putExtra(EditAddressFragment.KEY_ADDRESS, added)).setup().get();
        assertEquals("徐家汇公园", ((EditText) edit.findViewById(R.id.et_address_place)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_address_name)).setText("赵小六");
        edit.findViewById(R.id.btn_save_address).performClick();
        assertTrue(PositionTestSupport.waitFor(edit::isFinishing));

        // The stored record is found by the added address's id. The name changed, and address_1
        // keeps the place that was pre-filled.
        JSONObject stored = server.state().find("addresses", "id", added.id);
        assertEquals("赵小六", stored.getString("name"));
        assertEquals("徐家汇公园", stored.getString("address_1"));
    }
}
