/*
 * Hosts the user's addresses in one of two layouts, chosen by the launch intent. With a non-zero
 * mode extra it hides the list and the add button, shows EditAddressFragment in the container, and
 * creates no presenter. Otherwise it builds UserAddressPresenter2 with the from mode and the
 * selected id, binds the list adapter to it, and reloads the list on each onResume. The presenter
 * reports back through UserAddressView. List results update the adapter and the empty text, and a
 * pick is returned as RESULT_SELECTED. Most of the other callbacks do nothing here.
 */
package cn.jaldetor.freshmarket.module.position.address.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.jaldetor.freshmarket.module.base.bean.UserAddress;
import cn.jaldetor.freshmarket.module.base.utils.ToastUtil;
import cn.jaldetor.freshmarket.module.mvp.base.BaseActivity;
import cn.jaldetor.freshmarket.module.position.R;
import cn.jaldetor.freshmarket.module.position.address.adapter.UserAddressAdapter;
import cn.jaldetor.freshmarket.module.position.address.presenter.UserAddressPresenter2;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 我的收货地址. Extras: cur_address_id (the selected address, -1 none) and from (the mode: 0 pick an
 * address for an order, answered with result 10 and the "selected_address"; 1 my addresses). Started
 * with a "mode" extra (EditAddressFragment.MODE_ADD or MODE_EDIT) it shows the address form instead.
 */
@Route(path = "/position/my_address")
public class UserAddressActivity extends BaseActivity implements UserAddressView {

    /**
     * Callers must test for this code, not RESULT_OK, to read the picked address.
     */
    public static final int RESULT_SELECTED = 10;

    private UserAddressPresenter2 presenter;
    private UserAddressAdapter adapter;
    private TextView emptyView;

    /**
     * Opens the address form; address is the one to edit, null to add one.
     */
    public static void start(Activity activity, int mode, UserAddress address) {
        // onCreate reads both extras back. Any non-zero mode switches the screen to the form, so a
        // mode of 0 would open the list instead.
        Intent intent = new Intent(activity, UserAddressActivity.class);
        intent.putExtra(EditAddressFragment.KEY_MODE, mode);
        intent.putExtra(EditAddressFragment.KEY_ADDRESS, address);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.position_activity_user_address;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Defaults to 0 when the extra is absent, which selects the list layout.
        int mode = getIntent().getIntExtra(EditAddressFragment.KEY_MODE, 0);
        if (mode != 0) {
            findViewById(R.id.lv_user_address).setVisibility(View.GONE);
            findViewById(R.id.btn_add_address).setVisibility(View.GONE);
            findViewById(R.id.fl_user_address_container).setVisibility(View.VISIBLE);
            // After a recreation the fragment manager restores the form fragment itself, so adding
            // it again would stack a second copy.
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.fl_user_address_container, EditAddressFragment.newInstance(mode,
                                (UserAddress) getIntent().getParcelableExtra(EditAddressFragment.KEY_ADDRESS)))
                        .commit();
            }
            // Leaves presenter null in form mode, which is why onResume checks it before loading.
            return;
        }
        presenter = new UserAddressPresenter2(this);
        // Both values must reach the presenter before the first load, which happens in onResume
        // after onCreate.
        presenter.setAddressType(getIntent().getIntExtra("from", 0));
        presenter.setSelectedAddressId(getIntent().getIntExtra("cur_address_id", -1));
        // Bound here because onListLoaded toggles it on every list result.
        emptyView = (TextView) findViewById(R.id.tv_user_address_empty);
        adapter = new UserAddressAdapter(this, presenter);
        ((ListView) findViewById(R.id.lv_user_address)).setAdapter(adapter);
        findViewById(R.id.btn_add_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a second instance of this activity in add mode. When that instance closes,
                // onResume here reloads the list so the new address appears.
                start(UserAddressActivity.this, EditAddressFragment.MODE_ADD, null);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every return, so an address added or edited in the form shows at once.
        if (presenter != null) {
            presenter.loadAddressList(false);
        }
    }

    @Override
    public void onListLoaded(boolean showLoading) {
        adapter.notifyDataSetChanged();
        // Uses the presenter's count: zero addresses shows the hint, and one or more hides it
        // again, so a list that empties and refills toggles correctly.
        emptyView.setVisibility(presenter.getAddressCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onListError(boolean showLoading) {
        // The showLoading flag is ignored, and every list failure shows the same toast through
        // showError.
        showError("网络状态不好，请重试");
    }

    @Override
    public void onAddressSelected(UserAddress address) {
        // The address travels under the selected_address key, and the screen closes straight
        // after.
        setResult(RESULT_SELECTED, new Intent().putExtra("selected_address", address));
        finish();
    }

    @Override
    public void showError(String message) {
        ToastUtil.showText(message);
    }

    /**
     * The callbacks from here down have empty bodies, because this layout has no refresh,
     * edit-result or location views of its own to update.
     */
    @Override
    public void setRefreshing(boolean refreshing) {
    }

    @Override
    public void showLastAddress(UserAddress address) {
    }

    @Override
    public void onLoadFailed() {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void onAddressAdded(UserAddress address) {
    }

    @Override
    public void showSavingLoading() {
    }

    @Override
    public void hideSavingLoading() {
    }

    @Override
    public void onAddressEdited(UserAddress address) {
    }

    @Override
    public void showEditError(String message) {
    }

    @Override
    public void showDeleteLoading() {
    }

    @Override
    public void hideDeleteLoading() {
    }

    @Override
    public void onDeleted() {
    }

    @Override
    public void showSuccess(String message) {
    }

    @Override
    public void showDialog(String message, boolean showTip, String tipTitle, String tipContent) {
    }

    @Override
    public void showLocating() {
    }

    @Override
    public void onLocateFailed() {
    }

    @Override
    public void onLocated(String addressName, String cityName, double lat, double lng) {
    }
}
