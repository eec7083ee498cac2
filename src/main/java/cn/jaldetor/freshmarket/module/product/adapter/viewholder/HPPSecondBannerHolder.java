/*
 * Binds a single secondary banner image: bind takes the banner from a SecondBannerBean and sets a
 * click that routes to it and records a group statistics event. It then applies the background
 * colour, sizes the image by its mryxw/mryxh ratio through setImageSize, and loads it with a
 * placeholder.
 */
package cn.jaldetor.freshmarket.module.product.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.base.utils.DeviceInfo;
import cn.jaldetor.freshmarket.module.base.router.Router;
import cn.jaldetor.freshmarket.module.product.R;
import cn.jaldetor.freshmarket.module.product.bean.BannerBean;
import cn.jaldetor.freshmarket.module.product.bean.BaseCellBean;
import cn.jaldetor.freshmarket.module.product.bean.SecondBannerBean;
import cn.jaldetor.freshmarket.module.product.common.DisplayUtils;
import cn.jaldetor.freshmarket.module.product.statistics.ProductStatistics;
import cn.jaldetor.lib.image.ImageLoader;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * @描述：首页二级banner的 Holder
 */

public class HPPSecondBannerHolder extends RecyclerView.ViewHolder {

    private ImageView image;
    /**
     * Kept across binds: a bean of another type leaves the previous banner in place, and the click
     * listener reads this field at click time.
     */
    private BannerBean banner;

    public HPPSecondBannerHolder(View itemView) {
        super(itemView);
        image = (ImageView) itemView.findViewById(R.id.homepage_second_category_image);
    }

    public void bind(BaseCellBean bean) {
        if (bean instanceof SecondBannerBean) {
            SecondBannerBean secondBanner = (SecondBannerBean) bean;
            banner = secondBanner.getSecondBanner();
        }

        // With no banner at all, nothing is changed, including the click listener and the image.
        if (banner == null) {
            return;
        }

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (banner != null) {
                    Router.getInstance().route(banner.getRoute());
                    // The group id is passed to tracking in its string form.
                    ProductStatistics.getInstance().trackClickJoinGroup(banner.getGroupId() + "");
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // 0 means no colour, and the background is then cleared rather than left over from an
        // earlier bind.
        if (bean.getBgColor() != 0) {
            itemView.setBackgroundColor(bean.getBgColor());
        } else {
            itemView.setBackgroundDrawable(null);
        }

        // mryxw/mryxh
        int mryxw = StringUtils.getMryxwFromUrl(banner.getImage());
        int mryxh = StringUtils.getMryxhFromUrl(banner.getImage());
        setImageSize(image, mryxw, mryxh);

        ImageLoader.with(itemView).setUrl(banner.getImage()).setPlaceholderResId(R.drawable.product_img_home_banner_holder)
                .into(image);
    }

    /**
     * Unlike the other banners, only the view's own padding is subtracted from the screen width.
     * For example, a 1080 px screen with no padding and 750x200 gives 1080*200/750 = 288 px high.
     * A null view does nothing, and a non-positive value falls back to default sizing.
     */
    public void setImageSize(View view, int mryxw, int mryxh) {
        if (view == null) {
            return;
        }
        if (mryxh <= 0 || mryxw <= 0) {
            DisplayUtils.setViewSize(view, -1, -2);
        } else {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            int viewWidth = DeviceInfo.getScreenWidth() - view.getPaddingLeft()
                    - view.getPaddingRight();
            int viewHeight = (int) (viewWidth * 1.0f * mryxh / mryxw);
            if (null == params) {
                params = new ViewGroup.LayoutParams(viewWidth, viewHeight);
            } else {
                params.width = viewWidth;
                params.height = viewHeight;
            }
            view.setLayoutParams(params);
        }
    }
}
