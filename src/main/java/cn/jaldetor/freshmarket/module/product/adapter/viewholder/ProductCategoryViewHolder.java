/*
 * Binds one category icon in a home-page category strip: bind sets the title and icon and forces
 * the item width to the given itemWidth. It also installs a click that routes to the given route
 * and records a statistics event with the adapter position and the passed index.
 */
package cn.jaldetor.freshmarket.module.product.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jaldetor.freshmarket.module.base.router.Router;
import cn.jaldetor.freshmarket.module.product.R;
import cn.jaldetor.freshmarket.module.product.statistics.ProductStatistics;
import cn.jaldetor.lib.image.ImageLoader;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class ProductCategoryViewHolder extends RecyclerView.ViewHolder {

    private ImageView icon;
    private TextView title;

    public ProductCategoryViewHolder(View itemView) {
        super(itemView);
        icon = (ImageView) itemView.findViewById(R.id.product_iv_categoy);
        title = (TextView) itemView.findViewById(R.id.product_tv_categoy);
    }

    public void bind(String categoTitle, String iconUrl, int itemWidth, final String route, final int jumpType, final int index) {
        title.setText(categoTitle);
        ImageLoader.with(icon).setUrl(iconUrl).into(icon);
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        // Items without params get RecyclerView.LayoutParams with wrap-content height; existing
        // params keep their height and take only the new width.
        if (null == params) {
            params = new RecyclerView.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            params.width = itemWidth;
        }
        itemView.setLayoutParams(params);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                Router.getInstance().route(route);
                // getAdapterPosition is read at click time, so it reflects the item's current
                // place in the adapter rather than its position at bind.
                ProductStatistics.getInstance().trackClickAdDiamond(getAdapterPosition(), index);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }
}
