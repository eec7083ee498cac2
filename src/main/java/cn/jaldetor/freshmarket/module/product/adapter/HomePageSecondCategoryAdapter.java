/*
 * Binds SecondGroupBean names into a row of text tabs built in code and reports taps to a
 * GroupClickListener along with the stored type. The selection is held as a position, with -1
 * meaning none. setSelectedPosition and clearSelection change it without notifying, so the caller
 * must refresh the rows to recolour them.
 */
package cn.jaldetor.freshmarket.module.product.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jaldetor.freshmarket.module.base.utils.DimenUtils;
import cn.jaldetor.freshmarket.module.product.bean.SecondGroupBean;
import cn.jaldetor.freshmarket.module.product.listener.GroupClickListener;

import java.util.List;

/**
 * 商品列表的二级分组: a horizontal row of group names; the selected one is highlighted, a tap
 * reports the group with the row's type.
 */
public class HomePageSecondCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private List<SecondGroupBean> data;
    private int type;
    private int groupPosition;
    /**
     * -1 never equals a row position, so no tab is highlighted at first.
     */
    private int selectedPosition = -1;
    private GroupClickListener groupClickListener;

    public HomePageSecondCategoryAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<SecondGroupBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setGroupPosition(int groupPosition) {
        this.groupPosition = groupPosition;
    }

    public void setOnGroupClickListener(GroupClickListener listener) {
        groupClickListener = listener;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        // Does not notify the adapter, so colours change only when rows are next bound.
        this.selectedPosition = selectedPosition;
    }

    public void clearSelection() {
        selectedPosition = -1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(DimenUtils.dpToPx(12), 0, DimenUtils.dpToPx(12), 0);
        // Wrap-content width with match-parent height sizes each tab to its text and to the height
        // of the row.
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new RecyclerView.ViewHolder(textView) {};
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        final SecondGroupBean bean = data.get(position);
        TextView textView = (TextView) holder.itemView;
        textView.setText(bean.getName());
        // Selection is by position, so after setData with a different list the same index stays
        // highlighted until the selection is changed.
        textView.setTextColor(position == selectedPosition ? 0xFFFF4891 : 0xFF333333);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (groupClickListener != null) {
                    // getAdapterPosition is read at tap time rather than using the bound position,
                    // so it stays correct after items move. It can be RecyclerView.NO_POSITION
                    // (-1) while the row is being removed. The second argument is always null
                    // here.
                    groupClickListener.onGroupItemClick(holder.getAdapterPosition(), null, bean, type);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Null data counts as empty.
        return data == null ? 0 : data.size();
    }
}
