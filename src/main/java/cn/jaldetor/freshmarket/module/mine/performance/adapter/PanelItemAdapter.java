/*
 * Lists the performance panel's tiles, each with a title, value, day count and a change ratio
 * whose look follows its sign. Items come in through setItems. Each holder sizes itself when it is
 * created: a third of the screen width minus fixed margins, and a fixed height of 90 dp.
 */
package cn.jaldetor.freshmarket.module.mine.performance.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jaldetor.freshmarket.module.base.utils.DeviceInfo;
import cn.jaldetor.freshmarket.module.base.utils.DimenUtils;
import cn.jaldetor.freshmarket.module.mine.R;
import cn.jaldetor.freshmarket.module.mine.performance.bean.PanelItemBean;

import java.util.List;

/**
 *  绩效面板 四块面板
 */
public class PanelItemAdapter extends RecyclerView.Adapter<PanelItemAdapter.PanelItemViewHolder> {

    private List<PanelItemBean> items;

    /**
     * Stores the given list and redraws all tiles; null means no tiles.
     */
    public void setItems(List<PanelItemBean> items){
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PanelItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_vh_panel_item, parent, false);
        return new PanelItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull PanelItemViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    @Override
    public int getItemCount() {
        return items==null?0:items.size();
    }

    /**
     * Returns null for out-of-range positions, and bind turns null into a hidden tile.
     */
    public PanelItemBean getItem(int position){
        if(position<0||position>=getItemCount()) return null;
        return items.get(position);
    }

    public static class PanelItemViewHolder extends RecyclerView.ViewHolder{

        private TextView titleView;
        private TextView valueView;
        private TextView dayView;
        private TextView ratioView;


        public PanelItemViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.tv_title);
            valueView = itemView.findViewById(R.id.tv_value);
            dayView = itemView.findViewById(R.id.tv_day);
            ratioView = itemView.findViewById(R.id.tv_ratio);

            // Worked through: if dpToPx(2) and dpToPx(24) come to 6 and 72 pixels on a screen 1080
            // pixels wide, each tile is (1080 - 6 - 72) / 3 = 334 pixels wide, and integer
            // division drops any remainder.
            int width = (DeviceInfo.getScreenWidth()-DimenUtils.dpToPx(2)
                    -DimenUtils.dpToPx(24))/3;

            // The inflated view may carry no layout params, so new ones are made before the fixed
            // width and height are written over them.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            if(params == null){
                params = new RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT);
            }
            params.width = width;
            params.height = DimenUtils.dpToPx(90);
            itemView.setLayoutParams(params);
        }

        public void bind(PanelItemBean bean){
            // Null hides the tile, and the other branch sets VISIBLE again because holders are
            // reused for other items.
            if(bean == null){
                itemView.setVisibility(View.GONE);
            }else {
                itemView.setVisibility(View.VISIBLE);
                titleView.setText(bean.getTitle());
                valueView.setText(bean.getValue());
                dayView.setText(bean.getDays()+"日");
                ratioView.setText(bean.getRatio());
                // Signs 0 and 1 pick the up and down drawables with 14 dp of left padding; any
                // other sign uses the neutral drawable with 18 dp. Every branch sets padding,
                // background and colour, so a reused holder does not keep the previous item's
                // look.
                if(bean.getRatioSign()==0){
                    ratioView.setPadding(DimenUtils.dpToPx(14), 0, 0, 0);
                    ratioView.setBackgroundResource(R.drawable.mine_icon_panel_up);
                    ratioView.setTextColor(itemView.getResources().getColor(R.color.color_fd6565));
                }else if(bean.getRatioSign()==1){
                    ratioView.setPadding(DimenUtils.dpToPx(14), 0, 0, 0);
                    ratioView.setBackgroundResource(R.drawable.mine_icon_panel_down);
                    ratioView.setTextColor(itemView.getResources().getColor(R.color.color_7dca28));
                }else {
                    ratioView.setPadding(DimenUtils.dpToPx(18), 0, 0, 0);
                    ratioView.setBackgroundResource(R.drawable.mine_icon_panel_normal);
                    ratioView.setTextColor(itemView.getResources().getColor(R.color.color_ecc46a));
                }
            }
        }
    }
}
