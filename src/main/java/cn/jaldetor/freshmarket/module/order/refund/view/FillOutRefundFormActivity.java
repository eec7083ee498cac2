/*
 * Lets the user fill out a refund for one order item. The screen builds its own
 * RefundFormPresenter from the intent extras and loads the form into it. showForm turns the form's
 * reasons into radio buttons, and each checked reason swaps in an issue adapter over that reason's
 * items. Commit only asks for upload tokens. The refund itself is sent from setUploadProgress once
 * uploads report done, with the texts, reason and issue positions read at that moment. Photo
 * choice goes through a camera-or-gallery dialog and onActivityResult, and showImages redraws the
 * grid.
 */
package cn.jaldetor.freshmarket.module.order.refund.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.jaldetor.freshmarket.module.base.widget.ConfirmDialog;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IPresenter;
import cn.jaldetor.freshmarket.module.mvp.mvp.module.BaseMVPActivity;
import cn.jaldetor.freshmarket.module.order.R;
import cn.jaldetor.freshmarket.module.order.refund.adapter.AddRefundImgAdapter;
import cn.jaldetor.freshmarket.module.order.refund.adapter.RefundIssueTagAdapter;
import cn.jaldetor.freshmarket.module.order.refund.bean.FillOutRefundForm;
import cn.jaldetor.freshmarket.module.order.refund.presenter.RefundFormPresenter;
import cn.jaldetor.freshmarket.module.order.refund.widget.FlowLayout;
import cn.jaldetor.lib.image.ImageLoader;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.Collections;

/**
 * 填写退款表单: one order item (extras order_id, order_item_id); the reason is required, then the
 * issues, a description, a message and up to five photos, uploaded before the refund is committed.
 */
@Route(path = "/order/fill_out_refund_form")
public class FillOutRefundFormActivity extends BaseMVPActivity implements RefundFormView, View.OnClickListener {

    private RefundFormPresenter refundPresenter;
    private AddRefundImgAdapter imageAdapter;
    /**
     * Starts as an empty adapter, so getSelectedPositions can be read at commit even if no reason
     * was ever checked.
     */
    private RefundIssueTagAdapter issueAdapter = new RefundIssueTagAdapter(Collections.<FillOutRefundForm.Item>emptyList());
    /**
     * Tag of the checked radio button, which is an attach id. Null when nothing is checked.
     */
    private String selectedAttachId;

    private ImageView productImage;
    private TextView nameView;
    private TextView priceView;
    private TextView quantityView;
    private RadioGroup reasonGroup;
    private FlowLayout issueLayout;
    private EditText descriptionEdit;
    private EditText messageEdit;
    private TextView paymentView;
    private TextView progressView;
    private TextView failureView;

    @Override
    protected int getLayoutId() {
        return R.layout.order_activity_fill_out_refund_form;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        productImage = findViewById(R.id.iv_refund_product);
        nameView = findViewById(R.id.tv_refund_product_name);
        priceView = findViewById(R.id.tv_refund_product_price);
        quantityView = findViewById(R.id.tv_refund_product_quantity);
        reasonGroup = findViewById(R.id.rg_refund_reason);
        issueLayout = findViewById(R.id.fl_refund_issue);
        descriptionEdit = findViewById(R.id.et_refund_description);
        messageEdit = findViewById(R.id.et_refund_customer_msg);
        paymentView = findViewById(R.id.tv_refund_payment);
        progressView = findViewById(R.id.tv_refund_upload_progress);
        failureView = findViewById(R.id.tv_refund_failure);
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.tv_refund_commit).setOnClickListener(this);
        reasonGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // When the check is cleared, RadioGroup passes -1, findViewById finds nothing, and
                // the reason becomes null with an empty issue list.
                View checked = group.findViewById(checkedId);
                selectedAttachId = checked == null ? null : (String) checked.getTag();
                FillOutRefundForm.Attach attach = refundPresenter.getAttach(selectedAttachId);
                // A new adapter for each reason, so the selected positions always index the
                // current reason's items. Selections made under the previous reason are dropped.
                issueAdapter = new RefundIssueTagAdapter(attach == null || attach.items == null
                        ? Collections.<FillOutRefundForm.Item>emptyList() : attach.items);
                issueLayout.setAdapter(issueAdapter);
            }
        });
    }

    @Override
    protected void initViews() {
        titleBar.setTitle(getString(R.string.order_refund_form_title));
        // Built here rather than in createPresenter, which returns null, so the base class is
        // handed no presenter.
        refundPresenter = new RefundFormPresenter(this);
        // The extras are passed on unchecked, so an absent extra reaches the presenter as null.
        refundPresenter.setOrderId(getIntent().getStringExtra("order_id"));
        refundPresenter.setOrderItemId(getIntent().getStringExtra("order_item_id"));
        // Must follow the presenter's creation, because the adapter is given the presenter.
        imageAdapter = new AddRefundImgAdapter(this, refundPresenter);
        ((GridView) findViewById(R.id.gv_refund_images)).setAdapter(imageAdapter);
    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    protected void loadData() {
        refundPresenter.requestRefundDetail2();
    }

    @Override
    public void showForm(FillOutRefundForm form) {
        // Hides failure text left over from an earlier failed load.
        failureView.setVisibility(View.GONE);
        ImageLoader.with((Activity) this).setUrl(form.image).into(productImage);
        nameView.setText(form.name);
        priceView.setText("¥" + form.price);
        quantityView.setText("数量：" + form.quantity);
        // Clears old buttons first, so showing the form again does not duplicate the reasons.
        reasonGroup.removeAllViews();
        for (String id : refundPresenter.getAttachIds()) {
            RadioButton button = new RadioButton(this);
            // A generated unique id lets RadioGroup keep a single check. The tag carries the
            // attach id back to the listener.
            button.setId(View.generateViewId());
            button.setTag(id);
            button.setText(refundPresenter.getAttach(id).title);
            reasonGroup.addView(button);
        }
        FillOutRefundForm.RefundPayment payment = refundPresenter.getRefundPayment();
        if (payment != null) {
            paymentView.setText(payment.title + " ¥" + payment.amount);
        }
        // Makes sure the photo list holds its add tile before the grid redraws.
        refundPresenter.ensureAddButton(refundPresenter.getImages());
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Commit only starts the token request. The refund is sent later, from setUploadProgress.
        refundPresenter.requestUploadToken();
    }

    @Override
    public void setUploadProgress(long progress, boolean done) {
        // Shows the percent on every call. For example, 40 with done false only updates the text,
        // while 100 with done true also sends the refund.
        progressView.setText(getString(R.string.order_refund_uploading, progress));
        if (done) {
            // Texts are trimmed, so input made only of spaces is sent as an empty string.
            refundPresenter.commitRefund(descriptionEdit.getText().toString().trim(), selectedAttachId,
                    issueAdapter.getSelectedPositions(), messageEdit.getText().toString().trim());
        }
    }

    @Override
    public void showUploading() {
        ConfirmDialog dialog = new ConfirmDialog(this, getString(R.string.order_refund_add_photo),
                getString(R.string.order_refund_camera), getString(R.string.order_refund_gallery),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        refundPresenter.openCamera(FillOutRefundFormActivity.this);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        refundPresenter.openGallery(FillOutRefundFormActivity.this);
                    }
                });
        // The dialog closes by itself once camera or gallery is picked.
        dialog.setAutoDismiss(true);
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded whatever its request code. RESULT_OK is passed along so the
        // presenter can compare resultCode against it.
        refundPresenter.onActivityResult(RESULT_OK, requestCode, resultCode, data, getContentResolver());
    }

    @Override
    public void showImages() {
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    public void showTokenReady() {
        // Resets the shown progress to 0 before any photo starts uploading.
        progressView.setText(getString(R.string.order_refund_uploading, 0));
    }

    @Override
    public void showFailure() {
        failureView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showStorageUnavailable() {
        showToast(getString(R.string.order_refund_no_storage));
    }

    @Override
    public void showCameraError() {
        showToast(getString(R.string.order_refund_photo_error));
    }

    @Override
    public void showGalleryError() {
        showToast(getString(R.string.order_refund_photo_error));
    }

    @Override
    public void showRefundSuccess() {
        showToast(getString(R.string.order_refund_committed));
        // RESULT_OK tells the calling screen that the refund was committed.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }
}
