/*
 * Feeds a ListView of search suggestions in which group-heading rows and product rows share one
 * flat list, told apart by each item's type. setItems or clearItems replaces the adapter's own
 * copy and redraws the list. getView inflates or recycles one of two row layouts according to that
 * type. A tap on a product row's text hands its display name to the registered
 * OnSuggestClickListener and then records the name in the saved search history, so the listener
 * must be set before rows can be tapped.
 */
package cn.jaldetor.freshmarket.module.product.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.jaldetor.freshmarket.module.base.utils.UserPrefsCache;
import cn.jaldetor.freshmarket.module.product.R;
import cn.jaldetor.freshmarket.module.product.search.bean.SearchBeans;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class SearchSuggestAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * The adapter's own list: setItems copies into it rather than keeping the caller's list, so
     * later changes to the caller's list are not shown until setItems is called again.
     */
    private List<SearchBeans.SearchSuggestItem> items = new ArrayList<>();
    private LayoutInflater inflater;
    private OnSuggestClickListener listener;

    public SearchSuggestAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setListener(OnSuggestClickListener listener) {
        this.listener = listener;
    }

    /**
     * Clearing first makes the new list replace the old one rather than append to it; items must
     * not be null, since addAll throws on null.
     */
    public void setItems(List<SearchBeans.SearchSuggestItem> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * The two view types match the two Item_type values, 0 and 1, which getItemViewType returns
     * unchanged. ListView needs every type to lie between 0 and this count minus one, so items may
     * carry only these two values.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getItemType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int itemViewType = getItemViewType(position);
        ItemViewHolder itemHolder = null;
        TitleViewHolder titleHolder = null;

        SearchBeans.SearchSuggestItem item = items.get(position);

        // ListView only hands back a convertView built for the same view type, so the tag cast
        // below always finds a holder of the matching kind.
        if (itemViewType == SearchBeans.SearchSuggestItem.Item_type.T_GROUP_TITLE) {
            if (convertView == null) {
                titleHolder = new TitleViewHolder();
                convertView = inflater.inflate(R.layout.product_item_search_suggest_title_layout, null);

                titleHolder.titleView = (TextView) convertView.findViewById(R.id.suggestTitle);

                convertView.setTag(titleHolder);
            } else {
                titleHolder = (TitleViewHolder) convertView.getTag();
            }

            titleHolder.titleView.setText(item.getGroupTitle());

        } else if (itemViewType == SearchBeans.SearchSuggestItem.Item_type.T_ITEM) {
            if (convertView == null) {
                itemHolder = new ItemViewHolder();
                convertView = inflater.inflate(R.layout.product_item_search_suggest_layout, null);

                itemHolder.contentView = (TextView) convertView.findViewById(R.id.suggestContent);
                itemHolder.dividerView = convertView.findViewById(R.id.line_view);
                itemHolder.soldOutView = convertView.findViewById(R.id.sellOutToday); //售罄
                itemHolder.deliveryTomorrowView = convertView.findViewById(R.id.deveryTomorrow); // 明日配送

                // The listener is set once, when the row is created; the tag set on each bind
                // tells onClick which item the recycled row shows now.
                itemHolder.contentView.setOnClickListener(this);

                convertView.setTag(itemHolder);
            } else {
                itemHolder = (ItemViewHolder) convertView.getTag();
            }

            itemHolder.contentView.setText(item.getDisplayName());
            itemHolder.contentView.setTag(item);
            // The sold-out marker shows for any stock of zero or below; the next-day marker is
            // hidden in both branches.
            if (item.getStock() <= 0){ //stock  小于等于0是售罄
                itemHolder.soldOutView.setVisibility(View.VISIBLE);
                itemHolder.deliveryTomorrowView.setVisibility(View.GONE);
            }else { // stock 大于 0时 是正常购买
                itemHolder.soldOutView.setVisibility(View.GONE);
                itemHolder.deliveryTomorrowView.setVisibility(View.GONE);
            }

            // The divider is hidden under the last row of each group. For rows [title, a, b,
            // title, c], a shows its divider, b hides it because a title follows, and c hides it
            // because it is last. Checking the end first keeps position + 1 in range, and
            // INVISIBLE keeps every row the same height.
            if (position == items.size() - 1 || items.get(position + 1).getItemType() == SearchBeans.SearchSuggestItem.Item_type.T_GROUP_TITLE) {
                itemHolder.dividerView.setVisibility(View.INVISIBLE);
            } else {
                itemHolder.dividerView.setVisibility(View.VISIBLE);
            }
        }


        return convertView;
    }

    @Override
    public void onClick(View v) {

        NBSEventTraceEngine.onClickEventEnter(v, this);
        int i = v.getId();
        // Only the content text is given this listener, so the id check matches every click routed
        // here; its tag holds the item bound most recently.
        if (i == R.id.suggestContent) {
            SearchBeans.SearchSuggestItem item = (SearchBeans.SearchSuggestItem) v.getTag();
            // The listener is told first, and only then is the same name added to the search
            // history.
            listener.onSuggestClick(item.getDisplayName());
            UserPrefsCache.addSearchHistory(item.getDisplayName());

        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private class ItemViewHolder {
        TextView contentView;
        View soldOutView; //售罄
        View dividerView;
        View deliveryTomorrowView; //明日配送
    }

    private class TitleViewHolder {
        TextView titleView;
    }

    public interface OnSuggestClickListener {
        void onSuggestClick(String keyword);
    }

}
