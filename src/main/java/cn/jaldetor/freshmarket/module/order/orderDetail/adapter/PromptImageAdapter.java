/*
 * Maps each URL of a list to one FitWidthImageView row, reusing a recycled view only when it is
 * already of that type.
 */
package cn.jaldetor.freshmarket.module.order.orderDetail.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.jaldetor.freshmarket.module.base.widgets.BaseViewAdapter;
import cn.jaldetor.freshmarket.module.product.widget.FitWidthImageView;

import java.util.List;

/**
 * A product's prompt images (status tags), one full-width image a row of a VerticalListView.
 */
public class PromptImageAdapter extends BaseViewAdapter {

    private final List<String> images;
    private final Context context;

    public PromptImageAdapter(List<String> images, Context context) {
        // The list is kept by reference; a caller that changes it calls refresh to redraw.
        this.images = images;
        this.context = context;
    }

    @Override
    public View getView(ViewGroup parent, View convertView, int pos) {
        // A recycled view of any other type is dropped and a fresh image view is built.
        FitWidthImageView view = convertView instanceof FitWidthImageView ? (FitWidthImageView) convertView
                : new FitWidthImageView(context);
        view.setImageUrl(images.get(pos));
        return view;
    }

    @Override
    public int getCount() {
        // A null list gives no rows instead of failing.
        return images == null ? 0 : images.size();
    }

    public void refresh() {
        notifyDataSetChanged();
    }
}
