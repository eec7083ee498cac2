/*
 * Grid cell that shows one shared image: it is sized as a square when constructed, and bind fills
 * it with the image at the given path.
 */
package cn.jaldetor.freshmarket.extension.share.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.jaldetor.freshmarket.extension.R;
import cn.jaldetor.freshmarket.module.base.utils.DeviceInfo;
import cn.jaldetor.freshmarket.module.base.utils.DimenUtils;
import cn.jaldetor.lib.image.ImageLoader;

public class ImageViewHolder extends RecyclerView.ViewHolder {

    private ImageView imageView;

    public ImageViewHolder(View itemView) {
        super(itemView);
        imageView = (ImageView) itemView.findViewById(R.id.iv_share);

        // square cell, three per row
        int w = (DeviceInfo.getScreenWidth() - DimenUtils.dpToPx(15*2)-DimenUtils.dpToPx(6*2))/3;
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)itemView.getLayoutParams();
        // Placeholder sizes for a view that has no params yet; w replaces both just below.
        if(params==null){
            params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        params.width = w;
        params.height = w;
        itemView.setLayoutParams(params);
    }

    public void bind(String imagePath) {
        ImageLoader.with(itemView)
                .setUrl(imagePath)
                .into(imageView);
    }
}
