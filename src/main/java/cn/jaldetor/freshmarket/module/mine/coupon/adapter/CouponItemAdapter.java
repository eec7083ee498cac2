/*
 * Shows a coupon list with no selection. getItemViewType treats an item whose voucherName is empty
 * as the footer, and otherwise maps status 1 to usable and any other status to used.
 * onCreateViewHolder inflates the matching layout, and only CouponViewHolder rows are bound to
 * data. The list is held by reference and can be swapped through setCoupons, which takes effect
 * only after the caller notifies the adapter.
 */
package cn.jaldetor.freshmarket.module.mine.coupon.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.jaldetor.freshmarket.module.mine.R;
import cn.jaldetor.freshmarket.module.mine.coupon.bean.CouponItemBean;

import java.util.List;

/**
 * 优惠券列表adapater
 */
public class CouponItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 可使用优惠券
     */
    public static final int COUPON_STATUS_INVALID_CAN_USE = 1;
    /**
     * 已经使用
     */
    public static final int COUPON_STATUS_INVALID_USED = 2;
    /**
     * 列表底部footer
     */
    public static final int COUPON_STATUS_FOOT = 3;


    private List<CouponItemBean> coupons;
    private LayoutInflater inflater;
    private Context context;//上下文


    /**
     * Replaces the reference only; the RecyclerView redraws after the caller invokes one of the
     * adapter's notify methods.
     */
    public void setCoupons(List<CouponItemBean> coupons) {
        this.coupons = coupons;
    }

    public CouponItemAdapter(Context context, List<CouponItemBean> coupons) {
        this.context = context;
        this.coupons = coupons;
        // The inflater is created once from the constructor's context and reused for every row.
        inflater = LayoutInflater.from(context);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view = null;
        switch (viewType) {
            case COUPON_STATUS_INVALID_CAN_USE:
                view = inflater.inflate(R.layout.mine_coupon_list_useable_item, parent, false);
                viewHolder = new CouponViewHolder(view);
                break;
            case COUPON_STATUS_INVALID_USED:
                view = inflater.inflate(R.layout.mine_coupon_list_used_item, parent, false);
                viewHolder = new CouponViewHolder(view);
                break;
            case COUPON_STATUS_FOOT:
                view = inflater.inflate(R.layout.mine_coupon_list_footer, parent, false);
                viewHolder = new FooterHolder(view);
                break;
            // Any unexpected view type falls back to the usable coupon layout and holder, so a row
            // is still created.
            default:
                view = inflater.inflate(R.layout.mine_coupon_list_useable_item, parent, false);
                viewHolder = new CouponViewHolder(view);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Footer holders have nothing to bind, so only coupon rows receive their item.
        if (holder instanceof CouponViewHolder) {
            ((CouponViewHolder) holder).bind(coupons.get(position));
        }
    }


    @Override
    public int getItemCount() {
        // A null or empty list reports 0 items, so getItemViewType is never asked for a position
        // in it.
        if (coupons != null && coupons.size() > 0) {
            return coupons.size();
        }
        return 0;
    }


    @Override
    public int getItemViewType(int position) {
        CouponItemBean bean = coupons.get(position);
        // Example: a voucherName of null or "" gives the footer even when status is 1; a named
        // coupon with status 1 is usable, and with status 0 or 3 it is used. Unlike CouponAdapter,
        // the footer here is identified by name, not by voucherId -100.
        return TextUtils.isEmpty(bean.voucherName) ?
                COUPON_STATUS_FOOT : bean.status == 1 ?
                COUPON_STATUS_INVALID_CAN_USE : COUPON_STATUS_INVALID_USED;
    }


    /**
     * 构件footer view，当作recyclerView最后一个item显示
     */
    public class FooterHolder extends RecyclerView.ViewHolder {
        /**
         * An inner class, not a static one, so each instance keeps a reference to its enclosing
         * adapter.
         */
        public FooterHolder(View itemView) {
            super(itemView);
        }
    }


}
