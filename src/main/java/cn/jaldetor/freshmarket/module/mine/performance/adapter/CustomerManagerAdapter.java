/*
 * Lists a user's customers, one row each with avatar, nickname, optional rank, order label, rank
 * progress and invite time, and opens the customer detail screen when a row is tapped. With no
 * customers it shows a single empty-state row instead: getItemCount reports 1 and getItemViewType
 * returns 10000, which onCreateViewHolder turns into the shared empty holder. setItems replaces
 * the list and addItems appends a page. Both redraw all rows, because each row decides from its
 * position relative to the end whether to hide its divider.
 */
package cn.jaldetor.freshmarket.module.mine.performance.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jaldetor.freshmarket.module.base.adapter.viewHolder.EmptyViewHolder;
import cn.jaldetor.freshmarket.module.base.adapter.viewHolder.EmptyViewHolderFactory;
import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.mine.R;
import cn.jaldetor.freshmarket.module.mine.route.MineRouter;
import cn.jaldetor.freshmarket.module.mine.performance.bean.CustomerBean;
import cn.jaldetor.lib.image.ImageLoader;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

public class CustomerManagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept by reference from setItems, so addItems grows the caller's list; setItems may set it to
     * null, which counts as no data.
     */
    private List<CustomerBean> items = new ArrayList<>();

    public void setItems(List<CustomerBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void addItems(List<CustomerBean> items) {
        // A null or empty page changes nothing and triggers no redraw.
        if (!cn.jaldetor.basiclib.utils.StringUtils.isEmptyCollection(items)) {
            if (this.items == null) {
                this.items = new ArrayList<>();
            }

            final int pos = this.items.size();
            this.items.addAll(items);
            // The old last row shows its divider again, and an empty-state row gives way.
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == 10000) {
            holder = EmptyViewHolderFactory.create(parent);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_customer_item, parent, false);
            holder = new UserOrderHolder(itemView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof UserOrderHolder) {
            ((UserOrderHolder) holder).bind(getItem(position));
        } else if (holder instanceof EmptyViewHolder) {
            ((EmptyViewHolder) holder).setIconResource(R.drawable.icon_performance_empty);
        }
    }

    @Override
    public int getItemCount() {
        // The empty case counts as one row: 0 customers gives 1 row, and 12 customers give 12.
        return getDataCount() == 0 ? 1 : getDataCount();
    }

    /**
     * Real customer count, kept apart from getItemCount so the placeholder row is not counted as
     * data.
     */
    private int getDataCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // an empty list shows a single empty-state item
        return getDataCount() == 0 ?
                10000 : super.getItemViewType(position);
    }

    public CustomerBean getItem(int position) {
        // Returns null for a negative or past-the-end position.
        if (position >= 0 && position < getItemCount()) {
            return items.get(position);
        }

        return null;
    }

    @NBSInstrumented
    public class UserOrderHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private ImageView avatarView;
        private TextView nickNameView, rankNameView,
                orderLabelView, rankProcessView, inviteTimeView;
        private View divider;
        /**
         * The customer last bound; the click handler reads its user id.
         */
        private CustomerBean customer;

        public UserOrderHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.iv_portrait);
            nickNameView = itemView.findViewById(R.id.tv_nickName);
            rankNameView = itemView.findViewById(R.id.tv_userRankName);
            orderLabelView = itemView.findViewById(R.id.tv_orderLabel);
            rankProcessView = itemView.findViewById(R.id.tv_rankProcess);
            inviteTimeView = itemView.findViewById(R.id.tv_inviteTime);
            divider = itemView.findViewById(R.id.customer_line);
            itemView.setOnClickListener(this);
        }

        public void bind(CustomerBean customerBean) {
            this.customer = customerBean;
            // The default head image stands in both while the avatar loads and when the load
            // fails.
            ImageLoader.with(itemView)
                    .setUrl(customer.getPortrait())
                    .setPlaceholderResId(R.drawable.mine_default_head_img)
                    .setErrorResId(R.drawable.mine_default_head_img)
                    .into(avatarView);

            nickNameView.setText(customer.getNickName());
            // An empty rank name hides the rank view, and VISIBLE is set back explicitly because
            // holders are recycled.
            if (StringUtils.isEmptyString(customer.getUserRankName())) {
                rankNameView.setVisibility(View.GONE);
            } else {
                rankNameView.setVisibility(View.VISIBLE);
                rankNameView.setText(customer.getUserRankName());
            }
            orderLabelView.setText(customer.getUserOrderLabel());
            orderLabelView.setTextColor(customerBean.getUserOrderColor());
            rankProcessView.setText(customer.getUserRankProcess());
            inviteTimeView.setText(customerBean.getInviteTime());
            // Only the last row hides its divider; with 5 customers, that is the row at position
            // 4.
            if (getAdapterPosition() == getItemCount() - 1) {
                divider.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // Before any bind the customer is null and the tap only closes the tracing call;
            // otherwise it navigates to the detail screen by user id.
            if (customer == null) {
                NBSEventTraceEngine.onClickEventExit();
            } else {
                MineRouter.navigateCustomerDetail(customer.getUserId());
                NBSEventTraceEngine.onClickEventExit();
            }
        }
    }
}
