/*
 * Feeds a RecyclerView of coupons in which every row is a CouponListViewHolder. getItemViewType
 * sorts an item into footer (voucherId -100), usable (status 1) or used (any other status), and
 * createCouponViewHolder inflates the matching layout. Binding passes the item together with its
 * type to the holder. Usable rows show a check icon and report taps by voucherId through
 * OnCouponSelectedListener; the adapter never changes the checked flags itself, so the caller
 * updates the list and notifies the adapter.
 */
package cn.jaldetor.freshmarket.module.mine.coupon.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.jaldetor.freshmarket.module.base.utils.CommonUtils;
import cn.jaldetor.freshmarket.module.mine.R;
import cn.jaldetor.freshmarket.module.mine.coupon.bean.CouponItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠列表适配器
 */
public class CouponAdapter extends RecyclerView.Adapter {
    /**
     * Package-private rather than private so CouponListViewHolder can compare the view type
     * against it.
     */
    static final int MODE_UN_USED = 1;
    private static final int MODE_USED = 2;
    private static final int MODE_FOOTER = 3;
    private List<CouponItemBean> coupons = new ArrayList<>();
    private OnCouponSelectedListener listener;

    /**
     * Holds the caller's list by reference, replacing the empty list from the field initializer,
     * so later changes to it appear once the caller notifies the adapter.
     */
    public CouponAdapter(List<CouponItemBean> coupons, OnCouponSelectedListener listener) {
        this.coupons = coupons;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createCouponViewHolder(parent, viewType);
    }

    @NonNull
    public CouponListViewHolder createCouponViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case MODE_UN_USED:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_coupon_list_useable_item, parent, false);
                break;
            case MODE_USED:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_coupon_list_used_item, parent, false);
                break;
            case MODE_FOOTER:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_coupon_list_footer, parent, false);
                break;
        }


        // Footer rows get the same holder type; bindSelectable skips voucherId -100, so the
        // footer's missing coupon views are never written.
        return new CouponListViewHolder(view, listener);
    }


    public void bindCouponViewHolder(@NonNull CouponListViewHolder holder, int position) {
        // The type is recomputed from the item because the holder uses it to decide whether the
        // row is selectable.
        holder.bindSelectable(coupons.get(position), getItemViewType(position));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindCouponViewHolder((CouponListViewHolder) holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        CouponItemBean bean = coupons.get(position);
        // voucherId为-100的条目是列表底部footer
        if (-100 == bean.voucherId) {
            return MODE_FOOTER;
        }
        // Example: status 1 gives MODE_UN_USED; status 0, 2 or any other value gives MODE_USED.
        return 1 == bean.status ? MODE_UN_USED : MODE_USED;
    }

    @Override
    public int getItemCount() {
        return CommonUtils.isCollectionEmpty(coupons) ? 0 : coupons.size();
    }

    /**优惠券选择事件回调*/
    public interface OnCouponSelectedListener {
        void onCouponSelected(int voucherId);
    }
}
