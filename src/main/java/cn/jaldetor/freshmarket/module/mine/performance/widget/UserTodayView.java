/*
 * Shows today's income, invite count and order count as three tappable tiles. The constructor
 * inflates the layout, caches the three value labels and then connects each tile container to this
 * view's click handler. setTodayVaule fills the labels from an AccountPageBean, sizes the income
 * text, and sizes the two counts from it. A tap on any tile records a statistics event that
 * depends on the tile, then opens the /mine/panel route.
 */
package cn.jaldetor.freshmarket.module.mine.performance.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldetor.freshmarket.module.base.router.Router;
import cn.jaldetor.freshmarket.module.base.statistics.StatisticsManager;
import cn.jaldetor.freshmarket.module.base.utils.DimenUtils;
import cn.jaldetor.freshmarket.module.mine.R;
import cn.jaldetor.freshmarket.module.mine.performance.bean.AccountPageBean;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class UserTodayView extends LinearLayout implements View.OnClickListener {
    private TextView inviteCountView;
    private TextView incomeView;
    private TextView orderCountView;

    public UserTodayView(Context context) {
        this(context, null);
    }

    public UserTodayView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserTodayView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        // This has to come after initView, because the tile containers exist only once the layout
        // has been inflated into this view.
        setClickListeners();
    }

    private void setClickListeners() {
        View includedView = findViewById(R.id.layout_invite_count);
        includedView.setOnClickListener(this);
        includedView = findViewById(R.id.layout_income);
        includedView.setOnClickListener(this);
        includedView = findViewById(R.id.layout_order_count);
        includedView.setOnClickListener(this);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.mine_layout_user_today, this, true);
        inviteCountView = findViewById(R.id.tv_invite_count);
        incomeView = findViewById(R.id.tv_today_income);
        orderCountView = findViewById(R.id.tv_order_count);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

    }

    public void setTodayVaule(AccountPageBean pageBean){
        if(pageBean == null){
            setVisibility(GONE);
        }else{
            setVisibility(VISIBLE);
            incomeView.setText(pageBean.getTodayIncome());
            // The two counts read incomeView's text size after this call. So the size
            // DimenUtils.setAdaptiveText leaves, given the income string and 38, also sets theirs.
            DimenUtils.setAdaptiveText(incomeView, pageBean.getTodayIncome(), 38);

            inviteCountView.setText(pageBean.getTodayInviteCount() + "");
            // Each count is set two pixels smaller than the income text. For example, a 40px
            // income gives 38px counts.
            inviteCountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, incomeView.getTextSize() - 2);
            orderCountView.setText(pageBean.getTodayUserOrderCount() + "");
            orderCountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, incomeView.getTextSize() - 2);
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // An income tap logs click_moneyManage, and an invite or order tap logs click_dataManage.
        // Every tap, on any tile, routes to /mine/panel.
        int id = v.getId();
        if(id == R.id.layout_income){
            StatisticsManager.trackEvent("click_moneyManage");
        }else if(id == R.id.layout_invite_count || id == R.id.layout_order_count){
            StatisticsManager.trackEvent("click_dataManage");
        }
        Router.getInstance().route("/mine/panel");
        NBSEventTraceEngine.onClickEventExit();

    }
}
