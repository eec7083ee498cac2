/*
 * Lists balance payment options and tracks which of them are checked. Each row's BalancePayLayout
 * reports check changes back here. The adapter records each change in a map keyed by balance type,
 * recomputes the checked total for the total listener, and then forwards the change to the item
 * listener. The same map is passed to every row for binding. The helper queries read the map
 * together with the list to decide coverage and mixed payment.
 */
package cn.jaldetor.freshmarket.module.order.orderConfirm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.jaldetor.freshmarket.module.base.utils.LogManager;
import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.base.widgets.BaseViewAdapter;
import cn.jaldetor.freshmarket.module.order.R;
import cn.jaldetor.freshmarket.module.order.orderConfirm.bean.PayTypeInfo;
import cn.jaldetor.freshmarket.module.order.orderConfirm.widget.BalancePayLayout;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BalancePayTypeAdapter extends BaseViewAdapter {

    private LayoutInflater inflater;
    private List<PayTypeInfo> payTypes = new ArrayList<>();
    /**
     * Keyed by balanceType, so two entries with the same type share one state. A missing key
     * counts as unchecked everywhere it is read.
     */
    private Map<String, Boolean> selectedStates;
    private BalanceTotalListener totalListener;
    private BalancePayLayout.BalancePayWayCallback wayChangedListener;
    private BalancePayLayout.BalancePayItemClickListener payItemListener;

    public BalancePayTypeAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        selectedStates = new HashMap<>();
    }

    public PayTypeInfo getPayTypeAt(int i){
        return payTypes.get(i);
    }

    @Override
    public View getView(ViewGroup parent, View convertView, int pos) {
        BalanceViewHolder viewHolder;
        if(convertView == null){
            viewHolder = new BalanceViewHolder();
            convertView = inflater.inflate(R.layout.order_layout_balance_pay, parent, false);
            viewHolder.payLayout = convertView.findViewById(R.id.ll_mryx_pay_container);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (BalanceViewHolder) convertView.getTag();
        }
        final PayTypeInfo info = getPayTypeAt(pos);
        // The shared map is handed to the row so it can show the stored state. Listeners are set
        // again on every bind because the view may be reused for another position.
        viewHolder.payLayout.bindPayTypeInfo(info, selectedStates);
        viewHolder.payLayout.setICanBalancePayWayChanged(wayChangedListener);
        final BalanceViewHolder finalViewHolder = viewHolder;
        viewHolder.payLayout.setBalancePayItemClickListener(new BalancePayLayout.BalancePayItemClickListener() {
            @Override
            public void onItemClick(PayTypeInfo info) {
                if(payItemListener != null){
                    payItemListener.onItemClick(info);
                }
            }
            @Override
            public void onCheckChanged(PayTypeInfo info) {
                // The map is updated before the total is recomputed, so the listener's total
                // already includes this change.
                updateSelection(finalViewHolder, info);
                notifyBalanceTotal();
                if(payItemListener != null){
                    payItemListener.onCheckChanged(info);
                }
            }
        });
        return convertView;
    }

    public void updateSelection(BalanceViewHolder viewHolder, PayTypeInfo info){
        if(info != null){
            // An entry counts as selected only if its box is checked and its balance is positive.
            // For example, a checked entry with balance 0 is stored as false and adds nothing to
            // totals.
            selectedStates.put(info.balanceType, (viewHolder.payLayout.isBalanceChecked() && info.mryxpayBalance > 0));
            LogManager.logWarn("OrderConfirm", "putBalancePayWaySelected " + JSON.toJSONString(selectedStates));
        }
    }

    // True for an empty list, or when every entry's balance covers the price.
    public boolean allBalanceAtLeast(int totalPrice){
        // Example: with two entries that both cover the price, count reaches 2 and the method
        // returns true.
        int count = 0;
        for (PayTypeInfo p: payTypes) {
            if(p.mryxpayBalance >= totalPrice){
                ++count;
            }
        }
        return count == payTypes.size();
    }

    /**
     * Sums the checked balances and reports the last checked entry, or null when none is checked,
     * before reporting the total. It runs only when an item listener is set, and it then calls
     * totalListener without a check, so setTotalListener must have been called first.
     */
    public void applyMutualPayment(){
        if(payItemListener != null){
            PayTypeInfo info = null;
            int total = 0;
            for (PayTypeInfo p: payTypes) {
                Boolean checked = selectedStates.get(p.balanceType);
                if(checked != null && checked){
                    info = p;
                    total += info.mryxpayBalance;
                }
            }
            LogManager.logWarn("OrderConfirm", "onMutualBalancePayWayFinished " + JSON.toJSONString(selectedStates));
            payItemListener.onCheckChanged(info);
            totalListener.onTotalChanged(total);
        }
    }

    // True when several balances are selected, or a single non stored-value balance holds the whole total.
    public boolean needsMixedPayment(){
        int count = 0;
        int total = 0;
        PayTypeInfo target = null;
        for (PayTypeInfo p: payTypes) {
            Boolean checked = selectedStates.get(p.balanceType);
            if(checked != null && checked){
                ++count;
                target = p;
            }
            if(p != null){
                total += p.mryxpayBalance;
            }
        }
        // The total here sums every entry, not just the checked ones. Example: balances 500 and
        // 300 with only the first checked give count 1 and total 800, so the result is false. With
        // a single checked 500 entry the result is true, unless its type is storageValue.
        return (count == 1 && target != null && target.mryxpayBalance == total) &&
                !"storageValue".equals(target.balanceType) ? true : count > 1;
    }

    private void notifyBalanceTotal(){
        if(totalListener != null){
            int total = 0;
            for (PayTypeInfo p: payTypes) {
                // Entries without a balance type are skipped. Example: checked balances 200 and
                // 150 give a total of 350.
                if(!StringUtils.isEmpty(p.balanceType)){
                    Boolean checked = selectedStates.get(p.balanceType);
                    if(checked != null && checked){
                        total += p.mryxpayBalance;
                    }
                }
            }
            totalListener.onTotalChanged(total);
            LogManager.logWarn("OrderConfirmPresenter", JSON.toJSONString(selectedStates));
        }
    }

    @Override
    public int getCount() {
        return payTypes.size();
    }

    public class BalanceViewHolder{
        public BalancePayLayout payLayout;
    }

    public void setTotalListener(BalanceTotalListener totalListener) {
        this.totalListener = totalListener;
    }

    public void setPayItemListener(BalancePayLayout.BalancePayItemClickListener payItemListener) {
        this.payItemListener = payItemListener;
    }

    public void setWayChangedListener(BalancePayLayout.BalancePayWayCallback wayChangedListener) {
        this.wayChangedListener = wayChangedListener;
    }

    /**
     * Returns the live map, so changes made by the caller affect binding and totals.
     */
    public Map<String, Boolean> getSelectedStates() {
        return selectedStates;
    }

    public interface BalanceTotalListener{
        void onTotalChanged(int total);
    }
}
