/*
 * Wraps one row view for RVBaseAdapter, keeping its own reference to it beside the inherited
 * itemView field.
 */
package cn.jaldetor.ui.recyclerview.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

@Deprecated
public class RVBaseViewHolder extends RecyclerView.ViewHolder {

    private View itemView;
    private SparseArray<View> views = new SparseArray<>();

    public RVBaseViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
    }
}
