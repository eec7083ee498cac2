/*
 * Shows menu names as centred TextViews built in code, one row per MenuItem, and reports taps by
 * menu id to a FloatMenuLayout listener. The selection is kept as a menu id rather than a
 * position, so it follows the item if data is reordered. setData and setSelectedItemId each rebind
 * every row.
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
import cn.jaldetor.freshmarket.module.product.interfaces.MenuItem;
import cn.jaldetor.freshmarket.module.product.widget.FloatMenuLayout;

import java.util.List;

/**
 * 悬浮菜单: one row per menu item, the selected id highlighted; a tap reports the item's id.
 */
public class FloatMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private List<MenuItem> data;
    /**
     * -1 means nothing is selected. It matches no row unless some item's id is -1.
     */
    private int selectedItemId = -1;
    private FloatMenuLayout.MenuItemClickListener listener;

    public FloatMenuAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<MenuItem> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setSelectedItemId(int id) {
        selectedItemId = id;
        notifyDataSetChanged();
    }

    public void setOnMenuItemClickListener(FloatMenuLayout.MenuItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        // Padding is given in dp and converted to pixels, so rows keep the same size across screen
        // densities.
        textView.setPadding(DimenUtils.dpToPx(10), DimenUtils.dpToPx(8), DimenUtils.dpToPx(10), DimenUtils.dpToPx(8));
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // An anonymous holder is enough because the row is the TextView itself, reached through
        // itemView.
        return new RecyclerView.ViewHolder(textView) {};
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final MenuItem item = data.get(position);
        TextView textView = (TextView) holder.itemView;
        textView.setText(item.getMenuName());
        // Both colours are opaque ARGB values, and only the row whose id equals selectedItemId
        // gets the first one.
        textView.setTextColor(item.getMenuId() == selectedItemId ? 0xFFFF4891 : 0xFF333333);
        // Each bind replaces the click listener from the row's previous item, so a recycled view
        // reports the item it now shows.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at tap time, so a listener set after binding still
                // receives taps.
                if (listener != null) listener.onMenuItemClick(item.getMenuId());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Null data counts as empty, so the adapter can be attached before setData.
        return data == null ? 0 : data.size();
    }
}
