/*
 * Chooses which withdraw page fills the content frame from what the presenter reports about the
 * user. loadData asks for the user info. showWithdrawSuccess stores the rules, mobile, limit and
 * balance; showErrorMessage shows the info form; and showWithdrawInfo shows the WeChat withdraw
 * page. switchPage builds each page from the stored fields, so those fields must be stored before
 * a page needs them. ID card pictures picked for the form come back through onActivityResult and
 * reach the form fragment as file paths.
 */
package cn.jaldetor.freshmarket.module.mine.withdraw.viewimp;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import cn.jaldetor.freshmarket.module.mine.R;
import cn.jaldetor.freshmarket.module.mine.withdraw.bean.WithdrawBean;
import cn.jaldetor.freshmarket.module.mine.withdraw.contract.WithdrawInfoView;
import cn.jaldetor.freshmarket.module.mine.withdraw.presenter.WithdrawActivityPresenter;
import cn.jaldetor.freshmarket.module.mvp.mvp.module.BaseMVPActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 提现: checks the user's withdraw info, then shows page 0 (give the info, WithdrawInfoFragment)
 * while it is to be confirmed, else page 1 (withdraw to WeChat); page 2 is the success page.
 */
@Route(path = "/mine/withdraw")
public class WithdrawActivity extends BaseMVPActivity<WithdrawActivityPresenter> implements WithdrawInfoView {

    /**
     * These four fields are filled only by showWithdrawSuccess and read only by switchPage.
     */
    private String ruleList;
    private String mobile;
    private String withdrawMax;
    private float userBalance;
    private OnImagePickedListener imagePickedListener;

    @Override
    protected int getLayoutId() {
        return R.layout.mine_activity_withdraw;
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initViews() {
        titleBar.setTitle(getString(R.string.mine_withdraw_title));
    }

    @Override
    protected WithdrawActivityPresenter createPresenter() {
        return new WithdrawActivityPresenter(this);
    }

    @Override
    protected void loadData() {
        presenter.loadUserInfo();
    }

    /**
     * Keeps the checked info: the rules, the mobile, the withdraw limit and the balance.
     */
    @Override
    public void showWithdrawSuccess(String ruleList, String mobile, String withdrawMax, float userBalance) {
        this.ruleList = ruleList;
        this.mobile = mobile;
        this.withdrawMax = withdrawMax;
        this.userBalance = userBalance;
    }

    /**
     * The info is still to be given.
     */
    @Override
    public void showErrorMessage(String mobile) {
        // Page 0 is built from the stored mobile field.
        switchPage(0, null);
    }

    @Override
    public void showWithdrawInfo(float userBalance, String withdrawMax, String ruleList) {
        // Page 1 is built from the stored balance, limit and rules, so showWithdrawSuccess must
        // run first. If it has not, the page gets 0 and nulls.
        switchPage(1, null);
    }

    @Override
    public void showSmsSent(String mobile) {
    }

    /**
     * bean is read only for the success page. Any page number other than 0 or 1 builds the success
     * page.
     */
    public void switchPage(int page, WithdrawBean bean) {
        Fragment fragment;
        if (page == 0) {
            WithdrawInfoFragment infoFragment = WithdrawInfoFragment.newInstance(mobile);
            // The form is the only page that takes picked pictures, so it becomes the listener
            // when it is built. It stays the listener after a later page switch.
            imagePickedListener = infoFragment;
            fragment = infoFragment;
        } else if (page == 1) {
            fragment = WithdrawToWeachatFragment.newInstance(userBalance, withdrawMax, ruleList);
        } else {
            fragment = WithdrawSuccessFragment.newInstance(bean);
        }
        // Replaces whatever page is in the frame. commitAllowingStateLoss lets the switch go
        // through even after the activity's state is saved, though then the switch may not be
        // restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commitAllowingStateLoss();
    }

    /**
     * The ID card pictures picked for page 0 (request code 0 the front, 1 the back).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without an OK result and data, the path is null and the pick is ignored.
        String path = resultCode == RESULT_OK && data != null ? imagePath(data.getData()) : null;
        if (path == null || imagePickedListener == null) {
            return;
        }
        // Request codes other than 0 and 1 are dropped.
        if (requestCode == 0) {
            imagePickedListener.processFrontImage(path);
        } else if (requestCode == 1) {
            imagePickedListener.processBackImage(path);
        }
    }

    private String imagePath(Uri uri) {
        // A null uri gives null and a file: uri gives its own path. Any other uri is looked up in
        // the media store's DATA column, giving null when there is no cursor or no row. The cursor
        // is closed afterwards.
        if (uri == null || "file".equals(uri.getScheme())) {
            return uri == null ? null : uri.getPath();
        }
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    public interface OnImagePickedListener {
        void processFrontImage(String imagePath);

        void processBackImage(String imagePath);
    }
}
