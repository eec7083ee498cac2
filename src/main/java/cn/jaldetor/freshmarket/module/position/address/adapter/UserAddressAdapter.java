/*
 * Lists the user's addresses from the presenter, with receiver, phone, tag, detail, a default
 * checkbox and an edit button per row. What a row shows depends on the presenter's address type
 * (0, 1 or 2) and on whether the address is available and deliverable. A row's checkbox ends up
 * checked when its id matches the presenter's selected id, and binding that row hands the address
 * to the presenter. Tapping a row selects the address only in type 0 for available, deliverable
 * addresses. Tapping edit opens the edit screen.
 */
package cn.jaldetor.freshmarket.module.position.address.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.jaldetor.freshmarket.module.base.bean.UserAddress;
import cn.jaldetor.freshmarket.module.base.utils.CommonUtils;
import cn.jaldetor.freshmarket.module.position.R;
import cn.jaldetor.freshmarket.module.position.address.presenter.UserAddressPresenter2;
import cn.jaldetor.freshmarket.module.position.address.view.EditAddressFragment;
import cn.jaldetor.freshmarket.module.position.address.view.UserAddressActivity;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Adapter of User Address Activity's ListView
 */

public class UserAddressAdapter extends BaseAdapter {
    private final String tag = getClass().getSimpleName();
    private UserAddressPresenter2 presenter;
    private Activity activity;
    private LayoutInflater inflater;
    private String invalidHint;
    private String transportHint;

    public UserAddressAdapter(Activity activity, UserAddressPresenter2 presenter) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.presenter = presenter;
        // Both hint texts are read once here instead of on every bind.
        this.invalidHint = activity.getResources().getString(R.string.position_invalid_address_hint);
        this.transportHint = activity.getResources().getString(R.string.position_transport_false_address_hint);
    }

    @Override
    public int getCount() {
        return presenter.getAddressCount();
    }

    @Override
    public Object getItem(int position) {
        return presenter.getAddresses().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AddressViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.position_item_user_address, parent, false);
            holder = new AddressViewHolder();
            holder.contentView = convertView.findViewById(R.id.rl_address_content);
            holder.defaultCheckBox = (CheckBox) convertView.findViewById(R.id.cb_address_default);
            holder.receiverView = (TextView) convertView.findViewById(R.id.tv_address_receiver);
            holder.telView = (TextView) convertView.findViewById(R.id.tv_address_tel);
            holder.tagView = (TextView) convertView.findViewById(R.id.tv_address_tag);
            holder.detailView = (TextView) convertView.findViewById(R.id.tv_address_detail);
            holder.editView = convertView.findViewById(R.id.fl_edit_address);
            holder.invalidHintView = (TextView) convertView.findViewById(R.id.tv_address_invalid_hint);
            holder.dividerView = convertView.findViewById(R.id.v_user_address_divider);
            convertView.setTag(holder);
        } else {
            holder = (AddressViewHolder) convertView.getTag();
        }

        // Read from the presenter's list again on every bind, by position.
        UserAddress userAddress = presenter.getAddresses().get(position);
        holder.defaultCheckBox.setChecked(userAddress.defaultAddress);
        holder.receiverView.setText(userAddress.name);
        holder.telView.setText(userAddress.phone_number);
        holder.tagView.setText(userAddress.getRealTag());
        holder.detailView.setText(userAddress.getDetailAddress());
        holder.editView.setOnClickListener(new OnEditClickListener(position));

        // Checked in order, and the first match wins. Type 2 never shows a hint. Otherwise an
        // unavailable address gets the invalid hint. An available but undeliverable address gets
        // the transport hint only in type 0. For example, an available, undeliverable address
        // shows the transport hint in type 0 but no hint in type 1.
        if (presenter.getAddressType() == 2) {
            holder.invalidHintView.setVisibility(View.GONE);
        } else if (!userAddress.isAvailable()) {//不在服务范围内
            holder.invalidHintView.setVisibility(View.VISIBLE);
            holder.invalidHintView.setText(invalidHint);
            holder.defaultCheckBox.setVisibility(View.INVISIBLE);
        } else if (!userAddress.transport && presenter.getAddressType() == 0) {//不可配送
            holder.invalidHintView.setVisibility(View.VISIBLE);
            holder.invalidHintView.setText(transportHint);
            holder.defaultCheckBox.setVisibility(View.INVISIBLE);
            // Clearing the click here is undone further down, where every row gets a select
            // listener again. The click handler then re-checks deliverability before it selects
            // anything.
            holder.contentView.setOnClickListener(null);
        } else {
            holder.invalidHintView.setVisibility(View.GONE);
        }

        // Modes 1 and 2 hide the default checkbox. Every other mode shows it unless a hint is shown.
        if (presenter.getAddressType() == 1 || presenter.getAddressType() == 2) {
            holder.defaultCheckBox.setVisibility(View.GONE);
        } else if (holder.invalidHintView.getVisibility() == View.GONE) {
            // Also brings back a checkbox that an earlier bind of this recycled view had made
            // invisible.
            holder.defaultCheckBox.setVisibility(View.VISIBLE);
        }

        //选择地址以后的状态
        if (userAddress.id == presenter.getSelectedAddressId()) {
            // This replaces the defaultAddress state set above, so the final check follows the
            // presenter's selected id. Binding the matching row also pushes that address into the
            // presenter.
            holder.defaultCheckBox.setChecked(true);
            presenter.setUserAddress(userAddress);
        } else {
            holder.defaultCheckBox.setChecked(false);
        }

        // The last row hides its divider, and every other row shows one.
        if (position == getCount() - 1) {
            holder.dividerView.setVisibility(View.GONE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }

        // Bound again each time, so recycled rows carry their current position.
        holder.contentView.setOnClickListener(new OnSelectAddressClickListener(position));
        return convertView;
    }

    @NBSInstrumented
    public class OnEditClickListener implements View.OnClickListener {
        private int position;

        public OnEditClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // The address is taken at click time from the presenter's current list and opened in
            // edit mode.
            UserAddress address = presenter.getAddresses().get(position);
            UserAddressActivity.start(activity, EditAddressFragment.MODE_EDIT, address);
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    @NBSInstrumented
    public class OnSelectAddressClickListener implements View.OnClickListener {
        private int position;

        public OnSelectAddressClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // The list can change between bind and click, so it is checked for being non-empty and
            // the stored position is checked against its current size.
            if (!CommonUtils.isCollectionEmpty(presenter.getAddresses()) && position < presenter.getAddresses().size()) {
                UserAddress userAddress = presenter.getAddresses().get(position);
                // Matches the rows that show no hint in type 0. Types 1 and 2 never select on a
                // tap.
                if (userAddress.isAvailable() && userAddress.transport &&
                        presenter.getAddressType() == 0) {
                    presenter.onAddressSelected(userAddress);
                }
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    public class AddressViewHolder {
        public View contentView;
        public View editView;
        public CheckBox defaultCheckBox;
        public TextView receiverView;
        public TextView telView;
        public TextView tagView;
        public TextView detailView;
        public TextView invalidHintView;
        public View dividerView;
    }
}
