/*
 * Drives a RecyclerView of mixed home-page, category and search cells from one list of
 * BaseCellBean, plus one trailing footer row whenever that list is non-empty. getItemViewType
 * picks each row's number from the cell's own type, or from a ViewTypeProvider for product cells.
 * onCreateViewHolder and onBindViewHolder switch on that same number to choose the layout, the
 * holder class and the bean class to cast to. Group key, tab id, click listener and span count are
 * copied into product holders only when those holders are created, so they need to be set before
 * rows are shown. The same cell list is handed to the sticky-header code through getItems.
 */
package cn.jaldetor.freshmarket.module.product.adapter;

import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IModel;
import cn.jaldetor.freshmarket.module.product.R;
import cn.jaldetor.freshmarket.module.product.adapter.viewholder.ActivieViewHolder;
import cn.jaldetor.freshmarket.module.product.adapter.viewholder.HPPBannerViewHolder;
import cn.jaldetor.freshmarket.module.product.adapter.viewholder.HPPFooterViewHolder;
import cn.jaldetor.freshmarket.module.product.adapter.viewholder.HPPSecondBannerHolder;
import cn.jaldetor.freshmarket.module.product.adapter.viewholder.HomePageBigAtomViewHolder;
import cn.jaldetor.freshmarket.module.product.adapter.viewholder.NationWideCategoryViewHolder;
import cn.jaldetor.freshmarket.module.product.adapter.viewholder.NationWideSeckillViewHolder;
import cn.jaldetor.freshmarket.module.product.adapter.viewholder.ProductViewHolder;
import cn.jaldetor.freshmarket.module.product.adapter.viewholder.SearchHisViewHolder;
import cn.jaldetor.freshmarket.module.product.adapter.viewholder.SearchHotViewHolder;
import cn.jaldetor.freshmarket.module.product.adapter.viewholder.SearchNullViewHolder;
import cn.jaldetor.freshmarket.module.product.adapter.viewholder.SearchTitleViewHolder;
import cn.jaldetor.freshmarket.module.product.adapter.viewholder.SecondCategoryViewHolder;
import cn.jaldetor.freshmarket.module.product.bean.ActiveBean;
import cn.jaldetor.freshmarket.module.product.bean.BaseCellBean;
import cn.jaldetor.freshmarket.module.product.bean.BigAtom;
import cn.jaldetor.freshmarket.module.product.bean.NationWideSeckillBean;
import cn.jaldetor.freshmarket.module.product.bean.NormalProductBean;
import cn.jaldetor.freshmarket.module.product.bean.SecondGroupListBean;
import cn.jaldetor.freshmarket.module.product.bean.SmallAtom;
import cn.jaldetor.freshmarket.module.product.listener.GroupClickListener;
import cn.jaldetor.freshmarket.module.product.listener.ImageCallback;
import cn.jaldetor.freshmarket.module.product.listener.ItemClickListener;
import cn.jaldetor.freshmarket.module.product.search.bean.HotBean;
import cn.jaldetor.freshmarket.module.product.stickyheaders.interfaces.HeaderItemsProvider;

import java.util.ArrayList;
import java.util.List;

public class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements HeaderItemsProvider {

    /**
     * Column count copied into each product holder at creation; stays 2 unless setSpanCount is
     * called first.
     */
    private int spanCount = 2;
    private String groupKey;
    private String tabId;
    private String pageSource;
    /**
     * Footer state given to the footer holder on bind; changing it via setFooterStatus redraws
     * nothing until refreshFooter or another refresh runs.
     */
    private int footerStatus;
    private LayoutInflater inflater;
    /**
     * Null until setCells runs; getCellCount treats null as zero cells, so an unset adapter shows
     * no rows and no footer.
     */
    private List<BaseCellBean> cells;
    private ImageCallback itemClickListener;
    private ItemClickListener<String> searchListener;
    private ViewTypeProvider viewTypeProvider;
    /**
     * Null until bindLifecycle runs, and product holders then receive null on bind.
     */
    private IModel.ModelCallback lifecycleModel;
    private GroupClickListener secondCategoryListener;

    /**
     * Fixed at construction: picks the layout for type 8 rows and is passed to every product bind.
     */
    private boolean promotionMode;

    public ProductAdapter(Context context, boolean promotionMode) {
        inflater = LayoutInflater.from(context);
        this.promotionMode = promotionMode;
    }

    public void setSearchListener(ItemClickListener<String> searchListener) {
        this.searchListener = searchListener;
    }

    public void setViewTypeProvider(ViewTypeProvider viewTypeProvider) {
        this.viewTypeProvider = viewTypeProvider;
    }

    public void setSpanCount(int count) {
        spanCount = count;
    }

    public void setPageSource(String source) {
        pageSource = source;
    }

    public void setTabId(String id) {
        tabId = id;
    }

    public void setSecondCategoryListener(GroupClickListener listener) {
        this.secondCategoryListener = listener;
    }

    /**
     * Wraps the lifecycle in a ModelCallback whose begin, finish and failure hooks do nothing, so
     * only getLifecycle carries data; holders bound earlier keep the old callback until they are
     * bound again.
     */
    public void bindLifecycle(final Lifecycle lifecycle) {
        lifecycleModel = new IModel.ModelCallback() {
            @Override
            public void onBegin() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {

            }

            @Override
            public Lifecycle getLifecycle() {
                return lifecycle;
            }
        };
    }

    /**
     * A null argument becomes an empty list, giving zero rows and no footer; a non-null list is
     * kept by reference, not copied, so the caller's later edits to it show up on the next
     * refresh.
     */
    public void setCells(List<BaseCellBean> cellBeans) {
        cells = null == cellBeans ? new ArrayList<>() : cellBeans;
        notifyDataSetChanged();
    }

    public void setGroupKey(String key) {
        groupKey = key;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View view;

        switch (viewType) {
            case 1:
                view = inflater.inflate(R.layout.product_item_homepage_product_banner, parent, false);
                viewHolder = new HPPBannerViewHolder(view);
                break;
            case 2:
                view = inflater.inflate(R.layout.product_layout_big_atom, parent, false);
                viewHolder = new HomePageBigAtomViewHolder(view);
                break;
            case 3:
                view = inflater.inflate(R.layout.product_item_nationwide_category, parent, false);
                viewHolder = new NationWideCategoryViewHolder(view);
                break;
            case 4:
                view = inflater.inflate(R.layout.product_item_homepage_second_banner, parent, false);
                viewHolder = new HPPSecondBannerHolder(view);
                break;
            case 5:
                view = inflater.inflate(R.layout.product_item_homepage_seckill, parent, false);
                viewHolder = new NationWideSeckillViewHolder(view);
                break;
            // Product types 6, 7 and 8 read groupKey, tabId, itemClickListener and spanCount here,
            // once per holder; setting them later does not reach holders already created.
            case 6:
                view = inflater.inflate(R.layout.product_item_homepage_active_product, parent, false);
                viewHolder = new ProductViewHolder(view);
                ((ProductViewHolder) viewHolder).setGroupKey(groupKey);
                ((ProductViewHolder) viewHolder).setTabId(tabId);
                ((ProductViewHolder) viewHolder).setItemClickListener(itemClickListener);
                ((ProductViewHolder) viewHolder).setSpanCount(spanCount);
                break;
            case 7:
                view = inflater.inflate(R.layout.product_item_homepage_active_product, parent, false);
                viewHolder = new ProductViewHolder(view);
                ((ProductViewHolder) viewHolder).setGroupKey(groupKey);
                ((ProductViewHolder) viewHolder).setItemClickListener(itemClickListener);
                ((ProductViewHolder) viewHolder).setTabId(tabId);
                ((ProductViewHolder) viewHolder).setSpanCount(spanCount);
                break;
            case 8:
                // Only type 8 swaps to the promotion layout; types 6 and 7 use the active-product
                // layout in both modes.
                view = promotionMode ? inflater.inflate(R.layout.product_item_homepage_product_promotion, parent, false) :
                        inflater.inflate(R.layout.product_item_homepage_product, parent, false);
                viewHolder = new ProductViewHolder(view);
                ((ProductViewHolder) viewHolder).setGroupKey(groupKey);
                ((ProductViewHolder) viewHolder).setTabId(tabId);
                ((ProductViewHolder) viewHolder).setItemClickListener(itemClickListener);
                ((ProductViewHolder) viewHolder).setSpanCount(spanCount);
                break;
            case 9:
                view = inflater.inflate(R.layout.product_second_category, parent, false);
                viewHolder = new SecondCategoryViewHolder(view);
                break;
            case 10:
                view = inflater.inflate(R.layout.product_item_active, parent, false);
                viewHolder = new ActivieViewHolder(view);
                break;
            case 11:
                view = inflater.inflate(R.layout.product_item_search_hot, parent, false);
                viewHolder = new SearchHotViewHolder(view);
                break;
            case 12:
                view = inflater.inflate(R.layout.product_item_search_his, parent, false);
                viewHolder = new SearchHisViewHolder(view);
                break;
            case 13:
                view = inflater.inflate(R.layout.product_item_search_recommend_title, parent, false);
                viewHolder = new SearchTitleViewHolder(view);
                break;
            case 15:
                view = inflater.inflate(R.layout.product_item_search_none, parent, false);
                viewHolder = new SearchNullViewHolder(view);
                break;
            case 2000:
                view = inflater.inflate(R.layout.product_item_homepage_product_footer, parent, false);
                viewHolder = new HPPFooterViewHolder(view);
                break;
            // An empty plain View keeps an unknown type from crashing creation; onBindViewHolder
            // binds nothing for it.
            default:
                viewHolder = new ViewHolder(new View(parent.getContext()));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        BaseCellBean cellBean = getCell(position);
        switch (viewType) {
            case 1:
                ((HPPBannerViewHolder) holder).bind(cellBean);
                break;
            case 2:
                ((HomePageBigAtomViewHolder) holder).bindAtoms(((BigAtom) cellBean).getBigAtom());
                break;
            case 3:
                ((NationWideCategoryViewHolder) holder).bind(((SmallAtom) cellBean).getSmallAtom());
                break;
            case 4:
                ((HPPSecondBannerHolder) holder).bind(cellBean);
                break;
            case 5:
                ((NationWideSeckillViewHolder) holder).bind(((NationWideSeckillBean) cellBean).getScekillTimeList(), searchListener);
                break;
            // The type passed on is the one after any ViewTypeProvider override, not necessarily
            // the cell's own type.
            case 6:
                ((ProductViewHolder) holder).bind(promotionMode, (NormalProductBean) cellBean, pageSource, getItemViewType(position));
                ((ProductViewHolder) holder).setLifecycleModel(lifecycleModel);
                break;
            case 7:
                ((ProductViewHolder) holder).bind(promotionMode, (NormalProductBean) cellBean, pageSource, getItemViewType(position));
                ((ProductViewHolder) holder).setLifecycleModel(lifecycleModel);
                break;
            case 8:
                ((ProductViewHolder) holder).bind(promotionMode, (NormalProductBean) cellBean, pageSource, getItemViewType(position));
                ((ProductViewHolder) holder).setLifecycleModel(lifecycleModel);
                break;
            case 9:
                ((SecondCategoryViewHolder) holder).bind(((SecondGroupListBean) cellBean).getSecondCategoryList(),
                        cellBean.getGroupId(), secondCategoryListener, position);
                break;
            case 10:
                ((ActivieViewHolder) holder).bind((ActiveBean) cellBean);
                break;
            case 11:
                ((SearchHotViewHolder) holder).bind((HotBean) cellBean);
                break;
            case 12:
                ((SearchHisViewHolder) holder).bind((HotBean) cellBean);
                break;
            case 13:
                ((SearchTitleViewHolder) holder).bind((HotBean) cellBean);
                break;
            case 15:
                ((SearchNullViewHolder) holder).bind((HotBean) cellBean);
                break;
            // The footer row has no cell, since getCell returns null at that position; only
            // footerStatus is applied.
            case 2000:
                ((HPPFooterViewHolder) holder).setState(footerStatus);
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        int itemCount = getCellCount();
        return 0 == itemCount ? itemCount : itemCount + getFooterCount();
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        if (position == getFooterPosition()) {
            viewType = 2000;
        } else {
            BaseCellBean cellBean = getCell(position);
            //商品单元可由 viewTypeProvider 指定视图类型
            if (null != viewTypeProvider && null != cellBean
                    && (cellBean.getCellType() == 6
                    || cellBean.getCellType() == 7
                    || cellBean.getCellType() == 8)) {
                viewType = viewTypeProvider.getCellType();
            } else {
                // A missing cell falls back to RecyclerView's default type 0, which
                // onCreateViewHolder turns into the blank placeholder.
                viewType = null == cellBean ? super.getItemViewType(position) : cellBean.getCellType();
            }
        }
        return viewType;
    }

    /**
     * Returns null for any position outside the list, including the footer position and negative
     * values.
     */
    public BaseCellBean getCell(int position) {
        return (position >= 0 && position < getCellCount()) ? cells.get(position) : null;
    }

    public void setFooterStatus(int status) {
        footerStatus = status;
    }

    public void refreshFooter() {
        // The guard avoids notifying position -1, which is what getFooterPosition yields for an
        // empty list.
        if (getItemCount() > 0) notifyItemChanged(getFooterPosition());
    }

    /**
     * List.remove throws IndexOutOfBoundsException for a position outside the list and fails if
     * setCells was never called; removing the last cell drops the footer too, since the item count
     * becomes 0.
     */
    public void removeCell(int ajustPosition) {
        cells.remove(ajustPosition);
        notifyItemRemoved(ajustPosition);
        // The full refresh after the removal notice rebinds every row, so positions handed to
        // holders at bind time, such as the one given to type 9 rows, match the shortened list.
        notifyDataSetChanged();
    }

    public void setItemClickListener(ImageCallback callback) {
        itemClickListener = callback;
    }

    private int getCellCount() {
        return null == cells ? 0 : cells.size();
    }

    private int getFooterCount() {
        // Exactly one footer row is reserved whenever there is at least one cell.
        return 1;
    }

    private int getFooterPosition() {
        // Equals the cell count when cells exist (5 cells gives footer position 5) and -1 when
        // empty, so no real position matches.
        return getItemCount() - getFooterCount();
    }

    @Override
    public List<?> getItems() {
        // Returns the cells without the footer row, and null if setCells has not run.
        return cells;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    /**
     * Lets the host choose one view type for all product cells, for example to switch their layout
     * at once.
     */
    public interface ViewTypeProvider {
        int getCellType();
    }

    /**
     * Placeholder holder with no bound data, used only for unrecognised view types.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
