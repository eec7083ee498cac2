/*
 * Shows a group's circular head image and description, and reports a tap on the join button to a
 * registered listener. setData fills the views from a GroupInfo and hides the whole layout when it
 * is null. setJoinGroupListener may be called before or after setData, because the click handler
 * reads the listener field only when the tap happens.
 */
package cn.jaldetor.freshmarket.module.product.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.product.R;
import cn.jaldetor.freshmarket.module.product.bean.ProductDetailBean;
import cn.jaldetor.lib.image.ImageLoader;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class ProductDetailGropuLayout extends LinearLayout {

    private ImageView headImageView;
    private TextView joinView;
    private TextView descView;
    /**
     * Optional callback. While it is null, a tap on the join button only runs the trace calls.
     */
    private JoinGroupListener joinGroupListener;

    public ProductDetailGropuLayout(Context context) {
        this(context, null);
    }

    public ProductDetailGropuLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.product_detail_group_layout, this);
        headImageView = (ImageView) findViewById(R.id.iv_group_head);
        descView = (TextView) findViewById(R.id.iv_group_desc);
        joinView = (TextView) findViewById(R.id.tv_group_join);
    }

    public void setJoinGroupListener(JoinGroupListener joinGroupListener) {
        this.joinGroupListener = joinGroupListener;
    }

    /**
     * Each call replaces the join click handler, so a tap reports the group number of the most
     * recent non-null info. A null info hides the layout but leaves the old handler attached.
     */
    public void setData(final ProductDetailBean.GroupInfo info) {
        if (info != null) {
            ImageLoader.with(headImageView)
                    .setUrl(info.getHeadImage())
                    .setPlaceholderResId(R.drawable.base_icon_empty)
                    .setCircleCrop()
                    .into(headImageView);
            descView.setText(StringUtils.nullToEmpty(info.getDescription()));
            joinView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The trace engine enter and exit calls bracket the handler body, so the tap
                    // is recorded even when no listener is set.
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    if (joinGroupListener != null) {
                        joinGroupListener.onJoinGroup(info.getGroupNo());
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }

    /**
     * Implemented by the host to act on a join request for the given group number.
     */
    public interface JoinGroupListener {
        void onJoinGroup(String groupNo);
    }

}
