/*
 * Builds holders for placeholder rows by inflating a wrapper layout, placing the subclass's
 * content view in its root LinearLayout and sizing the wrapper. RVBaseAdapter calls recycle when a
 * state row detaches, which drops the cached content view.
 */
package cn.jaldetor.ui.recyclerview.state;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.jaldetor.ui.R;
import cn.jaldetor.ui.recyclerview.base.RVBaseItem;
import cn.jaldetor.ui.recyclerview.base.RVBaseViewHolder;

/**
 * Placeholder row whose content view is built, cached, and reused while detached until recycle clears it.
 */
@Deprecated
public abstract class StateItem extends RVBaseItem<Object> {
    public StateItem(Object data) {
        super(data);
    }
    
    protected View stateView;
    /**
     * Zero or less keeps the row at MATCH_PARENT height; a positive value is a fixed height in
     * pixels.
     */
    protected int height = 0;
    
    @Override
    public void recycle() {
        if (stateView != null) {
            stateView = null;
        }
    }
    
    @Override
    public RVBaseViewHolder createViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ui_mf_rv_state_layout, null);
        
        // createStateView runs when no cached view exists or the cached one is still attached.
        if (stateView == null || stateView.getParent() != null) {
            // A View can have only one parent, and addView throws IllegalStateException for one
            // already attached, hence a new view in that case.
            stateView = createStateView(parent.getContext());
        }
        
        if (stateView != null) {
            LinearLayout rootLayout = view.findViewById(R.id.mf_rv_state_root_layout);
            rootLayout.removeAllViews();
            rootLayout.addView(stateView);
        }
        
        // The wrapper was inflated with no parent, so it gets new params here; with height 240 it
        // is parent-wide and 240 px tall.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        if (height > 0) {
            layoutParams.height = height;
        }
        view.setLayoutParams(layoutParams);
        return new RVBaseViewHolder(view);
    }
    
    protected abstract View createStateView(Context context);
}
