/*
 * Shows the user's balance and a withdraw link. The constructors inflate the layout and register
 * this view as the link's click listener. setBalance fills in the balance text. Tapping the link
 * records a click_withdraw statistics event and then opens the /mine/withdraw route through
 * ARouter.
 */
package cn.jaldetor.freshmarket.module.mine.performance.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldetor.freshmarket.module.base.statistics.StatisticsManager;
import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.mine.R;

import com.alibaba.android.arouter.launcher.ARouter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class UserBalanceView extends LinearLayout implements View.OnClickListener {

    private TextView balanceView;
    private TextView withdrawView;

    public UserBalanceView(Context context) {
        this(context, null);
    }

    public UserBalanceView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserBalanceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.mine_layout_user_balance, this, true);
        balanceView = findViewById(R.id.tv_user_balance);
        withdrawView = findViewById(R.id.tv_withdraw);
        withdrawView.setOnClickListener(this);
    }

    /**
     * If StringUtils reports the balance as empty, the label is cleared. Either way the previous
     * value is always replaced.
     */
    public void setBalance(String balance){
        if(StringUtils.isEmpty(balance)){
            balanceView.setText("");
        }else{
            balanceView.setText(balance);
        }
    }

    @Override
    public void onClick(View v) {
        // The NBS enter and exit calls wrap the whole handler so the tracing agent sees the
        // complete click. Only the withdraw id leads to tracking and navigation; any other id does
        // nothing between the two calls.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if(v.getId() == R.id.tv_withdraw){
            StatisticsManager.trackEvent("click_withdraw");
            ARouter.getInstance().build("/mine/withdraw").navigation();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
