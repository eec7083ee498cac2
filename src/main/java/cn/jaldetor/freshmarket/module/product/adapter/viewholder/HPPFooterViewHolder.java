/*
 * Footer of the home product feed that shows either a no-more-data text or a loading indicator,
 * switched by setState.
 */
package cn.jaldetor.freshmarket.module.product.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.jaldetor.freshmarket.module.product.R;

/**
 * @描述：首页商品流footer
 */

public class HPPFooterViewHolder extends RecyclerView.ViewHolder {

    private View noMoreDataView;
    private View loadingView;
    private View rootView;

    public HPPFooterViewHolder(View selfView) {
        super(selfView);
        this.rootView = selfView;
        noMoreDataView = selfView.findViewById(R.id.tv_no_more_data);
        loadingView = selfView.findViewById(R.id.pb_loading);
    }

    /**
     * 设置目前加载状态
     *
     * @param status 1 没有更多数据，0 加载中，其他隐藏
     */
    public void setState(int status) {
        // Status 1 and status 0 each set both child views, so a footer hidden by another status
        // shows the right child when it returns. Any other status hides only the root.
        if (status == 1) {
            rootView.setVisibility(View.VISIBLE);
            noMoreDataView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
        } else if (status == 0) {
            rootView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.VISIBLE);
            noMoreDataView.setVisibility(View.GONE);
        } else {
            rootView.setVisibility(View.GONE);
        }
    }
}
