/*
 * Lists the presenter's nearby place search results as rows of title and address. It reads the
 * list from the presenter on every call and keeps no copy.
 */
package cn.jaldetor.freshmarket.module.position.address.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.jaldetor.freshmarket.module.base.bean.TencentSearchData;
import cn.jaldetor.freshmarket.module.position.R;
import cn.jaldetor.freshmarket.module.position.address.presenter.TencentSearchPresenter;

import java.util.List;

public class NearPoiAdapter extends BaseAdapter {

    private TencentSearchPresenter presenter;
    private Context context;
    private LayoutInflater inflater;

    public NearPoiAdapter(Context context, TencentSearchPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return getPois().size();
    }

    @Override
    public Object getItem(int position) {
        return getPois().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PoiViewHolder holder;
        if (convertView == null) {
            holder = new PoiViewHolder();
            // Rows are inflated once and then reused through the holder kept in the view's tag.
            convertView = inflater.inflate(R.layout.position_near_poi_layout, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.addressView = (TextView) convertView.findViewById(R.id.address);
            convertView.setTag(holder);
        } else {
            holder = (PoiViewHolder) convertView.getTag();
        }

        // Any exception while reading or casting the result is printed and swallowed. The row is
        // still returned, keeping whatever text it held before.
        try {
            TencentSearchData bean = (TencentSearchData) getPois().get(position);
            holder.titleView.setText(bean.title);
            holder.addressView.setText(bean.address);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * The presenter's current result list, read live by count, item and binding alike.
     */
    public List<TencentSearchData> getPois() {
        return presenter.getResults();
    }

    public class PoiViewHolder {
        private TextView titleView;
        private TextView addressView;
    }

}
