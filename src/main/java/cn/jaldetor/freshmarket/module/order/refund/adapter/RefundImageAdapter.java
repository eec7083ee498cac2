/*
 * Shows refund images from URLs in rounded, bordered image views supplied to the ImageAdapter base
 * class. createImageView builds a RoundedImageView with a 1dp light border and corner radius 4.
 * loadImage asks ImageLoader for the item's URL, rewritten by ImageUrls.scaleUrl with the scale
 * the item computes for a 72dp size.
 */
package cn.jaldetor.freshmarket.module.order.refund.adapter;

import android.content.Context;
import android.widget.ImageView;

import cn.jaldetor.freshmarket.module.base.utils.DimenUtils;
import cn.jaldetor.freshmarket.module.base.widget.RoundedImageView;
import cn.jaldetor.freshmarket.module.order.R;
import cn.jaldetor.freshmarket.module.order.refund.bean.ItemImage;
import cn.jaldetor.freshmarket.module.order.refund.utils.ImageUrls;
import cn.jaldetor.freshmarket.module.order.refund.widget.ImageAdapter;
import cn.jaldetor.lib.image.ImageLoader;

/**
 * 显示退款图片
 */
public class RefundImageAdapter extends ImageAdapter<ItemImage> {

	/**
	 * Border thickness in pixels (1dp), set in the constructor and read by createImageView.
	 */
	private float borderWidth;
	/**
	 * Pixel size (72dp) passed to ItemImage.getScale to choose the requested image scale.
	 */
	private int imageSize;

	@Override
	public void loadImage(Context context, ImageView imageView, ItemImage itemImage) {
		ImageLoader
				.with(context)
				.setUrl(ImageUrls.scaleUrl(itemImage.url, itemImage.getScale(imageSize)))
				.into(imageView);
	}

	@Override
	protected ImageView createImageView(Context context) {


		RoundedImageView imageView = new RoundedImageView(context);

		// FIT_XY stretches the bitmap to the view's bounds, ignoring aspect ratio.
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);

		imageView.setBorderWidth(borderWidth);

		imageView.setCornerRadius(4f);

		imageView.setBorderColor(context.getResources().getColor(R.color.color_e6e6e6));

		return imageView;
	}

	public RefundImageAdapter() {

		imageSize = DimenUtils.dpToPx(72);

		borderWidth = DimenUtils.dpToPx(1);
	}
}
