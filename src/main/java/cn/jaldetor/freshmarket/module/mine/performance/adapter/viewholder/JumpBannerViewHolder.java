/*
 * Builds and fills the image view for one banner slide of AccountPageBean.JumpBannerBean data. The
 * banner widget first calls createView, which makes a full-stretch ImageView and keeps it in a
 * field. It then calls bindView, which loads the bean's codeIcon URL into that same view through
 * ImageLoader, with a placeholder and rounded corners.
 */
package cn.jaldetor.freshmarket.module.mine.performance.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.jaldetor.freshmarket.module.base.utils.DimenUtils;
import cn.jaldetor.freshmarket.module.base.utils.GlideRoundTransform;
import cn.jaldetor.freshmarket.module.base.widget.banner.view.BannerViewCreator;
import cn.jaldetor.freshmarket.module.mine.R;
import cn.jaldetor.freshmarket.module.mine.performance.bean.AccountPageBean;
import cn.jaldetor.lib.image.ImageLoader;

/**
 * 我的跳转banner viewHolder
 */

public class JumpBannerViewHolder implements BannerViewCreator<AccountPageBean.JumpBannerBean> {

    /**
     * Set only by createView, so bindView must run on the same instance after createView, or the
     * image has no target view.
     */
    protected ImageView bannerImage;

    @Override
    public View createView(Context context) {
        bannerImage = new ImageView(context);
        bannerImage.setScaleType(ImageView.ScaleType.FIT_XY);
        return bannerImage;
    }

    @Override
    public void bindView(Context context, int position, AccountPageBean.JumpBannerBean data) {
        // Returns without loading when the bean is null or the context has no application context.
        // In that case the view keeps its previous image.
        if (data == null || context.getApplicationContext() == null) {
            return;
        }
        // The corner radius is 10 dp converted to pixels for the current screen. The placeholder
        // shows until the URL loads.
        ImageLoader.with(context)
                .setUrl(data.getCodeIcon())
                .setPlaceholderResId(R.drawable.base_img_banner_default)
                .setTransformation(new GlideRoundTransform(DimenUtils.dpToPx(10.0F)))
                .into(bannerImage);
    }
}
