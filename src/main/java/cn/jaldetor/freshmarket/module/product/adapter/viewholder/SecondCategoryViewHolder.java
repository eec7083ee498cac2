/*
 * Hosts a horizontal list of second-level categories inside a product-list row. The constructor
 * builds a CenterLayoutManager and a HomePageSecondCategoryAdapter once and reuses them for every
 * bind. bind collapses the row to 1 px for an empty list and uses 45dp otherwise. It also wraps
 * the caller's GroupClickListener so that a tap first moves the selection through
 * setSelectedPosition and then forwards to the caller.
 */
package cn.jaldetor.freshmarket.module.product.adapter.viewholder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.jaldetor.freshmarket.module.base.utils.CommonUtils;
import cn.jaldetor.freshmarket.module.base.utils.DimenUtils;
import cn.jaldetor.freshmarket.module.product.R;
import cn.jaldetor.freshmarket.module.product.adapter.HomePageSecondCategoryAdapter;
import cn.jaldetor.freshmarket.module.product.bean.SecondGroupBean;
import cn.jaldetor.freshmarket.module.product.listener.GroupClickListener;
import cn.jaldetor.freshmarket.module.product.widget.CenterLayoutManager;

import java.util.List;

/**
 * 商品列表二级分类 viewholder
 */
public class SecondCategoryViewHolder extends RecyclerView.ViewHolder {
    private RecyclerView recyclerView;
    private HomePageSecondCategoryAdapter adapter;

    /**
     * Taken from itemView once; the same object is edited and reapplied on every bind.
     */
    private ViewGroup.LayoutParams layoutParams;

    public SecondCategoryViewHolder(View itemView) {
        super(itemView);

        layoutParams = itemView.getLayoutParams();
        recyclerView = (RecyclerView) itemView.findViewById(R.id.homepage_product_second_group);
        // 二级分类横向居中显示
        CenterLayoutManager layoutManager = new CenterLayoutManager(itemView.getContext(),
                LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new HomePageSecondCategoryAdapter(itemView.getContext());
        recyclerView.setAdapter(adapter);
    }

    public void bind(List<SecondGroupBean> groupBeanList, int type, GroupClickListener listener, final int groupPosition) {

        // A null or empty list clears the adapter and sets the row to 1 px high rather than 0.
        if (groupBeanList == null
                || CommonUtils.isCollectionEmpty(groupBeanList)) {
            adapter.setData((List<SecondGroupBean>) null);
            layoutParams.height = 1;
        } else {
            layoutParams.height = DimenUtils.dpToPx(45);
            adapter.setData(groupBeanList);
        }

        // Reapplying the edited params makes the new height take effect on a recycled row.
        itemView.setLayoutParams(layoutParams);

        adapter.setType(type);
        adapter.setGroupPosition(groupPosition);
        // A new wrapper is installed on every bind. It forwards this holder's recyclerView rather
        // than the one the adapter passed in, and a null caller listener only moves the selection.
        adapter.setOnGroupClickListener(new GroupClickListener() {
            @Override
            public void onGroupItemClick(int productPosition, RecyclerView recyclerView, SecondGroupBean SecondGroupBean, int categoryId) {
                setSelectedPosition(productPosition);

                if (listener != null) {
                    listener.onGroupItemClick(productPosition, SecondCategoryViewHolder.this.recyclerView, SecondGroupBean, categoryId);
                }
            }
        });
    }

    /**
     * Position -1 passes both checks, scrolls to the first item and is passed to the adapter
     * as-is.
     */
    public void setSelectedPosition(int position) {
        if (null == adapter) {
            return;
        }

        // Re-selecting the current item or a position at or past the item count does nothing.
        if (position == adapter.getSelectedPosition() || position >= adapter.getItemCount()) {
            return;
        }

        recyclerView.smoothScrollToPosition(position == -1 ? 0 : position);
        // The old position is read before the adapter changes, so both rows are redrawn. For
        // example, with 8 items, item 2 selected and position 5, the list scrolls to 5 and then
        // refreshes items 5 and 2.
        int oldPosition = adapter.getSelectedPosition();
        adapter.setSelectedPosition(position);
        adapter.notifyItemChanged(position);
        adapter.notifyItemChanged(oldPosition);
    }
}
