package cn.jaldetor.freshmarket.module.base.widget.banner.view;

import android.content.Context;
import android.view.View;

/**
 * Makes and fills the view of one banner page.
 */
public interface BannerViewCreator<T> {
    View createView(Context context);

    void bindView(Context context, int position, T data);
}
