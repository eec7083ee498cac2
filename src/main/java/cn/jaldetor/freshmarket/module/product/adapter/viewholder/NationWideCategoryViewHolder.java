/*
 * Shows the nation-wide category grid with a snap helper and a horizontal progress bar that
 * follows the list's scroll. The constructor wires the adapter, snap helper and progress helper
 * once. bind then picks the grid shape from the item count, toggles visibility and passes the
 * atoms to the adapter.
 */
package cn.jaldetor.freshmarket.module.product.adapter.viewholder;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.jaldetor.freshmarket.module.base.utils.CommonUtils;
import cn.jaldetor.freshmarket.module.base.utils.DimenUtils;
import cn.jaldetor.freshmarket.module.product.R;
import cn.jaldetor.freshmarket.module.product.adapter.HomePageCategoryAdapter;
import cn.jaldetor.freshmarket.module.product.bean.AtomBean;
import cn.jaldetor.freshmarket.module.product.helper.CategoryProgressHelper;
import cn.jaldetor.freshmarket.module.product.helper.CategorySnapHelper;
import cn.jaldetor.freshmarket.module.product.widget.HoriztionProgressView;

import java.util.List;

/**
 * @描述：全国品类ViewHolder
 */

public class NationWideCategoryViewHolder extends RecyclerView.ViewHolder {

    private RecyclerView categoryList;
    private HomePageCategoryAdapter adapter;
    private CategorySnapHelper snapHelper;
    private HoriztionProgressView progressView;
    private CategoryProgressHelper progressHelper;

    public NationWideCategoryViewHolder(View itemView) {
        super(itemView);
        categoryList = (RecyclerView) itemView.findViewById(R.id.rcv_category);
        categoryList.setLayoutManager(new GridLayoutManager(itemView.getContext(), 2, GridLayoutManager.HORIZONTAL, false));

        adapter = new HomePageCategoryAdapter(itemView.getContext());
        categoryList.setAdapter(adapter);

        snapHelper = new CategorySnapHelper();
        snapHelper.attachToRecyclerView(categoryList);

        progressView = (HoriztionProgressView) itemView.findViewById(R.id.hpv_category);
        // The progress bar line width is set to 15dp before the helper attaches to it.
        progressView.setLineWidth(DimenUtils.dpToPx(15));

        progressHelper = new CategoryProgressHelper(itemView.getContext());
        progressHelper.attachProgressView(categoryList, progressView);
    }

    public void bind(List<AtomBean> atoms) {
        if (!CommonUtils.isCollectionEmpty(atoms)) {
            // More than 10 items give two rows scrolling sideways, so 12 items form 6 columns. Up
            // to 10 items give five columns scrolling down, so 8 items give rows of 5 and 3. A new
            // layout manager is created on each bind.
            if (atoms.size() > 10) {
                categoryList.setLayoutManager(new GridLayoutManager(itemView.getContext(), 2, GridLayoutManager.HORIZONTAL, false));
            } else {
                categoryList.setLayoutManager(new GridLayoutManager(itemView.getContext(), 5, GridLayoutManager.VERTICAL, false));
            }
            itemView.setVisibility(View.VISIBLE);
        } else {
            itemView.setVisibility(View.GONE);
        }
        // This runs for empty or null lists too, after the item has been hidden.
        adapter.setData(atoms);
    }
}
