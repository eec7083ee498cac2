/*
 * Fills one coupon row. The constructor looks up the five text views once, and bind writes the
 * discount with an enlarged currency sign, the spending threshold, the name, the validity range
 * and the tag from a CouponItemBean. Both CouponItemAdapter and CouponListViewHolder reuse it.
 */
package cn.jaldetor.freshmarket.module.mine.coupon.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.mine.R;
import cn.jaldetor.freshmarket.module.mine.coupon.bean.CouponItemBean;

/**
 * 优惠券item布局处理
 */

public class CouponViewHolder extends RecyclerView.ViewHolder{

    private TextView countView;
    private TextView desView;
    private TextView nameView;
    private TextView timeView;
    private TextView stateView;


    public CouponViewHolder(View view) {
        super(view);
        countView = (TextView) view.findViewById(R.id.tv_coupon_count);
        desView = (TextView) view.findViewById(R.id.tv_coupon_des);
        nameView = (TextView) view.findViewById(R.id.tv_coupon_name);
        timeView = (TextView) view.findViewById(R.id.tv_coupon_time);
        stateView = (TextView) view.findViewById(R.id.tv_coupon_state);
    }

    public void bind(CouponItemBean bean) {
        //货币符号使用单独字号
        Spannable spannable = new SpannableString("¥" + StringUtils.formatPrice(bean.preferentialPrice));
        // The span covers index 0 up to 1, only the currency sign, at an absolute size of 48
        // pixels; the rest keeps the layout's text size.
        spannable.setSpan(new AbsoluteSizeSpan(48), 0, 1, 0);
        countView.setText(spannable);

        // An originalCost of 0 shows the no-threshold text; any other value is formatted and
        // inserted into the minimum-spend template.
        if(bean.originalCost == 0){
            desView.setText("无门槛限制");
        }else {
            desView.setText(String.format("满%s元可用", StringUtils.formatPrice(bean.originalCost)));
        }
        nameView.setText(bean.voucherName);
        // startTime and endTime are inserted exactly as received, with no date formatting here.
        timeView.setText(String.format("有效期： %s - %s", bean.startTime, bean.endTime));
        stateView.setText(bean.tag);
    }
}
