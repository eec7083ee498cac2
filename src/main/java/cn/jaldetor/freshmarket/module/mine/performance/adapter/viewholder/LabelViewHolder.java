/*
 * Shows one tappable label in a row of chart groups and colours it to mark the selected one. bind
 * sets the text from a ChartBean.ChartGroupBean, or hides the row when the group is null.
 * updateSelection colours the label pink-red when this holder's adapter position equals the
 * selection, and grey otherwise. Taps report the adapter position through OnLabelClickListener.
 */
package cn.jaldetor.freshmarket.module.mine.performance.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.jaldetor.freshmarket.module.mine.R;
import cn.jaldetor.freshmarket.module.mine.performance.bean.ChartBean;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class LabelViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
    /**
     * Both colours are read once, in the constructor, from the item view's resources.
     */
    private int selectedColor;
    private int normalColor;

    private TextView labelView;
    private ChartBean.ChartGroupBean group;

    private OnLabelClickListener listener;

    public LabelViewHolder(View itemView, OnLabelClickListener listener) {
        super(itemView);
        labelView = (TextView) itemView.findViewById(R.id.tv_label);
        selectedColor = itemView.getResources().getColor(R.color.color_ff4891);
        normalColor = itemView.getResources().getColor(R.color.color_474245);
        this.listener = listener;
        itemView.setOnClickListener(this);
    }

    public void bind(ChartBean.ChartGroupBean group) {
        this.group = group;
        if (this.group == null) {
            // A null group collapses the row with GONE, so it takes no space in the list.
            itemView.setVisibility(View.GONE);
        } else {
            itemView.setVisibility(View.VISIBLE);
            labelView.setText(group.getLabel());
        }
    }

    /**
     * For example, a selection of 2 turns only the holder at adapter position 2 to selectedColor.
     * Every other bound holder gets normalColor, so the adapter must call this on every visible
     * holder when the selection changes.
     */
    public void updateSelection(int selection) {
        if (getAdapterPosition() == selection) {
            labelView.setTextColor(selectedColor);
        } else {
            labelView.setTextColor(normalColor);
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (listener != null) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while a layout is pending,
            // so the listener can receive -1.
            listener.onLabelClick(getAdapterPosition());
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Receives the adapter position of the tapped label.
     */
    public interface OnLabelClickListener {
        void onLabelClick(int selection);
    }
}
