/*
 * A RecyclerView cell that shows one image with a check mark, sized as a square a third of the
 * width left after fixed margins. bind sets the URL and checked state from outside without
 * notifying anyone. A click flips the state, redraws the icon and reports the URL and new state to
 * the OnCheckChangedListener, wrapped in NBS trace enter and exit calls.
 */
package cn.jaldetor.freshmarket.module.share.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.jaldetor.freshmarket.module.base.utils.DeviceInfo;
import cn.jaldetor.freshmarket.module.base.utils.DimenUtils;
import cn.jaldetor.freshmarket.module.share.R;
import cn.jaldetor.lib.image.ImageLoader;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ChooseViewHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener {
    private OnCheckChangedListener listener;
    private String imageUrl;
    /**
     * Cells start checked; bind sets this flag from the adapter's selection.
     */
    private boolean checked = true;
    private ImageView imageView;
    private ImageView checkIcon;

    public ChooseViewHolder(View itemView, OnCheckChangedListener listener) {
        super(itemView);

        this.listener = listener;
        imageView = itemView.findViewById(R.id.iv_bitmap);
        checkIcon = itemView.findViewById((R.id.iv_check));

        // 设置初始 item 宽度
        int itemWidth = (DeviceInfo.getScreenWidth() - DimenUtils.dpToPx(96) - DimenUtils.dpToPx(8)) / 3;
        // itemWidth is the screen width minus 104dp, divided by 3 with integer truncation. On a
        // 1080px screen at 3x density this gives (1080 - 288 - 24) / 3 = 256px. If the view has no
        // layout params yet, a WRAP_CONTENT pair is created first, and width and height are then
        // both set to make the cell square.
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        if(lp == null){
            lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        }
        lp.width = itemWidth;
        lp.height = itemWidth;
        itemView.setLayoutParams(lp);

        // The whole cell toggles the selection, not only the check icon.
        itemView.setOnClickListener(this);
    }

    /**
     * This does not call the listener, so only clicks report changes.
     */
    public void bind(String url, boolean checked) {
        this.imageUrl = url;
        this.checked = checked;
        ImageLoader.with(itemView).setUrl(imageUrl).into(imageView);
        updateCheckIcon();
    }

    private void toggle() {
        checked = !checked;
        updateCheckIcon();
        // With no listener, the toggle still shows on screen but nobody is told.
        if(listener != null) {
            listener.onCheckChanged(imageUrl, checked);
        }
    }

    private void updateCheckIcon() {
        if(checked) {
            checkIcon.setImageResource(R.drawable.share_icon_checked);
        } else {
            checkIcon.setImageResource(R.drawable.share_icon_unchecked);
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        toggle();
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Receives the image URL and its new state after a click toggles it.
     */
    public interface OnCheckChangedListener {
        void onCheckChanged(String url, boolean isChecked);
    }
}
