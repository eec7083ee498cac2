/*
 * Placeholder row for an empty list, inflated from the empty layout; its view type
 * Integer.MAX_VALUE - 2 is what RVMultiViewAdapter widens to full span.
 */
package cn.jaldetor.ui.recyclerview.state;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import cn.jaldetor.ui.R;
import cn.jaldetor.ui.recyclerview.base.RVBaseViewHolder;

@Deprecated
public class EmptyState extends StateItem {
    
    public EmptyState(Object data) {
        super(data);
    }
    
    @Override
    public int getViewType() {
        return Integer.MAX_VALUE - 2;
    }
    
    /**
     * Nothing to bind: the content is fixed when the view is created.
     */
    @Override
    public void bindViewHolder(RVBaseViewHolder viewHolder, int position) {
    
    
    }
    
    @Override
    protected View createStateView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.ui_mf_rv_empty_layout, null);
        return view;
    }
}
