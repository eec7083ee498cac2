/*
 * Lists the images offered for sharing, each with a check mark, and keeps the list of those still
 * checked. setImages resets the selection so every image starts checked. Each row's holder reports
 * taps back through onCheckChanged, which adds or removes the path. getSelectedImages hands back
 * that live selection.
 */
package cn.jaldetor.freshmarket.extension.share.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.jaldetor.freshmarket.extension.R;
import cn.jaldetor.freshmarket.extension.share.viewholders.ChooseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择分享的图片: 每张图起初选中, 点一下取消.
 */
public class ChooseImgAdapter extends RecyclerView.Adapter<ChooseViewHolder> implements ChooseViewHolder.OnCheckChangedListener {

    private List<String> images;
    /**
     * Kept in the order paths were added or re-checked, not in display order. It is final, so the
     * list returned by getSelectedImages stays the one this adapter goes on updating.
     */
    private final List<String> selectedImages = new ArrayList<>();

    public void setImages(List<String> images) {
        this.images = images;
        selectedImages.clear();
        if (images != null) {
            selectedImages.addAll(images);
        }
        notifyDataSetChanged();
    }

    public List<String> getSelectedImages() {
        return selectedImages;
    }

    @NonNull
    @Override
    public ChooseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.extension_vh_choose_img, parent, false);
        return new ChooseViewHolder(root, this);
    }

    @Override
    public void onBindViewHolder(@NonNull ChooseViewHolder holder, int position) {
        // Only reached for positions below getItemCount, so images is non-null here. The check
        // state is looked up by path, so two equal paths share one state.
        holder.bind(images.get(position), selectedImages.contains(images.get(position)));
    }

    @Override
    public int getItemCount() {
        return images == null ? 0 : images.size();
    }

    @Override
    public void onCheckChanged(String imagePath, boolean checked) {
        if (checked) {
            // The contains check keeps a re-checked path from being added a second time.
            if (!selectedImages.contains(imagePath)) {
                selectedImages.add(imagePath);
            }
        } else {
            selectedImages.remove(imagePath);
        }
    }
}
