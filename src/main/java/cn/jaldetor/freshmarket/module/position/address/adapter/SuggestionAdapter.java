/*
 * Lists address suggestions from the presenter, each with a title, an address, an icon and a
 * divider. The history flag picks the icon and decides whether the last row shows its divider.
 * Items are read live from the presenter's list on every call.
 */
package cn.jaldetor.freshmarket.module.position.address.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jaldetor.freshmarket.module.base.bean.TencentSuggestionAddress;
import cn.jaldetor.freshmarket.module.position.R;
import cn.jaldetor.freshmarket.module.position.address.presenter.SuggestionPresenter;

import java.util.List;

public class SuggestionAdapter extends BaseAdapter {
    private SuggestionPresenter presenter;
    private LayoutInflater inflater;
    private Context context;
    //是否展示定位历史地址
    private boolean history;

    public SuggestionAdapter(Context context, SuggestionPresenter presenter) {
        this.presenter = presenter;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        return getSuggestions().size();
    }

    @Override
    public Object getItem(int position) {
        return getAddress(position);
    }

    /**
     * Returns the presenter's item directly. An out-of-range position fails in the list lookup.
     */
    public TencentSuggestionAddress getAddress(int position) {
        return getSuggestions().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SuggestionViewHolder holder;
        if (convertView == null) {
            holder = new SuggestionViewHolder();
            convertView = inflater.inflate(R.layout.position_item_search_detail_address, null);
            holder.iconView = (ImageView) convertView.findViewById(R.id.iv_search_address_icon);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_search_address_title);
            holder.addressView = (TextView) convertView.findViewById(R.id.tv_search_address_address);
            holder.dividerView = convertView.findViewById(R.id.v_search_detail_address_divider);
            convertView.setTag(holder);
        } else {
            holder = (SuggestionViewHolder) convertView.getTag();
        }

        TencentSuggestionAddress address = getAddress(position);
        holder.titleView.setText(address.title);
        holder.addressView.setText(address.address);
        // A history item uses the history icon. Any other item uses the location icon.
        holder.iconView.setImageResource(history ? R.drawable.ic_history_address_logo :
                R.drawable.ic_location);

        // Every row but the last shows a divider, and the last row shows one only in history mode.
        // For example, with three items and history off, rows 0 and 1 show it and row 2 hides it.
        if (position == getCount() - 1) {
            if (getHistory()) {
                holder.dividerView.setVisibility(View.VISIBLE);
            } else {
                holder.dividerView.setVisibility(View.GONE);
            }
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Only changes the flag. Rows already drawn keep their icon and divider until they are bound
     * again.
     */
    public void setHistory(boolean history) {
        this.history = history;
    }

    public boolean getHistory() {
        return history;
    }

    public List<TencentSuggestionAddress> getSuggestions() {
        return presenter.getSuggestions();
    }

    private class SuggestionViewHolder {
        private ImageView iconView;
        private TextView titleView;
        private TextView addressView;
        private View dividerView;
    }
}
