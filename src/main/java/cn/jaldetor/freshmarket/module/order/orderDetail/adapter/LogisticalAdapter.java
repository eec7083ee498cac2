/*
 * Backs a list view that draws logistic entries as a vertical timeline. getView reuses row views
 * through a tagged holder and styles the connector lines and icon by whether the row is first,
 * last or in between. It shows a horizontal image strip when the entry has images, then sets the
 * highlighted message and the time. setLogistics swaps in the data and turns null into an empty
 * list.
 */
package cn.jaldetor.freshmarket.module.order.orderDetail.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jaldetor.freshmarket.module.base.utils.DimenUtils;
import cn.jaldetor.freshmarket.module.order.R;
import cn.jaldetor.freshmarket.module.order.orderDetail.bean.Logistic;

import java.util.ArrayList;
import java.util.List;

public class LogisticalAdapter extends BaseAdapter {

    /**
     * Starts empty so getCount returns 0 before setLogistics is called.
     */
    private List<Logistic> logistics = new ArrayList<>();
    private Context context;

    public LogisticalAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list reference. Null becomes a new empty list, so getCount and getView
     * never work on null.
     */
    public void setLogistics(List<Logistic> logistics) {
        this.logistics = logistics;
        if (this.logistics == null) {
            this.logistics = new ArrayList<Logistic>();
        }
    }

    @Override
    public int getCount() {
        return logistics.size();
    }

    @Override
    public Object getItem(int position) {
        return logistics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any exception while binding is printed and swallowed. The row view is still returned
        // with whatever was bound before the failure.
        try {
            LogisticalViewHolder viewHolder = null;
            if (null != convertView) {
                viewHolder = (LogisticalViewHolder) convertView.getTag();
            } else {
                convertView = View.inflate(context, R.layout.order_item_logistcal, null);
                viewHolder = new LogisticalViewHolder(convertView);
                convertView.setTag(viewHolder);
            }

            Logistic mes = logistics.get(position);

            // First row: no line above, a line below unless it is the only entry, and its own
            // icon. A single-entry list therefore takes this branch and never gets the driver
            // line.
            if (position == 0) {
                updateTimelineStyle(viewHolder, View.GONE, logistics.size() == 1 ? View.GONE : View.VISIBLE,
                        R.drawable.order_ic_logitcal, R.color.gray_26, View.VISIBLE);
            } else if (position == logistics.size() - 1) {
                // Last row of a list with two or more entries: a line above only.
                // updateTimelineStyle hides the driver view, so showDriverLine must run after it.
                updateTimelineStyle(viewHolder, View.VISIBLE, View.GONE, R.drawable.order_shape_circle_e6_5dp,
                        R.color.gray_26, View.GONE);
                showDriverLine(viewHolder);
            } else {
                // Middle rows get lines on both sides and the plain circle icon.
                updateTimelineStyle(viewHolder, View.VISIBLE, View.VISIBLE, R.drawable.order_shape_circle_e6_5dp,
                        R.color.gray_26, View.VISIBLE);
            }

            if (mes.placeImgInfos == null) {
                viewHolder.imagesView.setVisibility(View.GONE);
            } else {
                viewHolder.imagesView.setVisibility(View.VISIBLE);
                // A new layout manager and a new HorRecyclerViewAdapter are created on every bind,
                // including for recycled rows.
                LinearLayoutManager linerlayout = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                viewHolder.imagesView.setLayoutManager(linerlayout);
                HorRecyclerViewAdapter adapter = new HorRecyclerViewAdapter(context, viewHolder.imagesView,
                        mes.placeImgInfos);
                viewHolder.imagesView.setAdapter(adapter);

            }
            setMessageText(viewHolder.messageView,mes.message);
            viewHolder.timeView.setText(mes.time);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * Shows the driver view at a fixed height of 30 dp, converted to pixels.
     */
    private void showDriverLine(LogisticalViewHolder viewHolder) {
        viewHolder.driverView.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams params = viewHolder.driverView.getLayoutParams();
        params.height = DimenUtils.dpToPx(30);
        viewHolder.driverView.setLayoutParams(params);
    }

    /**
     * Sets both connector lines, the icon drawable and the message color, and hides the driver
     * view on every call.
     */
    private void updateTimelineStyle(LogisticalViewHolder viewHolder, int topLineVisibility, int bottomLineVisibility,
            int circleDrawableResId, int contentViewColor, int driverVisibility) {
        viewHolder.topLineView.setVisibility(topLineVisibility);
        viewHolder.bottomLineView.setVisibility(bottomLineVisibility);
        viewHolder.iconView.setImageResource(circleDrawableResId);
        viewHolder.messageView.setTextColor(context.getResources().getColorStateList(contentViewColor));
        viewHolder.driverView.setVisibility(View.GONE);
    }

    private void setMessageText(TextView messageView, String text) {
        // The LinkMovementMethod lets clickable spans in the message respond to taps.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        // Both helpers get the red color. The first gets the full-width bracket pair and the
        // original text; the second gets the curly-brace pair and the builder's text after the
        // first pass.
        DimenUtils.highlightBrackets(ssb, text, context.getResources().getColor(R.color.color_red), new String[]{"【", "】"}, false);
        DimenUtils.highlightBraces(context, ssb, ssb.toString(), context.getResources().getColor(R.color.color_red), "{", "}", true);
        messageView.setText(ssb);
    }

    /**
     * Looks up the row's child views once per inflated row, so getView skips the lookups when a
     * row is reused.
     */
    public static class LogisticalViewHolder {
        private TextView messageView;
        private TextView timeView;
        private ImageView iconView;
        private TextView topLineView;
        private TextView bottomLineView;
        private TextView driverView;
        private RecyclerView imagesView;

        public LogisticalViewHolder(View view) {
            messageView = (TextView) view.findViewById(R.id.logitcal_message);
            timeView = (TextView) view.findViewById(R.id.logitcal_time);
            iconView = (ImageView) view.findViewById(R.id.logistcal_head_icon);
            topLineView = (TextView) view.findViewById(R.id.logistcal_top_line);
            bottomLineView = (TextView) view.findViewById(R.id.logistcal_bottom_line);
            driverView = (TextView) view.findViewById(R.id.logitcal_driver);
            imagesView = (RecyclerView) view.findViewById(R.id.logitcal_images);

        }
    }
}
