/*
 * Grid cell showing one image with a check mark the user can toggle. The constructor sizes the
 * cell as a square and makes the holder its own click handler. The adapter calls bind for each
 * position to load the image and set the state. A click flips the state, redraws the icon and
 * reports the path and new state to the listener, so the adapter can track the selection.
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

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ChooseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public interface OnCheckChangedListener {
        /**
         * Called after each click with the state the cell now shows, not the one it had before the
         * click.
         */
        void onCheckChanged(String imagePath, boolean checked);
    }

    private ImageView bitmapView;
    private ImageView checkView;
    /**
     * Starts true; bind sets it from the adapter's selection, and a click toggles it.
     */
    private boolean checked = true;
    private OnCheckChangedListener listener;
    private String imagePath;

    public ChooseViewHolder(View itemView, OnCheckChangedListener listener) {
        super(itemView);
        this.listener = listener;
        bitmapView = (ImageView) itemView.findViewById(R.id.iv_bitmap);
        checkView = (ImageView) itemView.findViewById(R.id.iv_check);

        // square cell, three per row
        int w = (DeviceInfo.getScreenWidth() - DimenUtils.dpToPx(32*3)-DimenUtils.dpToPx(4*2))/3;
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)itemView.getLayoutParams();
        // Item views can arrive without layout params; these placeholder sizes are overwritten by
        // w just below.
        if(params==null){
            params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        params.width = w;
        params.height = w;
        itemView.setLayoutParams(params);

        itemView.setOnClickListener(this);
    }

    public void bind(String imagePath, boolean checked) {
        this.imagePath = imagePath;
        // Holders are reused across positions, so the state and icon must be reset here; without
        // updateCheckIcon the cell would keep the previous item's mark.
        this.checked = checked;
        ImageLoader.with(itemView)
                .setUrl(imagePath)
                .into(bitmapView);
        updateCheckIcon();
    }

    private void toggle() {
        checked = !checked;
        updateCheckIcon();
        if (listener != null) {
            listener.onCheckChanged(imagePath, checked);
        }
    }

    private void updateCheckIcon() {
        if (checked) {
            checkView.setImageResource(R.drawable.extension_icon_checked);
        } else {
            checkView.setImageResource(R.drawable.extension_icon_unchecked);
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        toggle();
        NBSEventTraceEngine.onClickEventExit();
    }
}
