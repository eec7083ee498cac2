/*
 * Shows chart groups as a row of selectable labels and keeps at most one of them selected.
 * setGroups resets the selection and selects the first group when it is non-null; a label click
 * comes back through onLabelClick. Each real change of selection first tells the
 * GroupSelectListener which group is now chosen, then redraws all labels so every holder receives
 * the new selected position in bindLabelViewHolder.
 */
package cn.jaldetor.freshmarket.module.mine.performance.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.jaldetor.freshmarket.module.mine.R;
import cn.jaldetor.freshmarket.module.mine.performance.adapter.viewholder.LabelViewHolder;
import cn.jaldetor.freshmarket.module.mine.performance.bean.ChartBean;

import java.util.List;

public class ChartGroupLabelAdapter extends RecyclerView.Adapter implements LabelViewHolder.OnLabelClickListener {

    private List<ChartBean.ChartGroupBean> groups;
    /**
     * -1 means nothing is selected; getGroup turns it into null.
     */
    private int selectedPosition = -1;
    private GroupSelectListener listener;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindLabelViewHolder((LabelViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createLabelViewHolder(parent, viewType);
    }

    public ChartGroupLabelAdapter(GroupSelectListener listener) {
        this.listener = listener;
    }

    public void setGroups(List<ChartBean.ChartGroupBean> groups) {
        this.groups = groups;
        // Resetting to -1 first makes selectPosition(0) count as a change, so the listener fires
        // for a new list even when label 0 was already selected.
        selectedPosition = -1;
        if (this.groups != null && !this.groups.isEmpty() && this.groups.get(0) != null) {
            selectPosition(0);
        }
    }

    @NonNull
    public LabelViewHolder createLabelViewHolder(@NonNull ViewGroup parent, int itemType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_vh_label, parent, false);
        return new LabelViewHolder(itemView, this);
    }

    public void bindLabelViewHolder(@NonNull LabelViewHolder holder, int position) {
        holder.bind(getGroup(position));
        // The holder receives the selected index itself rather than a yes/no flag.
        holder.updateSelection(selectedPosition);
    }

    private void selectPosition(int position) {
        // Clicking the label that is already selected does nothing: the listener is not called and
        // nothing is redrawn.
        if (selectedPosition != position) {
            selectedPosition = position;
            if (listener != null) {
                listener.onGroupSelected(getSelectedGroup());
            }
            notifyDataSetChanged();
        }
    }

    public ChartBean.ChartGroupBean getGroup(int position) {
        if (position >= 0 && position < getItemCount()) {
            return groups.get(position);
        }
        return null;
    }

    private ChartBean.ChartGroupBean getSelectedGroup() {
        return getGroup(selectedPosition);
    }

    @Override
    public int getItemCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public void onLabelClick(int position) {
        selectPosition(position);
    }

    public interface GroupSelectListener {
        void onGroupSelected(ChartBean.ChartGroupBean group);
    }
}
