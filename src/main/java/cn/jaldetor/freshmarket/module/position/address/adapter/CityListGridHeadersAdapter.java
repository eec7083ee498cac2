/*
 * Fills a sectioned city grid from the presenter's list of supported cities, which it reads again
 * on every call instead of keeping a copy. Each cell shows a city's name, and each section header
 * shows the areaName of the city at that position. Cities are grouped by their ordering value.
 * Tapping a cell looks up the city at that position and passes it to the presenter's selectCity.
 */
package cn.jaldetor.freshmarket.module.position.address.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.jaldetor.freshmarket.module.position.R;
import cn.jaldetor.freshmarket.module.position.address.bean.SupportCity;
import cn.jaldetor.freshmarket.module.position.address.presenter.SupportCityPresenter;
import cn.jaldetor.freshmarket.module.position.address.view.SupportCityActivity;
import cn.jaldetor.freshmarket.module.position.address.widget.headergridview.SectionListAdapter;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * The adapter of SupportCity mGridView.
 */
public class CityListGridHeadersAdapter extends BaseAdapter implements SectionListAdapter {
    private Context context;
    /**
     * Owns the city list. Count and items are read live from it, so a change to the list shows
     * only after the grid is told to redraw.
     */
    private SupportCityPresenter presenter;
    private LayoutInflater inflater;

    public CityListGridHeadersAdapter(SupportCityActivity activity, SupportCityPresenter presenter) {
        this.context = activity;
        this.inflater = LayoutInflater.from(activity);
        this.presenter = presenter;
    }

    @Override
    public long getSectionId(int position) {
        // Cities that share an ordering value share a section id.
        return getCity(position).ordering;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        // A new view gets a holder stored as its tag. A recycled view reuses its holder, so
        // findViewById runs only once per view.
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = inflater.inflate(R.layout.position_item_support_city_header, parent, false);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_support_city_header_name);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        SupportCity supportCity = getCity(position);
        holder.nameView.setText(supportCity.areaName);
        return convertView;
    }

    @Override
    public int getCount() {
        return presenter.getCities().size();
    }

    @Override
    public Object getItem(int position) {
        return getCity(position);
    }

    public SupportCity getCity(int position) {
        return presenter.getCities().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContentViewHolder holder;
        if (convertView == null) {
            holder = new ContentViewHolder();
            convertView = inflater.inflate(R.layout.position_item_support_city_content, parent, false);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_support_city_name);
            convertView.setTag(holder);
        } else {
            holder = (ContentViewHolder) convertView.getTag();
        }
        SupportCity supportCity = getCity(position);
        holder.nameView.setText(supportCity.name);
        // A fresh listener is set on every bind, so a recycled cell reports the position it shows
        // now, not the one it showed first.
        holder.nameView.setOnClickListener(new OnItemClickListener(position));
        // Background and text color are set again on every bind, so a recycled cell never keeps
        // styling from an earlier row.
        holder.nameView.setBackgroundResource(R.drawable.position_selector_support_city_item);
        holder.nameView.setTextColor(context.getResources().getColor(R.color.black));
        return convertView;
    }

    @NBSInstrumented
    private class OnItemClickListener implements View.OnClickListener {
        /**
         * Fixed when the cell is bound, while the city is looked up again at click time from the
         * presenter's current list.
         */
        private int position;

        public OnItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            SupportCity supportCity = getCity(position);
            presenter.selectCity(supportCity);
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    public class ContentViewHolder {
        public TextView nameView;
    }

    public class HeaderViewHolder {
        public TextView nameView;
    }
}
