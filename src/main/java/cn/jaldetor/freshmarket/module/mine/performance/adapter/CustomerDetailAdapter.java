/*
 * Builds a customer's detail list from a mixed list of CustomerOrderBeanType entries, where each
 * entry's getItemType picks its row: a header, a customer summary, an order, or an empty-order
 * placeholder. onCreateViewHolder maps the type number to a holder. onBindViewHolder chooses by
 * holder class and casts the entry to CustomerBean or OrderBean to fill it. Order rows report taps
 * to an optional ItemClickListener with the row position and order number, and setItems replaces
 * the list and redraws everything.
 */
package cn.jaldetor.freshmarket.module.mine.performance.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jaldetor.freshmarket.module.base.adapter.viewHolder.EmptyViewHolder;
import cn.jaldetor.freshmarket.module.base.adapter.viewHolder.EmptyViewHolderFactory;
import cn.jaldetor.freshmarket.module.mine.R;
import cn.jaldetor.freshmarket.module.mine.performance.bean.CustomerBean;
import cn.jaldetor.freshmarket.module.mine.performance.bean.CustomerOrderBeanType;
import cn.jaldetor.freshmarket.module.mine.performance.bean.OrderBean;
import cn.jaldetor.freshmarket.module.mine.performance.interfaces.ItemClickListener;
import cn.jaldetor.freshmarket.module.mine.performance.view.CustomerLayout;
import cn.jaldetor.freshmarket.module.mine.performance.widget.OrderProductLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

public class CustomerDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts as an empty list so getItemViewType can read it before setItems runs; setItems may
     * later set it to null, which getItemCount counts as zero rows.
     */
    private List<CustomerOrderBeanType> items = new ArrayList<>();
    private ItemClickListener orderClickListener;

    public void setOrderClickListener(ItemClickListener orderClickListener) {
        this.orderClickListener = orderClickListener;
    }

    public void setItems(List<CustomerOrderBeanType> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Type 1 builds an order row, 0 the header, 2 the shared empty-state holder from
        // EmptyViewHolderFactory, and 3 the customer summary.
        if (viewType == 1) {
            holder = new OrderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_customer_details_item, parent, false));

        } else if (viewType == 0) {
            holder = new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_customer_details_header, parent, false));

        } else if (viewType == 2) {
            holder = EmptyViewHolderFactory.create(parent);
        } else if (viewType == 3) {
            holder = new CustomerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_item_customer_details, parent, false));
        } else {
            holder = null;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The branch goes by holder class, not view type, so each entry must report the type whose
        // holder matches its own class, or the cast to OrderBean or CustomerBean throws.
        if (holder instanceof OrderViewHolder) {
            ((OrderViewHolder) holder).bind((OrderBean) items.get(position));

        } else if (holder instanceof HeaderViewHolder) {
            // the header has no data to bind
        } else if (holder instanceof EmptyViewHolder) {
            ((EmptyViewHolder) holder).setHintText("还没有订单");
            ((EmptyViewHolder) holder).setIconResource(R.drawable.mine_icon_empty_order);
        } else if (holder instanceof CustomerViewHolder) {
            ((CustomerViewHolder) holder).bind((CustomerBean) items.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes straight from the data entry, so the list itself decides each row's
        // layout.
        return items.get(position).getItemType();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    class CustomerViewHolder extends RecyclerView.ViewHolder {

        private CustomerLayout layout;

        public CustomerViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.layout_customer);
        }

        public void bind(CustomerBean customerBean) {
            // A null customer hides the row instead of binding it, and VISIBLE is restored for
            // recycled rows.
            if (customerBean == null) {
                itemView.setVisibility(View.GONE);
            } else {
                itemView.setVisibility(View.VISIBLE);
                layout.setData(customerBean);
            }
        }
    }

    @NBSInstrumented
    class OrderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView orderIdView, priceView, statusView;
        OrderProductLayout productLayout;

        private OrderBean order;

        public OrderViewHolder(View itemView) {
            super(itemView);
            orderIdView = itemView.findViewById(R.id.customer_detailitem_orderid);
            priceView = itemView.findViewById(R.id.customer_detailitem_price);
            statusView = itemView.findViewById(R.id.customer_detailitem_status);
            productLayout = itemView.findViewById(R.id.customer_detailitem_productll);
            itemView.setOnClickListener(this);
        }

        public void bind(OrderBean order) {
            this.order = order;
            // With an order number, the label is followed by two spaces and the number; without
            // one, only the label with a single trailing space is shown.
            orderIdView.setText(TextUtils.isEmpty(order.getOrderNo()) ?
                    "订单编号: " : "订单编号:  " + order.getOrderNo());
            // Empty price or status text is shown as a blank rather than left from a previous
            // binding.
            priceView.setText(TextUtils.isEmpty(order.getCommissionPrice()) ? "" : order.getCommissionPrice());
            statusView.setText(TextUtils.isEmpty(order.getRebateStatusName()) ? "" : order.getRebateStatusName());
            productLayout.bindData(order.getGoodsDetail(), order.getGoodsCount());
            productLayout.setFooterView(itemView);
        }

        @Override
        public void onClick(View v) {
            // The tracing enter and exit calls bracket the handler, so the tap is recorded even
            // when no listener or order is present.
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // order stays null until bind runs; getAdapterPosition gives the row's current place
            // in the list.
            if (orderClickListener != null && order != null) {
                orderClickListener.onItemClick(v, getAdapterPosition(), order.getOrderNo());
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }
}
