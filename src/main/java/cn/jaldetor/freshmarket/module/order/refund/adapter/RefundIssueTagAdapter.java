/*
 * Renders refund issue items as text tags in a FlowLayout. Each item inflates a TextView that
 * shows the item's content. An item counts as selected when its position is among the base
 * TagAdapter's selected positions.
 */
package cn.jaldetor.freshmarket.module.order.refund.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.jaldetor.freshmarket.module.order.R;
import cn.jaldetor.freshmarket.module.order.refund.bean.FillOutRefundForm;
import cn.jaldetor.freshmarket.module.order.refund.widget.FlowLayout;
import cn.jaldetor.freshmarket.module.order.refund.widget.TagAdapter;

import java.util.List;

public class RefundIssueTagAdapter extends TagAdapter<FillOutRefundForm.Item>{

    private LayoutInflater inflater;

    public RefundIssueTagAdapter(List<FillOutRefundForm.Item> items) {
        super(items);
    }

    @Override
    public View getView(FlowLayout parent, int position, FillOutRefundForm.Item item) {
        // The inflater is created from the first parent's context, because the constructor
        // receives no Context.
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        TextView tv = (TextView) inflater.inflate(R.layout.order_item_refund_issue_tag, parent, false);
        tv.setText(item.content);
        return tv;
    }

    @Override
    public boolean isItemSelected(int position, FillOutRefundForm.Item item) {
        // Selection is decided by position alone; the item argument is ignored.
        return getSelectedPositions().contains(position);
    }
}
