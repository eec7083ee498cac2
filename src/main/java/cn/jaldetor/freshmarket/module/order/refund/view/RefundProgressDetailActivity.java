/*
 * Shows the refund progress of one order item. The activity builds its own RefundProgressPresenter
 * from the order_id and order_item_id extras and asks it to load. It receives the result through
 * showLoading, showFailure and showProgress. showProgress fills the status and amount, rebuilds
 * one text line per step, shows the committed reason, description and message when present, and
 * binds the presenter's photos as thumbnails.
 */
package cn.jaldetor.freshmarket.module.order.refund.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldetor.freshmarket.module.base.utils.DimenUtils;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IPresenter;
import cn.jaldetor.freshmarket.module.mvp.mvp.module.BaseMVPActivity;
import cn.jaldetor.freshmarket.module.order.R;
import cn.jaldetor.freshmarket.module.order.refund.adapter.RefundImageAdapter;
import cn.jaldetor.freshmarket.module.order.refund.bean.RefundProgressDetail;
import cn.jaldetor.freshmarket.module.order.refund.presenter.RefundProgressPresenter;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 退款进度: the steps of one order item's refund (extras order_id, order_item_id) and what was
 * committed, with its photos.
 */
@Route(path = "/order/refund_progress_detail")
public class RefundProgressDetailActivity extends BaseMVPActivity implements RefundProgressView {

    private RefundProgressPresenter progressPresenter;
    private TextView statusView;
    private TextView amountView;
    private LinearLayout stepsLayout;
    private TextView reasonView;
    private TextView descriptionView;
    private TextView messageView;
    private LinearLayout imagesLayout;
    private TextView failureView;

    @Override
    protected int getLayoutId() {
        return R.layout.order_activity_refund_progress_detail;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        statusView = findViewById(R.id.tv_refund_status);
        amountView = findViewById(R.id.tv_refund_amount);
        stepsLayout = findViewById(R.id.ll_refund_steps);
        reasonView = findViewById(R.id.tv_refund_reason);
        descriptionView = findViewById(R.id.tv_refund_description);
        messageView = findViewById(R.id.tv_refund_customer_msg);
        imagesLayout = findViewById(R.id.ll_refund_images);
        failureView = findViewById(R.id.tv_refund_failure);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initViews() {
        titleBar.setTitle(getString(R.string.order_refund_progress_title));
        // Built here rather than in createPresenter, which returns null, so the base class is
        // handed no presenter.
        progressPresenter = new RefundProgressPresenter(this);
        progressPresenter.setOrderId(getIntent().getStringExtra("order_id"));
        progressPresenter.setOrderItemId(getIntent().getStringExtra("order_item_id"));
    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    protected void loadData() {
        // The result arrives through showLoading, showFailure or showProgress.
        progressPresenter.requestRefundProgress2();
    }

    @Override
    public void showLoading() {
        // Loading only hides the failure text left from a previous attempt.
        failureView.setVisibility(View.GONE);
    }

    @Override
    public void showFailure() {
        failureView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showProgress(RefundProgressDetail detail) {
        statusView.setText(detail.status);
        amountView.setText("¥" + detail.refund_amount);
        // Clears old step lines so a repeated showProgress does not duplicate them.
        stepsLayout.removeAllViews();
        if (detail.steps != null) {
            for (RefundProgressDetail.Step step : detail.steps) {
                TextView stepView = new TextView(this);
                // Each step becomes one line of title and time separated by two spaces, in the
                // list's order, for example "title  time".
                stepView.setText(step.title + "  " + step.time);
                stepsLayout.addView(stepView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        RefundProgressDetail.CheckDetail check = detail.check_detail;
        // Without check_detail, the reason, description and message views keep whatever they
        // showed before.
        if (check != null) {
            reasonView.setText(check.reason);
            // broken_degree is the text shown as the description.
            descriptionView.setText(check.broken_degree);
            messageView.setText(check.customer_msg);
        }
        // Photos come from the presenter, not from detail directly. The thumbnail size is 72 dp
        // converted to pixels for this screen's density.
        new RefundImageAdapter().bind(imagesLayout, progressPresenter.getImages(), DimenUtils.dpToPx(72));
    }
}
