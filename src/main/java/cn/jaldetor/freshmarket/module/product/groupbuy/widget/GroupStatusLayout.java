/*
 * Shows the state of one group buy: status icon and title, hint texts above and below the member
 * images, an action button, the rule text and a countdown. setGroupStatus stores the bean, which
 * the button click and the is* and getInternal* queries read later, then fills every child and
 * restarts the countdown. The countdown is an RxJava interval observed on the main thread that
 * updates CountDownLayout each second and reports to CountDownListener; an earlier subscription is
 * disposed before a new one starts and when the view is detached. Each bind with a creator in
 * group status 0, or a member, also sends a page view statistics event.
 */
package cn.jaldetor.freshmarket.module.product.groupbuy.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldetor.freshmarket.module.base.statistics.StatisticsManager;
import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.base.utils.TimeUtils;
import cn.jaldetor.freshmarket.module.product.R;
import cn.jaldetor.freshmarket.module.product.groupbuy.bean.GroupStatusBean;
import cn.jaldetor.freshmarket.module.product.widget.CountDownLayout;
import cn.jaldetor.lib.image.ImageLoader;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class GroupStatusLayout extends LinearLayout {

    private ImageView statusIcon;
    private TextView statusTitle;
    private TextView upperMemberView;
    private CountDownLayout countDownLayout;
    private GroupMembersLayout membersLayout;
    private TextView lowerMemberView;
    private TextView actionButton;
    private TextView ruleView;
    /**
     * Receives the bean's button route when the action button is clicked; without one, clicks do
     * nothing.
     */
    private GroupStatusListener listener;
    /**
     * Holds the running countdown so that a rebind or a detach can stop it.
     */
    private Disposable countDownDisposable;
    private CountDownListener countDownListener;

    /**
     * Null until the first non-null setGroupStatus; a later null call hides the view but keeps the
     * old bean. isMember, isOpenSuccess, isCreator and isGroupActive read it with no null check,
     * so they need a non-null bind first.
     */
    private GroupStatusBean statusBean;

    public GroupStatusLayout(Context context) {
        this(context, null);
    }

    public GroupStatusLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GroupStatusLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        // Runs after initView because the listener is set on actionButton, which only exists after
        // inflation.
        bindClickListeners();
    }

    private void bindClickListeners() {
        actionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // A click before any bind is ignored.
                if (statusBean == null) {
                    // The trace exit is also called on this early return, so every enter is
                    // matched by an exit.
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                if (listener != null) {
                    listener.onButtonRouteClick(statusBean.getButtonRoute());
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.product_layout_group_status, this, true);
        statusIcon = findViewById(R.id.iv_status);
        statusTitle = findViewById(R.id.tv_title);
        upperMemberView = findViewById(R.id.tv_group_up);
        countDownLayout = findViewById(R.id.layout_countDown);
        membersLayout = findViewById(R.id.gml_members);
        lowerMemberView = findViewById(R.id.tv_group_down);
        actionButton = findViewById(R.id.btn_action);
        ruleView = findViewById(R.id.tv_rule);
    }

    public void setGroupStatus(GroupStatusBean statusBean) {
        if (statusBean == null) {
            setVisibility(GONE);
        } else {
            this.statusBean = statusBean;
            setVisibility(VISIBLE);
            statusTitle.setText(this.statusBean.getStatusDesc());
            // An empty icon URL hides the icon; otherwise ImageLoader loads it into the view.
            if (StringUtils.isEmpty(this.statusBean.getStatusIcon())) {
                statusIcon.setVisibility(GONE);
            } else {
                statusIcon.setVisibility(VISIBLE);
                ImageLoader.with(statusIcon)
                        .setUrl(this.statusBean.getStatusIcon())
                        .into(statusIcon);
            }
            // 上方成员提示
            upperMemberView.setText(this.statusBean.getUpperMemberWord());
            // 参团的成员头像
            membersLayout.setMembers(this.statusBean.getMembers());
            // 下方提示
            String lowerWord = this.statusBean.getLowerMemberIncomeWord();
            // The income text wins; the plain lower text is only the fallback, and when both are
            // empty the row is hidden.
            if (StringUtils.isEmpty(lowerWord)) {
                lowerWord = this.statusBean.getLowerMemberWord();
            }
            if (StringUtils.isEmpty(lowerWord)) {
                lowerMemberView.setVisibility(GONE);
            } else {
                lowerMemberView.setVisibility(VISIBLE);
                lowerMemberView.setText(StringUtils.formatText(lowerWord));
            }
            // 按钮
            actionButton.setText(this.statusBean.getButtonWord());
            // 规则
            if (this.statusBean.isCreator() || this.statusBean.getIsMember() == 1) {
                // The rule text is hidden for the creator or a member (isMember value 1) and shown
                // to everyone else.
                ruleView.setVisibility(GONE);
            } else {
                ruleView.setVisibility(VISIBLE);
            }

            // Every bind restarts the countdown from the bean's remaining time in milliseconds.
            startCountDown(this.statusBean.getRemainTime());

            // statistics
            if (isOpenSuccess()) {
                // Checked first, so a creator in group status 0 logs open_success even when also a
                // member; the event is sent again on each rebind.
                StatisticsManager.trackEvent("page_view",
                        "module",
                        "open_success");
            } else if (isMember()) {
                StatisticsManager.trackEvent("page_view",
                        "module",
                        "join_success");
            }
        }
    }


    public boolean isMember() {
        // Only the value 1 counts as a member.
        return statusBean.getIsMember() == 1;
    }

    public boolean isOpenSuccess() {
        // True only for the creator while the group status is 0.
        return statusBean.isCreator() && statusBean.getGroupStatus() == 0;
    }

    public boolean isCreator() {
        return statusBean.isCreator();
    }

    public boolean isGroupActive() {
        // Status 0 or 1 counts as active; any other value does not.
        return statusBean.getGroupStatus() == 0 || statusBean.getGroupStatus() == 1;
    }

    public void setGroupStatusListener(GroupStatusListener listener) {
        this.listener = listener;
    }

    public String getInternalId() {
        // Returns an empty string before any bind instead of null.
        return statusBean == null ? "" : statusBean.getInternalId();
    }

    public String getInternalTitle() {
        // Answers with the bean's channel name.
        return statusBean == null ? "" : statusBean.getChannelName();
    }

    public interface GroupStatusListener {
        void onButtonRouteClick(String buttonRoute);
    }

    private void startCountDown(long remainTime) {
        // Zero or a negative time hides the countdown and stops any countdown still running.
        if (remainTime <= 0) {
            countDownLayout.setVisibility(GONE);
            cancelCountDown();
            return;
        }
        countDownLayout.setVisibility(VISIBLE);

        // Cancel first so that only one interval drives the layout after a rebind.
        cancelCountDown();
        if (countDownListener != null) {
            // Called once each time a countdown starts, before the first emission, not once per
            // second.
            countDownListener.onCountDownTick();
        }
        // Truncates, so 3500 ms gives 3. Under 1000 ms the ticker shows 0 once and then calls
        // onCountDownFinish.
        final long totalSeconds = remainTime / 1000;
        if (totalSeconds >= 0) {
            // The interval emits 0, 1, 2 and so on from the moment of subscribing;
            // take(totalSeconds + 1) stops it after the value 0 is shown, so 3 seconds give four
            // updates and then completion. Values are observed on the main thread, so the view
            // updates run there.
            countDownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new Function<Long, Long>() {
                        @Override
                        public Long apply(final Long aLong) throws Exception {
                            // Turns the tick number into seconds left: with totalSeconds 3 the
                            // values are 3, 2, 1, 0.
                            return totalSeconds - aLong;
                        }
                    })
                    .doOnNext(new Consumer<Long>() {
                        @Override
                        public void accept(final Long currentSeconds) throws Exception {
                            if (countDownLayout != null) {
                                // Turned back into milliseconds because the TimeUtils helpers are
                                // fed millisecond values.
                                Long millis = currentSeconds * 1000L;
                                countDownLayout.updateTime(
                                        TimeUtils.getHours(millis),
                                        TimeUtils.getMinutes(millis),
                                        TimeUtils.getSeconds(millis),
                                        0L
                                );
                            }
                        }
                    })
                    .take(totalSeconds + 1)
                    .doOnComplete(new Action() {
                        @Override
                        public void run() throws Exception {
                            // Runs only when take completes; a dispose through cancelCountDown
                            // skips it, so a cancelled or detached countdown never reports finish.
                            if (countDownListener != null) {
                                countDownListener.onCountDownFinish();
                            }
                        }
                    })
                    .subscribe();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the updates once the view leaves the window; reattaching does not restart them,
        // only another setGroupStatus does.
        cancelCountDown();
        super.onDetachedFromWindow();
    }

    private void cancelCountDown() {
        // Does nothing when no countdown has started or it is already disposed, so it can be
        // called repeatedly.
        if (countDownDisposable != null && !countDownDisposable.isDisposed()) {
            countDownDisposable.dispose();
        }
    }

    public void setCountDownListener(CountDownListener countDownListener) {
        this.countDownListener = countDownListener;
    }

    public interface CountDownListener {
        void onCountDownTick();
        void onCountDownFinish();
    }
}
