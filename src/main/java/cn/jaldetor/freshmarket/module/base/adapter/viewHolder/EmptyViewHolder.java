/*
 * Holder for the default empty view: it finds an icon and a hint text in the inflated layout and
 * lets callers change them and the item height. Its constructor is package-private, so it is
 * created through EmptyViewHolderFactory.
 */
package cn.jaldetor.freshmarket.module.base.adapter.viewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jaldetor.freshmarket.module.base.R;
import cn.jaldetor.freshmarket.module.base.utils.DimenUtils;
import cn.jaldetor.basiclib.utils.StringUtils;

/**
 * 默认空View的ViewHolder
 */

public class EmptyViewHolder extends RecyclerView.ViewHolder {

    private ImageView iconView;
    private TextView hintView;

    EmptyViewHolder(View itemView) {
        super(itemView);

        iconView = itemView.findViewById(R.id.iv_icon);
        hintView = itemView.findViewById(R.id.tv_hint);
    }

    public void setIconResource(int resId) {
        // The icon is set as the view's background, not as its image source.
        iconView.setBackgroundResource(resId);
    }

    public void setHintResource(int resId) {
        hintView.setText(resId);
    }

    public void setHintText(String hint) {
        // An empty hint is ignored, so the earlier text stays.
        if (!StringUtils.isEmpty(hint)) {
            hintView.setText(hint);
        }
    }

    public void setTallHeight(boolean tall) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();

        // With no params yet, the item fills the parent in both directions.
        if (lp == null) lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
        // 216 dp is converted to pixels. A false value leaves the current height unchanged, so the
        // view does not shrink back after being made tall.
        if (tall) lp.height = DimenUtils.dpToPx(216);

        itemView.setLayoutParams(lp);
    }
}
