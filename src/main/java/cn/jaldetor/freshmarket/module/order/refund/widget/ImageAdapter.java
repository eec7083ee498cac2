/*
 * Subclasses decide how an image view is made and how an item's image goes into it; bind calls
 * both for each item, in list order.
 */
package cn.jaldetor.freshmarket.module.order.refund.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Fills a container with one image view per item.
 */
public abstract class ImageAdapter<T> {

    public abstract void loadImage(Context context, ImageView imageView, T item);

    protected abstract ImageView createImageView(Context context);

    public void bind(ViewGroup container, List<T> items, int imageSize) {
        // Clearing first means a second bind replaces the images instead of adding to them.
        container.removeAllViews();
        for (T item : items) {
            ImageView imageView = createImageView(container.getContext());
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(imageSize, imageSize);
            // Integer division, so a 60 px image gets a 7 px gap on its right.
            lp.rightMargin = imageSize / 8;
            container.addView(imageView, lp);
            loadImage(container.getContext(), imageView, item);
        }
    }
}
