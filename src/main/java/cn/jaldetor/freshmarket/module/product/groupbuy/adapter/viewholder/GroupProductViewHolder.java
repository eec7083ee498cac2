/*
 * Renders one group-buy product row and opens its detail page when the buy button is tapped.
 * bindProduct stores the bean that onClick later reads for its sku and nationwide values, so a row
 * must be bound before its button is pressed. Each tap also sends a tracking event carrying the
 * position and sku.
 */
package cn.jaldetor.freshmarket.module.product.groupbuy.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.jaldetor.freshmarket.module.base.statistics.StatisticsManager;
import cn.jaldetor.freshmarket.module.product.R;
import cn.jaldetor.freshmarket.module.product.groupbuy.bean.GroupProductBean;
import cn.jaldetor.freshmarket.module.product.groupbuy.widget.GroupProductLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GroupProductViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private GroupProductLayout productLayout;
    private TextView groupBuyButton;
    private View divider;

    /**
     * Set only by bindProduct with non-null data. A null bind hides the row but keeps the
     * previously stored bean.
     */
    private GroupProductBean product;


    public GroupProductViewHolder(View itemView) {
        super(itemView);
        productLayout = (GroupProductLayout) itemView.findViewById(R.id.gpl_product);
        groupBuyButton = (TextView) itemView.findViewById(R.id.tv_groupbuy);
        // The holder handles its own clicks, and only the buy button is wired, not the whole row.
        groupBuyButton.setOnClickListener(this);
        divider = itemView.findViewById(R.id.view_divider);
    }

    /**
     * count is the total number of items. It is used only to find the last row.
     */
    public void bindProduct(GroupProductBean data, int count){
        if (data == null){
            itemView.setVisibility(View.GONE);
        } else {
            this.product = data;
            itemView.setVisibility(View.VISIBLE);
            productLayout.setData(data);

            // hide the divider below the last item
            int index = getAdapterPosition();
            // With count 5, the row at adapter position 4 hides its divider and positions 0 to 3
            // show it.
            if (index == count -1){
                divider.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (v.getId() == R.id.tv_groupbuy){
            // getSku returns sku, or skuId when sku is empty, so this extra can come from either
            // field.
            ARouter.getInstance().build("/product/product_detail")
                    .withString("sku",product.getSku())
                    .withInt("nationwide",product.getNationwide())
                    .navigation();
            // The logged pos is one less than the adapter position, so a tap on position 3 is
            // recorded as pos 2.
            StatisticsManager.trackEvent("click_product", "pos",getAdapterPosition() -1,"sku",product.getSku());
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
