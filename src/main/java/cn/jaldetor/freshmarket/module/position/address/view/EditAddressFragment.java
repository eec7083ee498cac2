/*
 * Form screen that adds a new delivery address or edits an existing one and hands it to
 * UserAddressPresenter2. onCreateView reads the mode and address from the arguments, fills the
 * form in edit mode and wires the save and delete buttons. save copies the trimmed fields into an
 * address and calls addAddress or editAddress, and the presenter answers through the
 * UserAddressView callbacks. Those callbacks either show a message and toast or close the screen.
 */
package cn.jaldetor.freshmarket.module.position.address.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.jaldetor.freshmarket.module.base.bean.UserAddress;
import cn.jaldetor.freshmarket.module.mvp.base.BaseFragment;
import cn.jaldetor.freshmarket.module.position.R;
import cn.jaldetor.freshmarket.module.position.address.manager.AppAddressManager;
import cn.jaldetor.freshmarket.module.position.address.presenter.UserAddressPresenter2;
import cn.jaldetor.freshmarket.module.position.address.widget.toastview.AddressSubmnitNoticeToast;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 新增/编辑收货地址. Arguments: "mode" (MODE_ADD, the default, or MODE_EDIT) and "address" (the one
 * edited). A new address lies in the current area (AppAddressManager's area code and position).
 * Inside UserAddressActivity the screen closes once the address is saved or deleted.
 */
@Route(path = "/position/edit_address")
public class EditAddressFragment extends BaseFragment implements UserAddressView {

    /**
     * Mode values are passed to the presenter as its address type, so save and onCreateView both
     * branch on what the presenter holds.
     */
    public static final int MODE_ADD = 1;
    public static final int MODE_EDIT = 2;
    public static final String KEY_MODE = "mode";
    public static final String KEY_ADDRESS = "address";

    private UserAddressPresenter2 presenter;
    private EditText nameView;
    private EditText phoneView;
    private EditText placeView;
    private EditText detailView;
    private CheckBox defaultView;
    private TextView messageView;
    private AddressSubmnitNoticeToast noticeToast;

    /**
     * Fills the two argument keys read back in onCreateView; the address may be null, as it is for
     * adding.
     */
    public static EditAddressFragment newInstance(int mode, UserAddress address) {
        Bundle args = new Bundle();
        args.putInt(KEY_MODE, mode);
        args.putParcelable(KEY_ADDRESS, address);
        EditAddressFragment fragment = new EditAddressFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.position_fragment_edit_address;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutId(), container, false);
        nameView = (EditText) root.findViewById(R.id.et_address_name);
        phoneView = (EditText) root.findViewById(R.id.et_address_phone);
        placeView = (EditText) root.findViewById(R.id.et_address_place);
        detailView = (EditText) root.findViewById(R.id.et_address_detail);
        defaultView = (CheckBox) root.findViewById(R.id.cb_edit_address_default);
        messageView = (TextView) root.findViewById(R.id.tv_edit_address_message);
        noticeToast = new AddressSubmnitNoticeToast(getActivity());
        presenter = new UserAddressPresenter2(this);
        Bundle args = getArguments();
        // Without arguments, or without a mode in them, the screen adds a new address.
        presenter.setAddressType(args == null ? MODE_ADD : args.getInt(KEY_MODE, MODE_ADD));
        UserAddress address = args == null ? null : (UserAddress) args.getParcelable(KEY_ADDRESS);
        // Edit mode without an address leaves the form empty, the presenter without a user
        // address, and skips showing the delete button.
        if (presenter.getAddressType() == MODE_EDIT && address != null) {
            presenter.setUserAddress(address);
            nameView.setText(address.name);
            phoneView.setText(address.phone_number);
            placeView.setText(address.address_1);
            detailView.setText(address.address_detail);
            defaultView.setChecked(address.defaultAddress);
            root.findViewById(R.id.btn_delete_address).setVisibility(View.VISIBLE);
        }
        root.findViewById(R.id.btn_save_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        root.findViewById(R.id.btn_delete_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.deleteAddress();
            }
        });
        return root;
    }

    private void save() {
        // In edit mode the presenter's own address object is filled in and sent, so its id and
        // other fields are kept. Edit mode without one builds a new address but still goes through
        // editAddress.
        UserAddress address = presenter.getAddressType() == MODE_EDIT && presenter.getUserAddress() != null
                ? presenter.getUserAddress() : newAddress();
        // Texts are trimmed, so input made only of spaces is sent as an empty string.
        address.name = nameView.getText().toString().trim();
        address.phone_number = phoneView.getText().toString().trim();
        address.address_1 = placeView.getText().toString().trim();
        address.address_detail = detailView.getText().toString().trim();
        address.defaultAddress = defaultView.isChecked();
        if (presenter.getAddressType() == MODE_EDIT) {
            presenter.editAddress(address);
        } else {
            presenter.addAddress(address);
        }
    }

    /**
     * A new address takes its area code, city and position from the app's current address, not
     * from anything typed. Latitude 31.2 and longitude 121.4 give lat_lng "31.2,121.4".
     */
    private UserAddress newAddress() {
        UserAddress address = new UserAddress();
        address.area_code = AppAddressManager.getAddressCode();
        address.city = AppAddressManager.getCityName();
        address.lat_lng = AppAddressManager.getLatitude() + "," + AppAddressManager.getLongitude();
        return address;
    }

    /**
     * The message is set first, so when the host is not UserAddressActivity the screen stays open
     * and shows it.
     */
    private void close(String message) {
        messageView.setText(message);
        if (getActivity() instanceof UserAddressActivity) {
            getActivity().finish();
        }
    }

    @Override
    public void onAddressAdded(UserAddress address) {
        close(getString(R.string.position_saved));
    }

    @Override
    public void onAddressEdited(UserAddress address) {
        close(getString(R.string.position_saved));
    }

    @Override
    public void onDeleted() {
        // A delete passes an empty message, so the message line is cleared before closing.
        close("");
    }

    @Override
    public void showError(String message) {
        // Each error is shown twice: in the message line and as a notice toast.
        messageView.setText(message);
        noticeToast.showNotice(message);
    }

    @Override
    public void showEditError(String message) {
        showError(message);
    }

    @Override
    public void showLoading() {
        // Starting a request clears any earlier message.
        messageView.setText("");
    }

    @Override
    public void showSavingLoading() {
        messageView.setText("");
    }

    @Override
    public void hideSavingLoading() {
        // Each time this callback runs, the retry notice is shown through showError.
        showError("网络状态不好，请重试");
    }

    @Override
    public void showDeleteLoading() {
    }

    @Override
    public void hideDeleteLoading() {
        // Same retry notice as for saving, shown whenever the delete loading ends.
        showError("网络状态不好，请重试");
    }

    /**
     * The list, selection, dialog and locating callbacks of UserAddressView have nothing to show
     * on this form, so their bodies are empty.
     */
    @Override
    public void showLastAddress(UserAddress address) {
    }

    @Override
    public void onLoadFailed() {
    }

    @Override
    public void setRefreshing(boolean refreshing) {
    }

    @Override
    public void onListLoaded(boolean showLoading) {
    }

    @Override
    public void onListError(boolean showLoading) {
    }

    @Override
    public void onAddressSelected(UserAddress address) {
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
