/*
 * Hosts the suggestion list: a ListView backed by a SearchSuggestAdapter and fed from outside
 * through setItems. Tapping a suggestion starts a search with that keyword in the host
 * ProductSearchActivity. Hiding the fragment empties the list, so old suggestions are gone when it
 * is shown again.
 */
package cn.jaldetor.freshmarket.module.product.search.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.jaldetor.freshmarket.module.base.base.BaseFragment;
import cn.jaldetor.freshmarket.module.base.widgets.LoadMoreListView;
import cn.jaldetor.freshmarket.module.product.R;
import cn.jaldetor.freshmarket.module.product.interfaces.ProductDataContract;
import cn.jaldetor.freshmarket.module.product.search.ProductSearchActivity;
import cn.jaldetor.freshmarket.module.product.search.adapter.SearchSuggestAdapter;
import cn.jaldetor.freshmarket.module.product.search.bean.SearchBeans;
import cn.jaldetor.ui.multistatelayout.MultiStateLayout;

import java.util.List;

public class SearchSuggestFragment extends BaseFragment implements LoadMoreListView.OnLoadMoreListener, ProductDataContract.PlaceholderContract, SearchSuggestAdapter.OnSuggestClickListener, MultiStateLayout.OnRefreshListener {

    private ListView listView;
    private MultiStateLayout multiStateLayout;


    private SearchSuggestAdapter suggestAdapter;

    public static SearchSuggestFragment newInstance() {
        Bundle args = new Bundle();
        SearchSuggestFragment fragment = new SearchSuggestFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing the container with attachToRoot false gives the view the container's layout
        // params, but leaves attaching it to the fragment manager.
        return inflater.inflate(R.layout.product_fragment_search_suggest_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View view) {
        listView = view.findViewById(R.id.lv_search_suggest);
        multiStateLayout = view.findViewById(R.id.multi_state_layout_new);
        multiStateLayout.setOnRefreshListener(this);
        // This fragment is set as the adapter's listener, so suggestion taps arrive at
        // onSuggestClick.
        suggestAdapter = new SearchSuggestAdapter(context);
        suggestAdapter.setListener(this);
        listView.setAdapter(suggestAdapter);
    }

    /**
     * Only works after onViewCreated, because the adapter is created in initViews.
     */
    public void setItems(List<SearchBeans.SearchSuggestItem> items) {
        suggestAdapter.setItems(items);
    }

    @Override
    public void onLoadMore(LoadMoreListView listView) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
                // suggestAdapter stays null until initViews has run, so a hide that comes earlier
                // skips the clearing.
                if (suggestAdapter != null) {
                    suggestAdapter.clearItems();
                }
        }
        super.onHiddenChanged(hidden);
    }

    /**
     * The host activity must be a ProductSearchActivity, or the cast fails; 0 is passed unchanged
     * as startSearch's second argument.
     */
    @Override
    public void onSuggestClick(String keyword) {
        ((ProductSearchActivity) getActivity()).startSearch(keyword, 0);
    }
}
