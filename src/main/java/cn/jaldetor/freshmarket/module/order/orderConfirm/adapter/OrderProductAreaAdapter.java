/*
 * Lists groups of order products, each in an OrderProductGroupLayout, for a plain list view. Items
 * of any type T are copied into the adapter's own list. On every bind, the item is handed to the
 * group layout with its position as the key code. The listeners and background are applied only
 * when a row view is first created, so the listener setters must run before the rows are built.
 */
package cn.jaldetor.freshmarket.module.order.orderConfirm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.jaldetor.freshmarket.module.base.utils.CommonUtils;
import cn.jaldetor.freshmarket.module.base.utils.DimenUtils;
import cn.jaldetor.freshmarket.module.base.widgets.BaseViewAdapter;
import cn.jaldetor.freshmarket.module.order.R;
import cn.jaldetor.freshmarket.module.order.orderConfirm.widget.OrderProductGroupLayout;
import cn.jaldetor.freshmarket.module.order.orderDetail.bean.OrderDetail;

import java.util.ArrayList;
import java.util.List;

public class OrderProductAreaAdapter<T> extends BaseViewAdapter{

    private LayoutInflater inflater;
    private List<T> items = new ArrayList<>();

    private OrderProductGroupLayout.ArriveTimeClickListener arriveTimeListener;
    private OrderProductGroupLayout.SkipToProductListListener skipListener;

    public OrderProductAreaAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public T getItem(int pos){
        return items.get(pos);
    }

    @Override
    public View getView(ViewGroup parent, View convertView, int pos) {
        GroupViewHolder groupViewHolder = null;
        // A reused view keeps the background chosen for the item it was created with, even if the
        // item at pos now needs the other style.
        if(convertView == null){
            convertView = inflater.inflate(R.layout.order_item_order_product_group, parent, false);
            groupViewHolder = new GroupViewHolder(convertView);
            // groupLayout is assigned here, after the holder's constructor, so the holder's apply
            // methods work only once this line has run.
            groupViewHolder.groupLayout = convertView.findViewById(R.id.cv_order_product_group);
            groupViewHolder.groupLayout.setOnArriveTimeClickListener(arriveTimeListener);
            groupViewHolder.groupLayout.setOnSkipToProductListListener(skipListener);
            groupViewHolder.bindBackground(items.get(pos));
            convertView.setTag(groupViewHolder);
        }else{
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        groupViewHolder.groupLayout.setData(getItem(pos));
        // The position is passed as the key code, so it changes whenever a view is rebound to
        // another row.
        groupViewHolder.groupLayout.setKeyCode(pos);
        return convertView;
    }

    @Override
    public int getCount() {
        return CommonUtils.isCollectionEmpty(items) ? 0 : items.size();
    }

    public void setArriveTimeListener(OrderProductGroupLayout.ArriveTimeClickListener arriveTimeListener) {
        this.arriveTimeListener = arriveTimeListener;
    }

    public void setSkipListener(OrderProductGroupLayout.SkipToProductListListener skipListener) {
        this.skipListener = skipListener;
    }

    public void setItems(List<T> items) {
        this.items.clear();
        // Null or empty input leaves the list cleared.
        if(!CommonUtils.isCollectionEmpty(items)){
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public class GroupViewHolder{

        private OrderProductGroupLayout groupLayout;
        private View background;

        public GroupViewHolder(View view) {
            background = view.findViewById(R.id.product_bg_layout);
        }

        public void bindBackground(T element){
            // OrderDetail.transListBean items get a flat white colour. Every other value,
            // including null, gets the rounded white shape.
            if(element instanceof OrderDetail.transListBean){
                background.setBackgroundColor(DimenUtils.getResources().getColor(R.color.white));
            }else{
                background.setBackgroundResource(R.drawable.order_shape_corners_10_white);
            }
        }

        public void applyNoArriveTimeHint(boolean isNoArriveTimeGroup){
            groupLayout.setNoArriveTimeHint(isNoArriveTimeGroup);
        }

        public void applyArriveTimeText(String title) {
            groupLayout.setArriveTimeText(title);
        }
    }
}
