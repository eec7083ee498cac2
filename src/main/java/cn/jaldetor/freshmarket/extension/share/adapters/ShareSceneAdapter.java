/*
 * Shows the goods images of the picture-and-text share, one ImageViewHolder per URL. setImageUrls
 * swaps the whole list and redraws.
 */
package cn.jaldetor.freshmarket.extension.share.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.jaldetor.freshmarket.extension.R;
import cn.jaldetor.freshmarket.extension.share.viewholders.ImageViewHolder;

import java.util.List;

/**
 * 图文分享的商品图
 */
public class ShareSceneAdapter extends RecyclerView.Adapter<ImageViewHolder> {

    /**
     * Null gives zero rows, so onBindViewHolder is only reached while this is non-null.
     */
    private List<String> imageUrls;

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.extension_vh_share_img, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
        holder.bind(imageUrls.get(position));
    }

    @Override
    public int getItemCount() {
        return imageUrls == null ? 0 : imageUrls.size();
    }
}
