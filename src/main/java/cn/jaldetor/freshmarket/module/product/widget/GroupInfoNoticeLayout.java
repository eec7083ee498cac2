/*
 * Rotates a list of group-buy entries as a vertical notice board, one ProductDetailGropuLayout per
 * entry, flipping every 3000 ms with the in and out animations set at construction. setData
 * rebuilds all children on each call, hides and stops the view when CommonUtils reports the list
 * empty, and flips only when there are two or more entries.
 */
package cn.jaldetor.freshmarket.module.product.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import cn.jaldetor.freshmarket.module.base.utils.CommonUtils;
import cn.jaldetor.freshmarket.module.product.R;
import cn.jaldetor.freshmarket.module.product.bean.ProductDetailBean;

import java.util.List;

public class GroupInfoNoticeLayout extends ViewFlipper {

    private int flipInterval = 3000;//轮播默认间隔为3秒

    private ProductDetailGropuLayout.JoinGroupListener joinGroupListener;

    public GroupInfoNoticeLayout(Context context) {
        this(context, null);
    }

    public GroupInfoNoticeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupFlipper();
    }

    /**
     * Must be called before setData: the listener is handed to each entry as it is created, so
     * later calls do not reach entries that already exist.
     */
    public void setJoinGroupClickListener(ProductDetailGropuLayout.JoinGroupListener joinGroupListener) {
        this.joinGroupListener = joinGroupListener;
    }

    private void setupFlipper() {

        setFlipInterval(flipInterval);
        setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.product_anim_vertical_notice_board_in));
        setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.product_anim_vertical_notice_board_out));
    }

    public void setData(List<ProductDetailBean.GroupInfo> groupInfos) {
        // Old entries are removed first, so repeated calls replace the entries rather than append
        // to them.
        removeAllViews();
        if (CommonUtils.isCollectionEmpty(groupInfos)) {
            setVisibility(View.GONE);
            stopFlipping();
            return;
        }
        ProductDetailGropuLayout groupItemView;
        for (ProductDetailBean.GroupInfo info : groupInfos) {
            groupItemView = new ProductDetailGropuLayout(getContext());
            groupItemView.setData(info);
            groupItemView.setJoinGroupListener(joinGroupListener);
            addView(groupItemView);
        }

        setVisibility(View.VISIBLE);
        if (groupInfos.size() > 1) {
            startFlipping();
        } else {
            stopFlipping();
        }
    }
}
