/*
 * Shows the team code image when the fragment's CodeBean argument carries a URL, and otherwise
 * shows an upload prompt; from there the user can make a poster or pick a new image. Picking opens
 * the gallery through the host activity, and PromoCodeActivity hands the chosen file path back
 * through onImagePicked. The image is decoded on a background thread, shown on the UI thread, and
 * then given to the presenter for upload. The presenter reports back through the
 * IScanCodeIntoTeamView callbacks, including upload progress and setTeamCode, whose value then
 * decides what the poster encodes.
 */
package cn.jaldetor.freshmarket.module.mine.promocode.viewimp;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldetor.basiclib.ui.permission.PermissionCallback;
import cn.jaldetor.basiclib.utils.permission.PermissionChecker;
import cn.jaldetor.freshmarket.module.base.statistics.StatisticsManager;
import cn.jaldetor.freshmarket.module.base.utils.LogManager;
import cn.jaldetor.freshmarket.module.mine.R;
import cn.jaldetor.freshmarket.module.mine.promocode.view.IScanCodeIntoTeamView;
import cn.jaldetor.freshmarket.module.mine.promocode.bean.CodeBean;
import cn.jaldetor.freshmarket.module.mine.promocode.presenter.ScanCodeIntoTeamFragmentPresenter;
import cn.jaldetor.freshmarket.module.mine.withdraw.widget.ProcessDialog;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IPresenter;
import cn.jaldetor.freshmarket.module.mvp.mvp.module.BaseMVPFragment;
import cn.jaldetor.lib.image.ImageLoader;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 团长码页面：显示或上传团长码图片，并可用团长码生成海报
 */

@NBSInstrumented
public class ScanCodeIntoTeamFragment extends BaseMVPFragment implements View.OnClickListener,IScanCodeIntoTeamView, PromoCodeActivity.OnImagePickedListener {

    private TextView posterButton;
    private TextView uploadButton;

    private ImageView teamCodeImage;

    /**
     * Log tag for upload progress messages, taken from the runtime class name.
     */
    protected String tag = getClass().getSimpleName();

    private ProcessDialog progressDialog;

    private LinearLayout codeLayout;
    private LinearLayout uploadLayout;
    private ImageView uploadImage;

    private TextView uploadAgainButton;

    /**
     * Stays null until the presenter calls setTeamCode; while it is empty, the poster falls back
     * to the CodeBean URL.
     */
    private String teamCode;

    private PermissionChecker permissionHelper;

    private CodeBean codeBean;

    /********************************** override ********************************************/

    @Override
    protected IPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * The argument key "codeBean" must match the key read in loadData, or the fragment will always
     * show the upload prompt.
     */
    public static BaseMVPFragment newInstance(CodeBean codeBean) {
        Bundle args = new Bundle();
        args.putParcelable("codeBean", codeBean);
        ScanCodeIntoTeamFragment fragment = new ScanCodeIntoTeamFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews(View viewBound) {
        // Relies on bindViews having already filled these view fields; otherwise these calls throw
        // NullPointerException.
        posterButton.setOnClickListener(this);
        uploadButton.setOnClickListener(this);
        uploadImage.setOnClickListener(this);
        uploadAgainButton.setOnClickListener(this);

        ((PromoCodeActivity) getActivity()).setOnImagePickedListener(this);

        permissionHelper = new PermissionChecker();
    }

    @Override
    protected void bindViews(View viewBound) {
        codeLayout = (LinearLayout) viewBound.findViewById(R.id.ll_show_code);
        teamCodeImage = (ImageView) viewBound.findViewById(R.id.iv_code_to_join);

        uploadLayout = (LinearLayout) viewBound.findViewById(R.id.ll_show_upload_code);
        posterButton = (TextView) viewBound.findViewById(R.id.tv_generate_poster);
        uploadButton = (TextView) viewBound.findViewById(R.id.tv_upload_code);
        uploadImage = (ImageView) viewBound.findViewById(R.id.iv_upload_code);

        uploadAgainButton = (TextView) viewBound.findViewById(R.id.tv_upload_code_again);
    }

    @Override
    protected void loadData() {
        codeBean = getArguments().getParcelable("codeBean");
        // A missing bean or an empty URL both mean there is no code yet, so only the upload layout
        // is shown.
        if (codeBean == null || TextUtils.isEmpty(codeBean.getCodeUrl())) {
            codeLayout.setVisibility(View.GONE);
            uploadLayout.setVisibility(View.VISIBLE);
        } else {
            uploadLayout.setVisibility(View.GONE);
            codeLayout.setVisibility(View.VISIBLE);
            ImageLoader.with(getContext()).setUrl(codeBean.getCodeUrl()).into(teamCodeImage);
        }
    }

    protected ScanCodeIntoTeamFragmentPresenter newPresenter() {
        return new ScanCodeIntoTeamFragmentPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_scan_code_into_team_fragment;
    }

    /************************* click event *******************************/

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.tv_generate_poster) {
            StatisticsManager.trackEvent("click_makePicture","module","joinGroup");
            String qrContent = null;
            // Before any upload has produced a team code, the poster uses the URL passed in as an
            // argument; after one, the presenter builds the URL from the new code.
            if (TextUtils.isEmpty(teamCode)){
                qrContent = codeBean.getCodeUrl();
                GeneratePosterActivity.start(getActivity(), false, qrContent,1);
            } else {
                qrContent = ((ScanCodeIntoTeamFragmentPresenter) presenter).getCodeUrl(teamCode);
                GeneratePosterActivity.start(getActivity(), false, qrContent,1);
            }
        } else if (id == R.id.tv_upload_code || id == R.id.iv_upload_code) {
            StatisticsManager.trackEvent("click_upload","module","joinGroup");
            requestStoragePermission();
            // Request code 1 is the only value showImageFile acts on, so the upload button, the
            // upload image and the upload-again button all use it.
            pickImage(getActivity(), 1);
        } else if (id == R.id.tv_upload_code_again) {
            StatisticsManager.trackEvent("click_upload","module","joinGroup");
            requestStoragePermission();
            pickImage(getActivity(), 1);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Reading and decoding the file can be slow, so it runs on a new thread; showImageFile posts
     * the view changes back to the UI thread.
     */
    @Override
    public void onImagePicked(final String path) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                showImageFile(1, path);
            }
        }).start();
    }

    /**
     * The result is delivered to the activity's onActivityResult, not to this fragment. If no app
     * can handle the pick intent, the exception is only printed and nothing opens.
     */
    public static void pickImage(Activity activity, int requestCode) {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void showImageFile(final int requestCode, final String path) {
        File file = new File(path);
        Bitmap bitmap;
        if (file != null) {
            // An empty file is deleted and ignored; no view changes and no callback follow.
            if (file.length() == 0) {
                file.delete();
            } else {
                try {
                    FileInputStream in = new FileInputStream(file);
                    try {
                        bitmap = NBSBitmapFactoryInstrumentation.decodeStream(in);
                    } finally {
                        // Closing in finally releases the stream even when decoding throws; a
                        // failure to close is ignored.
                        try {
                            in.close();
                        } catch (IOException ignored) {
                        }
                    }
                    final Bitmap finalBitmap = bitmap;
                    final Activity activity = getActivity();
                    // The fragment may have been detached while decoding ran, so it returns
                    // without touching any views.
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            uploadLayout.setVisibility(View.GONE);
                            codeLayout.setVisibility(View.VISIBLE);
                            BitmapDrawable bmpDraw = new BitmapDrawable(finalBitmap);
                            // onImagePicked always passes 1, so a picked image is both shown in
                            // place of the code and uploaded.
                            if (requestCode == 1) {
                                teamCodeImage.setImageDrawable(bmpDraw);
                                ((ScanCodeIntoTeamFragmentPresenter) presenter).upload(path);
                            }
                        }
                    });
                } catch (FileNotFoundException e) {
                    // A path that cannot be opened is only logged; the layouts stay as they were.
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onPreparing() {
        // showError displays every status message, including the ones that are not errors.
        showError("准备处理图片,请稍后");
    }

    @Override
    public void onProcessDone() {
        showError("图片处理完成");
    }

    @Override
    public void onImageTooLarge() {
        showError("图片过大，请选择5M以内的图片上传");
    }

    @Override
    public void onCodeReset() {

    }

    @Override
    public void onPathError() {
        showError("图片路径获取错误");
    }

    @Override
    public void onUploadFailed() {
        showError("上传图片失败");
    }

    @Override
    public void onTeamCodeSaved(String teamCode) {
    }

    @Override
    public void setTeamCode(String teamCode) {
        this.teamCode = teamCode;
    }

    /**
     * Ignored while the fragment is not visible. The dialog is created lazily and reused across
     * calls; for example (40, false) moves it to 40, (100, false) only updates it, and (100, true)
     * sets 100, dismisses it and clears the field, so the next upload builds a new one before the
     * presenter is told the upload finished.
     */
    @Override
    public void onUploadProgress(int progress, boolean isDone) {
        LogManager.logDebug(tag, "progress is " + progress + " & isDone is " + isDone);
        if (isVisible()) {
            if (progressDialog == null) {
                progressDialog = new ProcessDialog(getActivity());
                progressDialog.setMessage("图片上传中...");
            }
            progressDialog.show();
            if (progress == 100 && isDone) {
                progressDialog.updateProgress(100);
                progressDialog.dismiss();
                progressDialog = null;
                ((ScanCodeIntoTeamFragmentPresenter) presenter).onUploadFinished();
            } else {
                progressDialog.updateProgress(progress);
            }
        }
    }

    @Override
    public void onUploadSuccess() {
        showError("上传图片成功");
    }

    /**
     * Asks for both storage permissions at once; only a denial shows a message, and the other
     * callbacks do nothing.
     */
    private void requestStoragePermission() {
        permissionHelper.requestPermissions(getActivity(), new PermissionCallback() {
            @Override
            public void onPermissionEnd() {

            }

            @Override
            public void onPermissionDenied(String action) {
                showError("上传图片需要打开此权限,如有需要请进入-设置-打开");
            }

            @Override
            public void onPermissionResult(String permission, int requestCode) {

            }

            @Override
            public void onPermissionGranted() {

            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }
}
