package cn.jaldetor.freshmarket.module.product.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.jaldetor.freshmarket.module.base.utils.DimenUtils;
import cn.jaldetor.freshmarket.module.base.utils.GlideRoundTransform;
import cn.jaldetor.freshmarket.module.base.widget.banner.view.BannerViewCreator;
import cn.jaldetor.freshmarket.module.product.R;
import cn.jaldetor.freshmarket.module.product.bean.BannerBean;
import cn.jaldetor.lib.image.ImageLoader;

/**
 * Creates and fills banner pages. createView makes one stretched ImageView, and bindView loads a
 * banner item's image URL into it with a placeholder and 10dp rounded corners. bindView writes
 * into the view made by the latest createView call, so each holder instance serves one page.
 */
public class BannerImageHolder implements BannerViewCreator<BannerBean> {

    protected ImageView imageView;


    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void bindView(Context context, int position, BannerBean data) {
        // A null item or a context without an application context is skipped, and the view keeps
        // whatever image it already showed.
        if (data == null) {
            return;
        }
        if (context.getApplicationContext() == null) {
            return;
        }
        ImageLoader.with(context)
                .setUrl(data.getImage())
                .setPlaceholderResId(R.drawable.base_img_banner_default)
                .setTransformation(new GlideRoundTransform(DimenUtils.dpToPx(10)))
                .into(imageView);
    }
}
