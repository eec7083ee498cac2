/*
 * Card view whose text views are bound once the layout is inflated; setData then fills them from a
 * UserAddress, printing missing fields as blank through StringUtils.nullToEmpty.
 */
package cn.jaldetor.freshmarket.module.order.orderConfirm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.base.bean.UserAddress;
import cn.jaldetor.freshmarket.module.order.R;

/**
 * 收货地址卡片: the chosen address's receiver, phone and full address.
 */
public class AddressLinearLayout extends LinearLayout {

    private TextView nameView;
    private TextView phoneView;
    private TextView detailView;

    public AddressLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children are looked up only here, so the view must be inflated from XML holding these
        // ids, and setData must run after inflation or it meets null fields.
        nameView = (TextView) findViewById(R.id.tv_address_name);
        phoneView = (TextView) findViewById(R.id.tv_address_phone);
        detailView = (TextView) findViewById(R.id.tv_address_detail);
    }

    /**
     * The full address, else city + street + detail.
     */
    public void setData(UserAddress address) {
        // A null address leaves the previous text in place.
        if (address == null) {
            return;
        }
        nameView.setText(StringUtils.nullToEmpty(address.name));
        phoneView.setText(StringUtils.nullToEmpty(address.phone_number));
        // For example an empty full_address, city "Springfield", address_1 "Main St" and
        // address_detail "No. 5" give "SpringfieldMain StNo. 5", joined without separators.
        String detail = !StringUtils.isEmpty(address.full_address) ? address.full_address
                : StringUtils.nullToEmpty(address.city) + StringUtils.nullToEmpty(address.address_1)
                + StringUtils.nullToEmpty(address.address_detail);
        detailView.setText(detail);
    }
}
