/*
 * Wraps another RecyclerView adapter and shows extra header views before its items and footer
 * views after them, so positions run headers, then wrapped items, then footers. Each extra view
 * gets its own negative view type, counting up from -1024 for headers and from -2048 for footers,
 * and onCreateViewHolder turns that type back into a list index. Call attachToRecyclerView after
 * the layout manager is set so grid and staggered layouts make the extras full width. Every add or
 * visibility change calls notifyDataSetChanged.
 */
package cn.jaldetor.freshmarket.module.base.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView的Adapter包装类
 * 可以给原Adapter添加Header和Footer。
 */
public class WrapAdapter<T extends RecyclerView.Adapter> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The wrapped adapter's positions are shifted by the header count everywhere.
     */
    private final T wrappedAdapter;

    /**
     * Headers in display order; entry i gets view type i - 1024.
     */
    private ArrayList<ExtraViewInfo> headerViews = new ArrayList<>();

    private ArrayList<ExtraViewInfo> footerViews = new ArrayList<>();

    /**
     * Set by attachToRecyclerView for a staggered grid and never cleared; wrapHolder then gives
     * extra views full-span layout params.
     */
    private boolean staggered;

    /**
     * Constructor
     *
     * @param wrappedAdapter Adapter
     */
    public WrapAdapter(T wrappedAdapter) {
        this.wrappedAdapter = wrappedAdapter;
    }

    public T getWrappedAdapter() {
        return wrappedAdapter;
    }

    /**
     * 添加Header
     *
     * @param view View
     */
    public void addHeaderView(View view) {
        if (view == null) {
            throw new IllegalArgumentException("the view to add must not be null!");
        }

        ExtraViewInfo info = new ExtraViewInfo();
        info.view = view;
        // The first header gets -1024 and the second gets -1023. The wrapped adapter's own view
        // types must stay outside these ranges, or onCreateViewHolder treats them as extra views.
        info.viewType = headerViews.size() - 1024;
        headerViews.add(info);

        notifyDataSetChanged();
    }

    /**
     * 添加Footer
     *
     * @param view View
     */
    public void appendFooterView(View view, boolean isReverse) {
        if (view == null) {
            throw new IllegalArgumentException("the view to add must not be null!");
        }

        ExtraViewInfo info = new ExtraViewInfo();
        info.view = view;
        info.viewType = footerViews.size() - 2048;
        footerViews.add(info);

        // With isReverse, every footer is renumbered so entry i gets size - 2049 - i. For three
        // footers, entries 0, 1 and 2 get -2046, -2047 and -2048, and onCreateViewHolder maps
        // -2046 back to entry 2, so the footers show newest first.
        if (isReverse) {
            for (int i = 0; i < footerViews.size(); i++) {
                ExtraViewInfo mInfo = footerViews.get(i);
                mInfo.viewType = footerViews.size() - 2048 - i - 1;
            }
        }

        notifyDataSetChanged();
    }

    /**
     * 添加Footer
     *
     * @param view View
     */
    public void addFooterView(View view) {
        appendFooterView(view, false);
    }

    /**
     * 获取HeaderView集合
     */
    public List<View> getHeaderViews() {
        List<View> result = new ArrayList<>(getHeaderCount());

        for (ExtraViewInfo info : headerViews) {
            result.add(info.view);
        }
        return result;
    }

    /**
     * 获取FooterView集合
     */
    public List<View> getFooterViews() {
        List<View> result = new ArrayList<>(getHeaderCount());

        for (ExtraViewInfo info : footerViews) {
            result.add(info.view);
        }
        return result;
    }

    /**
     * 跟RecyclerView关联
     */
    public void attachToRecyclerView(RecyclerView recyclerView) {
        // Replaces any existing span lookup: header and footer positions take the full span count,
        // and every other item takes one span.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {

            // 如果包装的是GridLayoutManager
            final GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    boolean isHeaderOrFooter = isHeaderItem(position) || isFooterItem(position);
                    return isHeaderOrFooter ? layoutManager.getSpanCount() : 1;
                }
            });
        }

        // StaggeredGridLayoutManager
        if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            staggered = true;
        }
    }

    /**
     * 设置Header的显隐
     *
     * @param visible true显示, false隐藏
     */
    public void setHeadersVisible(boolean visible) {
        for (ExtraViewInfo info : headerViews) {
            // GONE only hides the view; the item still counts in getItemCount.
            info.view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        notifyDataSetChanged();
    }

    /**
     * 设置Footer的显隐
     *
     * @param visible true显示, false隐藏
     */
    public void setFootersVisible(boolean visible) {
        for (ExtraViewInfo info : footerViews) {
            info.view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        notifyDataSetChanged();
    }

    /**
     * Header的数量
     */
    public int getHeaderCount() {
        return headerViews.size();
    }

    /**
     * Footer的数量
     */
    public int getFooterCount() {
        return footerViews.size();
    }

    /**
     * 根据viewType判断是否是HeaderView
     */
    private boolean isHeaderIndex(int index) {
        // With two headers this accepts -1024 and -1023.
        return index < headerViews.size() - 1024 && index >= -1024;
    }

    /**
     * 根据viewType判断是否是FooterView
     */
    private boolean isFooterIndex(int index) {
        // With two footers this accepts -2048 and -2047.
        return index < footerViews.size() - 2048 && index >= -2048;
    }

    /**
     * 根据position判断是否是HeaderView
     */
    private boolean isHeaderItem(int position) {
        return position < headerViews.size();
    }

    /**
     * 根据position判断是否是FooterView
     */
    private boolean isFooterItem(int position) {
        // With 2 headers and 5 wrapped items, positions 7 and above are footers.
        return position >= (headerViews.size() + wrappedAdapter.getItemCount());
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        if (isHeaderIndex(viewType)) {
            // viewType + 1024 is already the non-negative list index; -1023 gives entry 1.
            int index = Math.abs(viewType + 1024);
            ExtraViewInfo headerInfo = headerViews.get(index);
            return wrapHolder(headerInfo.view);
        }

        if (isFooterIndex(viewType)) {
            int index = Math.abs(viewType + 2048);
            ExtraViewInfo footerInfo = footerViews.get(index);
            return wrapHolder(footerInfo.view);
        }

        // Types outside both ranges belong to the wrapped adapter, which creates its own holder.
        holder = wrappedAdapter.onCreateViewHolder(parent, viewType);


        return holder;
    }

    /**
     * 包装View成ViewHolder
     *
     * @param view View
     */
    private RecyclerView.ViewHolder wrapHolder(View view) {
        if (staggered) {
            // Staggered grids read full span from each item's layout params, so these params
            // replace whatever the view had.
            StaggeredGridLayoutManager.LayoutParams lp = new StaggeredGridLayoutManager.LayoutParams(StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT,
                    StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);
            lp.setFullSpan(true);
            view.setLayoutParams(lp);
        }

        // ViewHolder is abstract, so an empty anonymous subclass wraps the view.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // 不处理HeaderType和FooterType
        if (position < headerViews.size()) {
            // Extra views are fixed, so there is nothing to bind for them.
            return;
        }
        if (position >= headerViews.size() + wrappedAdapter.getItemCount()) {
            return;
        }

        // With 2 headers, position 3 binds wrapped item 1.
        wrappedAdapter.onBindViewHolder(holder, position - headerViews.size());
    }

    @Override
    public int getItemCount() {
        // With 2 headers, 5 wrapped items and 1 footer this returns 8.
        return headerViews.size() + wrappedAdapter.getItemCount() + footerViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderItem(position)) {
            return headerViews.get(position).viewType;
        }

        // 最后几个可能是FooterType
        if (isFooterItem(position)) {
            // With 2 headers and 5 items, position 8 reads footer entry 1.
            int footerIndex = position - headerViews.size() - wrappedAdapter.getItemCount();
            return footerViews.get(footerIndex).viewType;
        }

        // The wrapped adapter is asked with the shifted position.
        return wrappedAdapter.getItemViewType(position - headerViews.size());
    }

    /**
     * Pairs an extra view with the view type it got when added, or when reversed footers were
     * renumbered.
     */
    public class ExtraViewInfo {
        public View view;
        public int viewType;
    }
}
