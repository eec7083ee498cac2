/*
 * Login screen over LoginPresenter with WeChat and visitor login and an entry to the binding page.
 * If the intent carries a non-empty "code" extra, loadData logs in with it at once. A WeChat tap
 * sets wxLoginPending before calling the presenter, and the first hideLoading after that shows the
 * not-installed message and clears the flag. A successful visitor login saves the user, shows its
 * name, id and invite code, and reveals the binding button.
 */
package cn.jaldetor.freshmarket.module.user.login.view;

import android.view.View;
import android.widget.TextView;

import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.R;
import cn.jaldetor.freshmarket.module.base.bean.UserInfo;
import cn.jaldetor.freshmarket.module.mvp.mvp.module.BaseMVPActivity;
import cn.jaldetor.freshmarket.module.user.login.contract.VisitorContract;
import cn.jaldetor.freshmarket.module.user.login.presenter.LoginPresenter;
import cn.jaldetor.freshmarket.module.user.manager.SPUserManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 登录页: 微信登录, 游客登录, 登录后显示用户. 微信授权带回的 code 由 extra "code" 交给本页登录.
 */
@Route(path = "/user/login")
public class LoginActivity extends BaseMVPActivity<LoginPresenter> implements VisitorContract.VisitorView, View.OnClickListener {

    private TextView userView;
    private TextView messageView;
    private View bindingView;
    // 已发起微信登录, 等待结果
    private boolean wxLoginPending;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        userView = findViewById(R.id.tv_login_user);
        messageView = findViewById(R.id.tv_login_message);
        bindingView = findViewById(R.id.btn_login_binding);
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.btn_login_wechat).setOnClickListener(this);
        findViewById(R.id.btn_login_visitor).setOnClickListener(this);
        bindingView.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        titleBar.setTitle(getString(R.string.user_login_title));
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    protected void loadData() {
        // A missing or empty code means a plain open, and nothing is requested.
        String code = getIntent().getStringExtra("code");
        if (!StringUtils.isEmpty(code)) {
            presenter.loginWithCode(code);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_login_wechat) {
            // Set before the call, so a hideLoading raised during it is already tied to this tap.
            wxLoginPending = true;
            presenter.loginWithWeChat();
        } else if (id == R.id.btn_login_visitor) {
            presenter.loginAsVisitor();
        } else if (id == R.id.btn_login_binding) {
            // navigation(this) opens the binding page from this activity.
            ARouter.getInstance().build("/user/binding").navigation(this);
        }
    }

    /**
     * LoginPresenter reports a finished login here; the user is then taken from it.
     */
    @Override
    public void showLoading() {
        presenter.showUserInfo();
    }

    /**
     * Also called when the WeChat request could not be sent, as no WeChat app is installed.
     */
    @Override
    public void hideLoading() {
        // The base handling runs first, whatever the flag.
        super.hideLoading();
        if (wxLoginPending) {
            // Cleared so later hideLoading calls show nothing.
            wxLoginPending = false;
            messageView.setText(R.string.user_wechat_not_installed);
        }
    }

    @Override
    public void onVisitorLoginSuccess(UserInfo userInfo) {
        // Saved first, so the stored user is current before the screen shows it.
        new SPUserManager(this).saveUserInfo(userInfo);
        // invite_code may be null and is shown as empty; name and id go in as they are.
        userView.setText(getString(R.string.user_login_info, userInfo.nick_name, userInfo.user_id,
                StringUtils.nullToEmpty(userInfo.invite_code)));
        messageView.setText(R.string.user_login_success);
        // Made visible only here, after a visitor login has succeeded.
        bindingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onVisitorLoginFailed(String error) {
        messageView.setText(error);
    }
}
