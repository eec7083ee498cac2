/*
 * A grid adapter that shows one image per rollout item and opens a BottomSharePruductShowDialog
 * when an image is tapped. getView reuses recycled cells through a holder stored in the view's tag
 * and loads the item's goodsImg URL. It then attaches a click listener that carries the cell's
 * position. On a tap, the listener passes that position and the whole item list to the dialog.
 */
package cn.jaldetor.freshmarket.module.share.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import cn.jaldetor.freshmarket.module.share.R;
import cn.jaldetor.freshmarket.module.share.bean.RolloutInfo;
import cn.jaldetor.freshmarket.module.share.view.BottomSharePruductShowDialog;
import cn.jaldetor.lib.image.ImageLoader;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

public class GridViewAdapter extends BaseAdapter {

    private Context                context;
    private ArrayList<RolloutInfo> rolloutInfos;

    public GridViewAdapter(Context mContext, GridView gridView, ArrayList<RolloutInfo> rolloutInfos) {
        context = mContext;
        this.rolloutInfos = rolloutInfos;
    }

    @Override
    public int getCount() {
        return rolloutInfos.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount and getView, this method checks for a null list.
        return rolloutInfos == null ? null : rolloutInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is simply the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final RolloutInfo rolloutInfo = rolloutInfos.get(position);
        final GridItemHolder holder;
        // A new cell inflates its layout and caches the ImageView in the tag. A recycled cell
        // takes the ImageView back from the tag instead of looking it up again.
        if (convertView == null) {
            holder = new GridItemHolder();
            convertView = View.inflate(context, R.layout.share_grid_view, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.grid_image);
            convertView.setTag(holder);
        } else {
            holder = (GridItemHolder) convertView.getTag();
        }

        ImageLoader.with(context).setUrl(rolloutInfo.goodsImg).into(holder.imageView);
        // A new listener is set on every bind and replaces the one from the cell's earlier
        // position, so a recycled cell opens its current item.
        holder.imageView.setOnClickListener(new ImageOnclick(position,holder.imageView));

        return convertView;
    }

    /**
     * Caches the cell's ImageView so findViewById is not called again when the cell is reused.
     */
    public class GridItemHolder {

        ImageView imageView;
    }

    @NBSInstrumented
    private class ImageOnclick implements View.OnClickListener {
        /**
         * Captured when the cell is bound, so it stays correct when the tap happens later.
         */
        private int position;

        public ImageOnclick(int pos, ImageView imageView) {
            position = pos;
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            new BottomSharePruductShowDialog(context)
                    .show(position, rolloutInfos).show();
            NBSEventTraceEngine.onClickEventExit();
        }
    }
}
