/*
 * Adds a selection check icon to the coupon row. bindSelectable fills the shared coupon fields,
 * then, for usable rows, shows the checked or unchecked image and routes row taps to the listener
 * with the voucherId. Other coupon rows hide the icon and lose the click handler, and footer items
 * (voucherId -100) are left as they are.
 */
package cn.jaldetor.freshmarket.module.mine.coupon.adapter;

import android.view.View;
import android.widget.ImageView;

import cn.jaldetor.freshmarket.module.mine.R;
import cn.jaldetor.freshmarket.module.mine.coupon.bean.CouponItemBean;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 优惠券列表可选中状态的ViewHolder
 */
public class CouponListViewHolder extends CouponViewHolder {
    private CouponAdapter.OnCouponSelectedListener listener;
    private ImageView checkIcon;

    public CouponListViewHolder(View view, CouponAdapter.OnCouponSelectedListener listener) {
        super(view);
        checkIcon = (ImageView) view.findViewById(R.id.select_cbx);
        this.listener = listener;
    }
    
    public void bindSelectable(final CouponItemBean bean, int viewType) {
        // voucherId为-100的条目是列表底部footer
        if (-100 != bean.voucherId) {
            bind(bean);
            if (viewType == CouponAdapter.MODE_UN_USED) {
                checkIcon.setVisibility(View.VISIBLE);
                if (bean.checked) {
                    checkIcon.setImageResource(R.drawable.mine_icon_selected);
                } else {
                    checkIcon.setImageResource(R.drawable.mine_icon_normal);
                }
                // A fresh handler is attached on each bind, so a recycled row reports the coupon
                // it currently shows.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        // A null listener makes taps do nothing instead of failing.
                        if (listener != null) listener.onCouponSelected(bean.voucherId);
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            } else {
                // Needed because holders are recycled: a row that last showed a usable coupon
                // would otherwise still be clickable and report that old voucherId.
                itemView.setOnClickListener(null);
                checkIcon.setVisibility(View.GONE);
            }

        }
    }
}
