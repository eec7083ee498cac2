/*
 * Binds a horizontal list of place images, loading each URL into a thumbnail. Tapping a thumbnail
 * records where that image sits in the window and its layout size in one shared PlaceImgShowInfo.
 * It then opens PlaceImgPreviewActivity with the whole image list, the tapped position and that
 * info. onCreateViewHolder and onBindViewHolder only forward to the typed create and bind methods.
 */
package cn.jaldetor.freshmarket.module.order.orderDetail.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.jaldetor.freshmarket.module.order.R;
import cn.jaldetor.freshmarket.module.order.orderDetail.bean.PlaceImgInfo;
import cn.jaldetor.freshmarket.module.order.orderDetail.bean.PlaceImgShowInfo;
import cn.jaldetor.freshmarket.module.order.orderDetail.view.PlaceImgPreviewActivity;
import cn.jaldetor.lib.image.ImageLoader;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.Serializable;
import java.util.List;

public class HorRecyclerViewAdapter extends RecyclerView.Adapter {
    private List<PlaceImgInfo> placeImgs;
    private Context context;
    /**
     * The click handler needs this to map an adapter position to an attached child view. Its
     * layout manager must be a LinearLayoutManager, or the cast fails.
     */
    private RecyclerView recyclerView;
    private LayoutInflater inflater;
    /**
     * A single instance serves every click; each tap overwrites its fields before it is put into
     * the intent.
     */
    private PlaceImgShowInfo showInfo;

    public HorRecyclerViewAdapter(Context context, RecyclerView recyclerView, List<PlaceImgInfo> placeImgs) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.placeImgs = placeImgs;
        this.recyclerView = recyclerView;
        this.showInfo = new PlaceImgShowInfo();
    }

    @NonNull
    public ImageViewHolder2 createImageHolder(@NonNull ViewGroup parent, int viewType) {
        View view = this.inflater.inflate(R.layout.order_item_horlist_view, parent, false);
        return new ImageViewHolder2(view);
    }

    public void bindImageHolder(@NonNull ImageViewHolder2 holder, int position) {
        PlaceImgInfo data = this.placeImgs.get(position);
        ImageLoader.with(this.context).setUrl(data.url).into(holder.image);
        // The listener captures this bind's position, so a recycled holder gets a fresh listener
        // on every bind.
        holder.image.setOnClickListener(new ImageOnclick(position, holder.image));
    }

    @Override
    public int getItemCount() {
        return this.placeImgs.size();
    }

    @Override
    public void onBindViewHolder(@NonNull android.support.v7.widget.RecyclerView.ViewHolder holder, int position) {
        bindImageHolder((ImageViewHolder2)holder,position);
    }

    @NonNull
    @Override
    public android.support.v7.widget.RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createImageHolder(parent,viewType);
    }

    @NBSInstrumented
    private class ImageOnclick implements View.OnClickListener {
        private int position;
        private ImageView imageView;

        public ImageOnclick(int position, ImageView imageView) {
            this.position = position;
            this.imageView = imageView;
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // The RecyclerView's children are only the attached rows, so the child index is the
            // adapter position minus the first visible position. For example, position 5 with row
            // 3 first visible is child 2.
            int firstItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            View childAt = recyclerView.getChildAt(position - firstItemPosition);
            int[] location = new int[2];
            childAt.getLocationInWindow(location);
            HorRecyclerViewAdapter.this.showInfo.x = location[0];
            HorRecyclerViewAdapter.this.showInfo.y = location[1];
            // The size is taken from the layout params, not from the measured view.
            HorRecyclerViewAdapter.this.showInfo.width = this.imageView.getLayoutParams().width;
            HorRecyclerViewAdapter.this.showInfo.height = this.imageView.getLayoutParams().height;
            Intent intent = new Intent(context, PlaceImgPreviewActivity.class);
            // The preview receives the whole list, the bounds under bdinfo, the tapped position
            // under index and a fixed type of 4.
            intent.putExtra("data", (Serializable) HorRecyclerViewAdapter.this.placeImgs);
            intent.putExtra("bdinfo", HorRecyclerViewAdapter.this.showInfo);
            intent.putExtra("index", this.position);
            intent.putExtra("type", 4);
            context.startActivity(intent);
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    class ImageViewHolder2 extends RecyclerView.ViewHolder {
        private ImageView image;

        ImageViewHolder2(View itemView) {
            super(itemView);
            this.image = (ImageView) itemView.findViewById(R.id.list_img);
        }
    }
}
