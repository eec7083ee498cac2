/*
 * Collects the real name, ID card number, ID card photos, phone number and verification code
 * needed before a withdrawal, checks them when the user taps, and hands network work to
 * WithdrawInfoFragmentPresenter. Picked photos come back from the host WithdrawActivity through
 * processFrontImage and processBackImage. They are decoded on a worker thread, shown, and then
 * uploaded by the presenter. The presenter reports upload progress through setConfirmState and the
 * uploaded URL through showToast2, which sets the idCardImageUrl that the next-step check
 * requires. Several WithdrawActivityView callbacks only show a fixed message, so what the user
 * sees depends on which callback the presenter calls.
 */
package cn.jaldetor.freshmarket.module.mine.withdraw.viewimp;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jaldetor.basiclib.ui.permission.PermissionCallback;
import cn.jaldetor.basiclib.utils.permission.PermissionChecker;
import cn.jaldetor.freshmarket.module.base.statistics.StatisticsManager;
import cn.jaldetor.freshmarket.module.base.utils.LogManager;
import cn.jaldetor.freshmarket.module.mine.R;
import cn.jaldetor.freshmarket.module.mine.withdraw.contract.WithdrawActivityView;
import cn.jaldetor.freshmarket.module.mine.withdraw.presenter.WithdrawInfoFragmentPresenter;
import cn.jaldetor.freshmarket.module.mine.withdraw.widget.ProcessDialog;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IPresenter;
import cn.jaldetor.freshmarket.module.mvp.mvp.module.BaseMVPFragment;
import cn.jaldetor.ui.multistatelayout.MultiStateLayout;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

@NBSInstrumented
public class WithdrawInfoFragment extends BaseMVPFragment implements View.OnClickListener, WithdrawActivityView, WithdrawActivity.OnImagePickedListener {

    /**
     * Log tag for setConfirmState; getClass() gives a subclass its own name.
     */
    protected String tag = getClass().getSimpleName();
    private EditText realNameEdit;
    private EditText idCardEdit;
    private ImageView frontPicView;
    private ImageView backPicView;
    private TextView uploadView;
    private TextView cellphoneView;
    private EditText verificationCodeEdit;
    private TextView applyCodeView;
    private TextView nextStepView;
    private ProcessDialog processDialog;
    /**
     * Filled from the arguments and shown in cellphoneView; both phone checks in onClick read the
     * view text, not this field.
     */
    private String mobile;
    private PermissionChecker permissionHelper;
    private String realName;
    private String idCardNumber;
    /**
     * Set only by showToast2 after an upload succeeds, and the last reported URL replaces any
     * earlier one; the next-step check rejects the form while this is empty.
     */
    private String idCardImageUrl;
    private String phone;
    private String verificationCode;

    private MultiStateLayout stateLayout;

    /**
     * Stores the number under "mobile", the key loadData reads back.
     */
    public static WithdrawInfoFragment newInstance(String mobile) {
        Bundle bundle = new Bundle();
        bundle.putString("mobile", mobile);
        WithdrawInfoFragment infoFragment = new WithdrawInfoFragment();
        infoFragment.setArguments(bundle);
        return infoFragment;
    }

    @Override
    protected void bindViews(View convertView) {
        stateLayout = (MultiStateLayout) convertView.findViewById(R.id.msl_withdraw_info);
        realNameEdit = convertView.findViewById(R.id.et_real_name);
        idCardEdit = convertView.findViewById(R.id.et_id_card_number);
        frontPicView = convertView.findViewById(R.id.iv_select_front_pic);
        backPicView = convertView.findViewById(R.id.iv_select_back_pic);
        uploadView = convertView.findViewById(R.id.tv_upload);
        cellphoneView = convertView.findViewById(R.id.tv_cellphone_number);
        verificationCodeEdit = convertView.findViewById(R.id.et_input_verification_code);
        applyCodeView = convertView.findViewById(R.id.tv_apply_verification_code);
        nextStepView = convertView.findViewById(R.id.tv_next_step);
    }

    @Override
    protected void initViews(View convertView) {
        frontPicView.setOnClickListener(this);
        backPicView.setOnClickListener(this);
        uploadView.setOnClickListener(this);
        applyCodeView.setOnClickListener(this);
        nextStepView.setOnClickListener(this);
        // Built here because requestStoragePermission uses it on every photo tap; bindViews must
        // run before this method, since the listeners go on views it looks up.
        permissionHelper = new PermissionChecker();
    }

    @Override
    protected void loadData() {
        // Assumes the fragment was built through newInstance, because getArguments() is used
        // without a null check.
        mobile = getArguments().getString("mobile");
        cellphoneView.setText(mobile);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_withdraw_info_fragment;
    }

    @Override
    public void onClick(View v) {
        // Every exit from this method calls onClickEventExit to pair with this call, which is why
        // each early return repeats it.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int i = v.getId();
        // Request code 0 means front and 1 means back, the same index that loadImageFile later
        // uses to choose the view and the upload slot.
        if (i == R.id.iv_select_front_pic) {
            // The permission request is not awaited, so the picker opens at once whatever the user
            // answers.
            requestStoragePermission();
            startPickImage(getActivity(), 0);
        } else if (i == R.id.iv_select_back_pic) {
            requestStoragePermission();
            startPickImage(getActivity(), 1);
        } else if (i == R.id.tv_upload) {
            ((WithdrawInfoFragmentPresenter) presenter).uploadImages();
        } else if (i == R.id.tv_apply_verification_code) {
            phone = cellphoneView.getText().toString().trim();
            // Only the length and the first character are checked: "13800000000" passes, while a
            // 10-digit number or one starting with "2" is rejected.
            if (phone.length() != 11 || !phone.startsWith("1")) {
                showError(getString(R.string.mine_input_correct_phone_number));
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            ((WithdrawInfoFragmentPresenter) presenter).sendCode(phone);
            //在这里开启倒计时
            ((WithdrawInfoFragmentPresenter) presenter).startCountdown();
        } else if (i == R.id.tv_next_step) {
            // Tracked before validation, so taps that fail the checks are counted too.
            StatisticsManager.trackEvent("click_next", "module", "moneyManage_withdraw");

            // Checks run in this order: name, ID number, ID length, uploaded image, empty phone,
            // phone format, code; the first failure shows its message and stops.
            realName = realNameEdit.getText().toString().trim();
            if (TextUtils.isEmpty(realName)) {
                showError(getString(R.string.mine_empty_name_hint));
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            idCardNumber = idCardEdit.getText().toString().trim();
            if (TextUtils.isEmpty(idCardNumber)) {
                showError(getString(R.string.mine_empty_idcard_hint));
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            // Only the length is checked: any 18 characters pass, and a 15-digit number is
            // rejected.
            if (idCardNumber.length() != 18) {
                showError("请输入正确的18位身份证号码");
                NBSEventTraceEngine.onClickEventExit();
                return;
            }

            // Passes only after at least one upload has reported its URL through showToast2.
            if (TextUtils.isEmpty(idCardImageUrl)) {
                showError("请上传身份证图片信息后进行下一步操作");
                NBSEventTraceEngine.onClickEventExit();
                return;
            }

            phone = cellphoneView.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                showError("手机号不能为空，请填写后进行下一步操作");
                NBSEventTraceEngine.onClickEventExit();
                return;
            }

            if (phone.length() != 11 || !phone.startsWith("1")) {
                showError("请输入正确的手机号码");
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            verificationCode = verificationCodeEdit.getText().toString().trim();
            if (TextUtils.isEmpty(verificationCode)) {
                showError("验证码不能为空，请填写后进行下一步操作");
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            ((WithdrawInfoFragmentPresenter) presenter).submitWithdraw(phone, realName, idCardNumber, verificationCode);
        }
        NBSEventTraceEngine.onClickEventExit();
    }


    /**
     * Asks for both storage permissions; only a denial has a visible effect, a message telling the
     * user to enable it in settings.
     */
    private void requestStoragePermission() {
        permissionHelper.requestPermissions(getActivity(), new PermissionCallback() {
            @Override
            public void onPermissionEnd() {
            }

            @Override
            public void onPermissionResult(String message, int type) {

            }

            @Override
            public void onPermissionGranted() {

            }

            @Override
            public void onPermissionDenied(String message) {
                showError("上传图片需要打开此权限,如有需要请进入-设置-打开");
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }


    @Override
    public void showSuccess() {

    }

    @Override
    public void showMobile(String mobile) {

    }

    /**
     * Gives the presenter the host activity through the view interface; this is null while the
     * fragment is detached.
     */
    @Nullable
    @Override
    public Activity getActivity2() {
        return super.getActivity();
    }

    @Override
    protected IPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * onClick casts presenter to WithdrawInfoFragmentPresenter, so an override must still return
     * that type.
     */
    protected WithdrawInfoFragmentPresenter newPresenter() {
        return new WithdrawInfoFragmentPresenter(this);
    }

    /**
     * Shows the "code sent" message rather than a loading indicator.
     */
    @Override
    public void showLoading() {
        showError("验证码发送成功");
    }

    @Override
    public void showError2(String errorMsg) {
        showError(errorMsg);
    }

    /**
     * After binding succeeds, asks the host to show page 1 with no bean; the cast assumes the host
     * is a WithdrawActivity.
     */
    @Override
    public void hideLoading2() {
        showError("信息绑定成功");
        WithdrawActivity activity = (WithdrawActivity) getActivity();
        if (activity != null) {
            activity.switchPage(1, null);
        }
    }

    @Override
    public void finishPage() {
    }

    /**
     * Shows the image-too-large message (over 5 MB) and starts no countdown.
     */
    @Override
    public void startCountdown() {
        showError("选择的图片过大，请选择5M之内的图片");
    }

    /**
     * Shows the image-load-failed message.
     */
    @Override
    public void stopCountdown() {
        showError("获取图片失败");
    }


    @Override
    public void showConfirmDialog() {

    }

    @Override
    public void hideConfirmDialog() {
        showError("上传身份证增加失败");
    }

    /**
     * Creates the progress dialog lazily and re-shows it on each report, but only while the
     * fragment is visible. For example (40, false) updates it to 40 and (100, true) sets 100 and
     * dismisses it, while (100, false) leaves it open.
     */
    @Override
    public void setConfirmState(int progress, boolean isDone) {
        LogManager.logDebug(tag, "progress is " + progress + " & isDone is " + isDone);

        if (isVisible()) {
            if (processDialog == null) {
                processDialog = new ProcessDialog(getActivity());
                processDialog.setMessage("图片上传中...");
            }
            processDialog.show();
            if (progress == 100 && isDone) {
                processDialog.updateProgress(100);
                processDialog.dismiss();
                // Dropped so that the next upload builds a fresh dialog.
                processDialog=null;
            }else {
                processDialog.updateProgress(progress);
            }

        }
    }


    /**
     * Stores the URL that the next-step check looks for.
     */
    @Override
    public void showToast2(String iamgeUrl) {
        showError("上传身份证增加成功");
        idCardImageUrl = iamgeUrl;
    }

    /**
     * Disables the verification-code button and greys it out; goToWithdrawPage restores the
     * enabled red style.
     */
    @Override
    public void showWithdrawMax() {
        applyCodeView.setEnabled(false);
        applyCodeView.setTextColor(getResources().getColor(R.color.gray_26));
        applyCodeView.setAlpha(0.65f);
        applyCodeView.setBackgroundResource(R.drawable.mine_shape_corners_4_gray_96);

    }

    /**
     * Replaces the text of the code button, not of a rule view.
     */
    @Override
    public void showRuleUrl(String text) {
        applyCodeView.setText(text);
    }

    @Override
    public void goToWithdrawPage() {
        applyCodeView.setEnabled(true);
        applyCodeView.setTextColor(getResources().getColor(R.color.red_ff));
        applyCodeView.setAlpha(1f);
        applyCodeView.setBackgroundResource(R.drawable.mine_shape_corners_4_red_solid_white);
    }

    @Override
    public void refreshUserInfo() {
        showError("请补全身份证图片信息");
    }


    /**
     * Opens an image picker on external media; the result reaches the activity with this request
     * code. If no app handles the intent, the exception is printed and nothing else happens.
     */
    public static void startPickImage(Activity activity, int requestCode) {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");

            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by the host activity with the picked path; decoding runs on a new thread to keep it
     * off the UI thread.
     */
    @Override
    public void processFrontImage(final String imagePath) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadImageFile(0, imagePath);
            }
        }).start();
    }

    @Override
    public void processBackImage(final String imagePath) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadImageFile(1, imagePath);
            }
        }).start();
    }

    // Decodes the picked file in the background, then shows it and uploads it on the UI thread.
    private void loadImageFile(final int index, final String imagePath) {
        File imgFile = new File(imagePath);
        if (imgFile != null) {
            // File.length() also returns 0 for a missing file, so both cases end here and nothing
            // is shown or uploaded.
            if (imgFile.length() == 0) {
                imgFile.delete();
            } else {
                try {
                    FileInputStream in = new FileInputStream(imgFile);
                    final Bitmap bitmap;
                    // The stream is closed whether or not decoding throws, and errors from close
                    // are ignored.
                    try {
                        bitmap = NBSBitmapFactoryInstrumentation.decodeStream(in);
                    } finally {
                        try {
                            in.close();
                        } catch (IOException ignored) {
                        }
                    }
                    // The fragment may have detached during decoding; the bitmap is then dropped
                    // and no upload starts.
                    final Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // View and presenter work must run on the UI thread, hence
                            // runOnUiThread; index 0 updates the front view and upload slot, any
                            // other value the back.
                            BitmapDrawable bDraw = new BitmapDrawable(bitmap);
                            if (index == 0) {
                                frontPicView.setBackgroundDrawable(bDraw);
                                ((WithdrawInfoFragmentPresenter) presenter).uploadImage(0, imagePath);
                            } else {
                                backPicView.setBackgroundDrawable(bDraw);
                                ((WithdrawInfoFragmentPresenter) presenter).uploadImage(1, imagePath);
                            }
                        }
                    });

                } catch (FileNotFoundException e) {
                    // A file removed between the length check and the open lands here and is only
                    // logged.
                    e.printStackTrace();
                }
            }
        }
    }
}
