/*
 * Binds AtomBean entries to inflated category rows and sizes each row to a fixed share of the
 * screen width. getColumns sets that share: 5 here, and subclasses such as HomePageBigAtomAdapter
 * override it. onBindViewHolder hands the holder the name, image, width, route, jump type and
 * position.
 */
package cn.jaldetor.freshmarket.module.product.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.jaldetor.freshmarket.module.base.utils.DeviceInfo;
import cn.jaldetor.freshmarket.module.product.R;
import cn.jaldetor.freshmarket.module.product.adapter.viewholder.ProductCategoryViewHolder;
import cn.jaldetor.freshmarket.module.product.bean.AtomBean;

import java.util.List;

/**
 * 全国品类(小atom): five icons a row, each opening its route.
 */
public class HomePageCategoryAdapter extends RecyclerView.Adapter<ProductCategoryViewHolder> {

    private final LayoutInflater inflater;
    private List<AtomBean> data;

    public HomePageCategoryAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setData(List<AtomBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /** Width of one item: the screen split in this many columns. */
    protected int getColumns() {
        return 5;
    }

    @NonNull
    @Override
    public ProductCategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ProductCategoryViewHolder(inflater.inflate(R.layout.product_item_category, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ProductCategoryViewHolder holder, int position) {
        AtomBean atom = data.get(position);
        // The width is the screen width divided by the column count in integer division. For
        // example, a 1080 px screen gives 216 px at 5 columns and 270 px at 4, and any leftover
        // pixels are dropped.
        holder.bind(atom.getName(), atom.getImage(), DeviceInfo.getScreenWidth() / getColumns(),
                atom.getRoute(), atom.getJumpType(), position);
    }

    @Override
    public int getItemCount() {
        // Null data counts as empty until setData is called.
        return data == null ? 0 : data.size();
    }
}
