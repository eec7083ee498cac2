/*
 * Binds one brand-activity cell: bind sizes the image from the mryxw and mryxh values in the
 * activity's image URL. It then sets a click that routes to the activity and records a statistics
 * event, and finally loads the image. A null bean or null activity gets default sizing and a
 * cleared click listener, so a recycled holder never routes to a stale activity.
 */
package cn.jaldetor.freshmarket.module.product.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.base.utils.DeviceInfo;
import cn.jaldetor.freshmarket.module.base.utils.DimenUtils;
import cn.jaldetor.freshmarket.module.base.router.Router;
import cn.jaldetor.freshmarket.module.product.R;
import cn.jaldetor.freshmarket.module.product.bean.ActiveBean;
import cn.jaldetor.freshmarket.module.product.common.DisplayUtils;
import cn.jaldetor.freshmarket.module.product.statistics.ProductStatistics;
import cn.jaldetor.lib.image.ImageLoader;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * @描述：品牌活动
 */

public class ActivieViewHolder extends RecyclerView.ViewHolder {

    private ImageView image;

    public ActivieViewHolder(View itemView) {
        super(itemView);
        image = (ImageView) itemView.findViewById(R.id.product_iv_active);
    }

    public void bind(final ActiveBean data) {
        if (data == null || null == data.getActivity()) {
            // -1 and -2 are the values Android uses for MATCH_PARENT and WRAP_CONTENT.
            DisplayUtils.setViewSize(image, -1, -2);
            itemView.setOnClickListener(null);
            return;
        }

        //get mryxw/mryxh from url
        final ActiveBean.Active active = data.getActivity();
        int mryxw = StringUtils.getMryxwFromUrl(active.getImage());
        int mryxh = StringUtils.getMryxhFromUrl(active.getImage());
        if (mryxw <= 0 || mryxh <= 0) {
            DisplayUtils.setViewSize(image, -1, -2);
        } else {
            // Width is the screen minus 60dp, and height keeps the mryxw:mryxh ratio. For example,
            // a 1080 px screen with 60dp = 180 px gives 900, and 750x300 gives 300*900/750 = 360.
            // Multiplying before dividing keeps integer precision.
            int maxWidth = DeviceInfo.getScreenWidth() - DimenUtils.dpToPx(60);
            int maxHeight = mryxh * maxWidth / mryxw;
            DisplayUtils.setViewSize(image, maxWidth, maxHeight);
        }
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                Router.getInstance().route(active.getRoute());
                // The brand click is always tracked with index 0.
                ProductStatistics.getInstance().trackClickAdBrand(0);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        ImageLoader.with(itemView).setUrl(data.getActivity().getImage()).into(image);
    }
}
