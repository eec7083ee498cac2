/*
 * Shows the promo code picture and the invite code passed in at creation. It lets the user copy
 * the code, make posters from it, or upload a personal code picture. The upload runs as a chain of
 * calls between this view and its presenter. The picked path goes to uploadImage, notifyImageAdded
 * asks for upload tokens, and a finished progress of 100 triggers submitPersonalCode. Each call
 * back into the presenter casts the base presenter field, so createPresenter must keep returning a
 * PromoCodeFragmentPresenter.
 */
package cn.jaldetor.freshmarket.module.mine.promocode.viewimp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jaldetor.freshmarket.module.base.utils.ClipboardUtils;
import cn.jaldetor.freshmarket.module.mine.R;
import cn.jaldetor.freshmarket.module.mine.promocode.bean.CodeBean;
import cn.jaldetor.freshmarket.module.mine.promocode.presenter.PromoCodeFragmentPresenter;
import cn.jaldetor.freshmarket.module.mine.promocode.view.PromoCodeFragmentView;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IPresenter;
import cn.jaldetor.freshmarket.module.mvp.mvp.module.BaseMVPFragment;
import cn.jaldetor.lib.image.ImageLoader;

/**
 * 推广专属二维码: the user's promo code and invite code, a poster made from it, and uploading a
 * personal code picture through PromoCodeFragmentPresenter.
 */
public class PromoCodeFragment extends BaseMVPFragment implements PromoCodeFragmentView, View.OnClickListener {

    /**
     * Picks started with this code come back to this fragment's own onActivityResult, not to the
     * activity's branch for code 1.
     */
    private static final int REQUEST_PICK = 2;

    private ImageView codeImage;
    private TextView inviteCodeView;
    private CodeBean codeBean;

    /**
     * The bean travels as a parcelable argument, so it survives the fragment being recreated.
     */
    public static PromoCodeFragment newInstance(CodeBean codeBean) {
        Bundle args = new Bundle();
        args.putParcelable("codeBean", codeBean);
        PromoCodeFragment fragment = new PromoCodeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_promo_code_fragment;
    }

    @Override
    protected void bindViews(View view) {
        codeImage = view.findViewById(R.id.iv_promo_code);
        inviteCodeView = view.findViewById(R.id.tv_invite_code);
    }

    @Override
    protected void initViews(View view) {
        view.findViewById(R.id.tv_copy_invite_code).setOnClickListener(this);
        view.findViewById(R.id.tv_promo_generate_poster).setOnClickListener(this);
        view.findViewById(R.id.tv_promo_upload_code).setOnClickListener(this);
    }

    @Override
    protected IPresenter createPresenter() {
        return new PromoCodeFragmentPresenter(this);
    }

    @Override
    protected void loadData() {
        // A null bean leaves the invite text and the picture unset, and makes the copy and poster
        // taps do nothing.
        codeBean = getArguments().getParcelable("codeBean");
        if (codeBean != null) {
            inviteCodeView.setText(codeBean.getInviteCode());
            // With an empty url the code picture is left as the layout has it.
            if (!TextUtils.isEmpty(codeBean.getCodeUrl())) {
                ImageLoader.with(this).setUrl(codeBean.getCodeUrl()).into(codeImage);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Copy and poster both need codeBean, but the upload button works without it.
        if (id == R.id.tv_copy_invite_code && codeBean != null) {
            ClipboardUtils.copyToClipboard(codeBean.getInviteCode());
            // showError is used here for the copied notice, not for an error.
            showError(getString(R.string.mine_promo_copied));
        } else if (id == R.id.tv_promo_generate_poster && codeBean != null) {
            // true selects the promo title and 0 the promo type in GeneratePosterActivity.
            GeneratePosterActivity.start(getActivity(), true, codeBean.getCodeUrl(), 0);
        } else if (id == R.id.tv_promo_upload_code) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            // Asks the gallery for a picture of any image type from external storage.
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(intent, REQUEST_PICK);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK && resultCode == Activity.RESULT_OK && data != null) {
            // Uses the activity's path lookup. A null path ends the upload before it starts.
            String path = PromoCodeActivity.imagePath(getContext(), data.getData());
            if (path != null) {
                ((PromoCodeFragmentPresenter) presenter).uploadImage(path);
            }
        }
    }

    @Override
    public void showLoading() {
        showMessage(getString(R.string.mine_promo_preparing), false);
    }

    /**
     * Once the presenter reports the picture ready, the next step is to get upload tokens.
     */
    @Override
    public void notifyImageAdded() {
        ((PromoCodeFragmentPresenter) presenter).requestUploadTokens();
    }

    @Override
    public void showImageError() {
        showError(getString(R.string.mine_promo_image_error));
    }

    @Override
    public void showImageTooLarge() {
        showError(getString(R.string.mine_promo_image_too_large));
    }

    @Override
    public void showUploadStart() {
    }

    @Override
    public void showUploadError() {
        showError(getString(R.string.mine_promo_upload_failed));
    }

    @Override
    public void updateProgress(int progress, boolean isDone) {
        // Only a done report at 100 submits. Partial progress, or a done flag below 100, submits
        // nothing.
        if (progress == 100 && isDone) {
            ((PromoCodeFragmentPresenter) presenter).submitPersonalCode();
        }
    }

    @Override
    public void showSubmitLoading() {
        // Shows the upload-success text as the submit begins.
        showError(getString(R.string.mine_promo_upload_success));
    }

    @Override
    public void showMessage(String message) {
    }

    @Override
    public void showLoginExpired() {
        showError(getString(R.string.mine_promo_login_expired));
    }
}
