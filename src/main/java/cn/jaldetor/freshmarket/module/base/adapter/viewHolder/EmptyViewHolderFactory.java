/*
 * Inflates the empty-view layout and wraps it in an EmptyViewHolder.
 */
package cn.jaldetor.freshmarket.module.base.adapter.viewHolder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.jaldetor.freshmarket.module.base.R;

/**
 * EmptyViewHolder工厂类
 */

public class EmptyViewHolderFactory {

    /**
     * 创建一个带空视图的ViewHolder
     *
     * @param parent 容器View
     * @return 空视图的ViewHolder
     */
    public static EmptyViewHolder create(ViewGroup parent) {
        // Inflating against the parent without attaching gives the view layout params from the
        // parent and leaves adding the view to RecyclerView.
        View emptyView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_empty_view, parent, false);

        return new EmptyViewHolder(emptyView);
    }

}
