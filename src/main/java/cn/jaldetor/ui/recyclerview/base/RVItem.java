/*
 * Contract for a row: report its view type, create a holder, bind it.
 */
package cn.jaldetor.ui.recyclerview.base;

import android.view.ViewGroup;

@Deprecated
public interface RVItem {
    int getViewType();

    RVBaseViewHolder createViewHolder(ViewGroup parent, int viewType);

    void bindViewHolder(RVBaseViewHolder holder, int position);

}
