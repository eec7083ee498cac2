/*
 * Adapter for a grid of refund photos, whose items come from the RefundPresenter's image list.
 * Items flagged isAddButton show an add icon, and tapping it calls presenter.startUpload. Every
 * other item shows its local file as a square thumbnail with a delete button. Deleting asks for
 * confirmation, removes the item from the presenter's list, passes the list to ensureAddButton and
 * refreshes the grid. updateColumnCount recomputes the cell size from the screen width; views pick
 * up the new size when they are next bound.
 */
package cn.jaldetor.freshmarket.module.order.refund.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.jaldetor.freshmarket.module.base.utils.DimenUtils;
import cn.jaldetor.freshmarket.module.base.widget.ConfirmDialog;
import cn.jaldetor.freshmarket.module.order.R;
import cn.jaldetor.freshmarket.module.order.refund.bean.ItemImage;
import cn.jaldetor.freshmarket.module.order.refund.presenter.RefundPresenter;
import cn.jaldetor.lib.image.ImageLoader;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;

/**
 * 退款图片适配器
 */
public class AddRefundImgAdapter extends BaseAdapter {

    private Context context;

    /**
     * Edge length in pixels of a square cell; it starts at 72dp and is also the size thumbnails
     * are loaded at.
     */
    private int imageSize;

    /**
     * One params object shared by every cell's image; it fills the parent until updateColumnCount
     * replaces it with fixed, centered, margined square params.
     */
    private FrameLayout.LayoutParams layoutParams;
    private RefundPresenter presenter;
    private LayoutInflater inflater;

    public AddRefundImgAdapter(Context context, RefundPresenter presenter) {
        this.presenter = presenter;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        imageSize = DimenUtils.dpToPx(72);
        layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public int getCount() {

        // A null image list counts as empty; getItemImage reads the list without a null check.
        return presenter.getImages() == null ? 0 : presenter.getImages().size();
    }

    @Override
    public Object getItem(int position) {
        return getItemImage(position);
    }

    public ItemImage getItemImage(int position) {
        // Elements of the presenter's list must be ItemImage instances, or this cast throws.
        return (ItemImage) presenter.getImages().get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.order_item_selected_photo, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.imageView = (ImageView)convertView.findViewById(R.id.iv_selected_photo);
            viewHolder.deleteView = (ImageView)convertView.findViewById(R.id.btn_delete_selected_photo);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row keeps its holder in the view tag, so findViewById runs only once per
            // inflated row.
            viewHolder = (ViewHolder)convertView.getTag();
        }
        final ItemImage image = getItemImage(position);
        final ImageView imageView = viewHolder.imageView;

        // Applied on every bind so that rows created before updateColumnCount still get the new
        // size.
        imageView.setLayoutParams(layoutParams);

        if (!image.isAddButton) {

            ImageLoader
                    .with(context)
                    .setFile(new File(image.path))
                    .setOverrideSquare(imageSize)
                    .into(imageView);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            viewHolder.deleteView.setVisibility(View.VISIBLE);

            // Clears the add-button listener that a recycled row may still carry.
            imageView.setOnClickListener(null);
            // The listener keeps the position from this bind; each delete calls
            // notifyDataSetChanged, so rows are rebound with fresh positions.
            viewHolder.deleteView.setOnClickListener(new OnDeleteClickListener(position));

        } else {
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            ImageLoader
                    .with(context)
                    .setResourceId(R.drawable.order_btn_add_img)
                    .into(imageView);
            // The add-button cell has no delete control.
            viewHolder.deleteView.setVisibility(View.GONE);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    presenter.startUpload();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
        return convertView;
    }


    /**
     * 修改图片显示列数
     */
    public void updateColumnCount(int columnCount) {
        // Screen width minus 20dp gaps between columns, split evenly; e.g. 1080px, 4 columns, 20dp
        // = 60px gives (1080 - 180) / 4 = 225px. A columnCount of 0 throws ArithmeticException.
        imageSize = (DimenUtils.getScreenWidth(context) - DimenUtils.dpToPx(20) * (columnCount - 1)) / columnCount;

        layoutParams = new FrameLayout.LayoutParams(imageSize, imageSize);
        layoutParams.gravity = Gravity.CENTER;
        int margin = DimenUtils.dpToPx(4);
        // These 4dp margins are not subtracted in the width formula above.
        layoutParams.setMargins(margin, margin, margin, margin);
    }

    /**
     * 删除图片点击监听
     */
    @NBSInstrumented
    private class OnDeleteClickListener implements View.OnClickListener {

        private int position;

        public OnDeleteClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            new ConfirmDialog(context,  "确定要删除该图片吗？",
                    "确认", "取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // Removes by index from the presenter's own list, then lets the presenter
                    // adjust that list through ensureAddButton before the grid redraws.
                    presenter.getImages().remove(position);
                    presenter.ensureAddButton(presenter.getImages());
                    notifyDataSetChanged();
                    NBSEventTraceEngine.onClickEventExit();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancelling only closes the dialog; the list is untouched.
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    NBSEventTraceEngine.onClickEventExit();
                }
            }).show();
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    /**
     * Caches the photo and delete views for each inflated row.
     */
    private static class ViewHolder {

        private ImageView imageView;

        private ImageView deleteView;
    }
}
