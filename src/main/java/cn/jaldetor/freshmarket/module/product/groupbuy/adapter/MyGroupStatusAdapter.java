/*
 * Shows the user's group-buy orders, or, when there are none, an empty-state view followed by
 * recommended products. When any groups are present, every row is a group status card and the
 * product list is not shown. With no groups, position 0 is the empty view, position 1 is a
 * recommendation header and later positions map to products. getItemViewType returns in hex the
 * same numbers that onCreateViewHolder tests in decimal: 0x2711 is 10001, 0x2712 is 10002 and
 * 0x2713 is 10003. Setting or appending either list refreshes every row.
 */
package cn.jaldetor.freshmarket.module.product.groupbuy.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.base.adapter.viewHolder.EmptyViewHolder;
import cn.jaldetor.freshmarket.module.base.adapter.viewHolder.EmptyViewHolderFactory;
import cn.jaldetor.freshmarket.module.product.R;
import cn.jaldetor.freshmarket.module.product.groupbuy.adapter.viewholder.GroupProductViewHolder;
import cn.jaldetor.freshmarket.module.product.groupbuy.adapter.viewholder.GroupRecommendHeaderViewHolder;
import cn.jaldetor.freshmarket.module.product.groupbuy.adapter.viewholder.MyGroupStatusViewHolder;
import cn.jaldetor.freshmarket.module.product.groupbuy.bean.GroupBuyBean;
import cn.jaldetor.freshmarket.module.product.groupbuy.bean.GroupProductBean;

import java.util.ArrayList;
import java.util.List;

public class MyGroupStatusAdapter extends RecyclerView.Adapter {

    /**
     * A null or empty list means no groups, which switches the adapter to the empty view plus
     * recommendations.
     */
    private List<GroupBuyBean.GroupListBean> groupList;
    private List<GroupProductBean> productList;

    public void setGroupList(List<GroupBuyBean.GroupListBean> groupList) {
        this.groupList = groupList;
        notifyDataSetChanged();
    }

    /**
     * Adds into the list currently held, which may be the very list object passed to setGroupList,
     * so that list must accept additions.
     */
    public void appendGroupList(List<GroupBuyBean.GroupListBean> groupList) {
        if (StringUtils.isEmptyCollection(groupList)) {
            return;
        }

        // Created lazily so that appending works even when no list was set.
        if (this.groupList == null) {
            this.groupList = new ArrayList<>();
        }
        int index = this.groupList.size();
        this.groupList.addAll(groupList);
        // With no groups before, the empty view and the recommendations give way to the groups.
        notifyDataSetChanged();
    }

    public void setProductList(List<GroupProductBean> productList) {
        this.productList = productList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // 10000 (0x2710), the type for group rows, falls through to the final branch.
        if (viewType == 10001) {
            viewHolder = EmptyViewHolderFactory.create(parent);
        } else if (viewType == 10002) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_vh_header_recommend, parent, false);
            viewHolder = new GroupRecommendHeaderViewHolder(view);
        } else if (viewType == 10003) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_vh_group_product, parent, false);
            viewHolder = new GroupProductViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_item_group_status, parent, false);
            viewHolder = new MyGroupStatusViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The empty view is made tall only when recommended products follow it.
        if (holder instanceof MyGroupStatusViewHolder) {
            ((MyGroupStatusViewHolder) holder).bindGroup(getGroupItem(position));
        } else if (holder instanceof EmptyViewHolder) {
            ((EmptyViewHolder) holder).setTallHeight(getProductCount() > 0);
            ((EmptyViewHolder) holder).setIconResource(R.drawable.base_icon_empty_search);
            ((EmptyViewHolder) holder).setHintResource(R.string.product_group_empty_hint);
        } else if (holder instanceof GroupProductViewHolder) {
            ((GroupProductViewHolder) holder).bindProduct(getProductItem(position), getItemCount());
        }
    }

    // 位置 0 为空视图，位置 1 为推荐头部，商品从位置 2 开始
    private GroupProductBean getProductItem(int position) {
        // Offset by the empty view and the header, so with 3 products, positions 2 to 4 read
        // indices 0 to 2.
        return productList.get(position - 2);
    }

    public GroupBuyBean.GroupListBean getGroupItem(int position) {
        // Returns null for positions outside the group list.
        return (position >= 0 && position < getGroupCount()) ? groupList.get(position) : null;
    }

    @Override
    public int getItemCount() {
        // Without groups, the count is the empty view plus getProductCount, which already includes
        // the header. So 3 products give 1 + 4 = 5 rows, and no products give the empty view
        // alone.
        return getGroupCount() == 0 ? (getProductCount() + 1) : getGroupCount();
    }

    private int getProductCount() {
        // The extra 1 counts the recommendation header, so the header appears only when there is
        // at least one product.
        return StringUtils.isEmptyCollection(productList) ? 0 : productList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Types follow the no-group layout that getItemCount produces. Once any group exists,
        // every position is a group row.
        if (getGroupCount() == 0) {
            if (position == 0){
                return 0x2711;
            } else if(position == 1) {
                return 0x2712;
            } else {
                return 0x2713;
            }
        }
        return 0x2710;
    }

    private int getGroupCount() {
        return groupList == null ? 0 : groupList.size();
    }
}
