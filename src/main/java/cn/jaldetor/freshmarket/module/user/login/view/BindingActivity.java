/*
 * Binding screen driving two presenters from one set of views. BindingPhonePresenter, returned as
 * the main presenter, handles the check code and phone binding; BindingInvitationCodePresenter,
 * created alongside it in createPresenter, handles the invite code. Each button reads its fields,
 * trimmed, and calls the matching presenter. Every error callback writes into the one message
 * view, so the latest message replaces the earlier one, and both success callbacks save the
 * returned UserInfo through SPUserManager before showing a confirmation. showLoading shows no
 * loading UI; it calls the invite-code presenter's showBoundUser.
 */
package cn.jaldetor.freshmarket.module.user.login.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.jaldetor.freshmarket.R;
import cn.jaldetor.freshmarket.module.base.bean.UserInfo;
import cn.jaldetor.freshmarket.module.mvp.mvp.module.BaseMVPActivity;
import cn.jaldetor.freshmarket.module.user.login.contract.BindingContract;
import cn.jaldetor.freshmarket.module.user.login.contract.LoginContract;
import cn.jaldetor.freshmarket.module.user.login.presenter.BindingInvitationCodePresenter;
import cn.jaldetor.freshmarket.module.user.login.presenter.BindingPhonePresenter;
import cn.jaldetor.freshmarket.module.user.manager.SPUserManager;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 绑定页: 取验证码并绑定手机号, 绑定邀请码. 绑定后返回的用户存入用户数据.
 */
@Route(path = "/user/binding")
public class BindingActivity extends BaseMVPActivity<BindingPhonePresenter>
        implements BindingContract.BindingView, LoginContract.LoginView, View.OnClickListener {

    /**
     * Second presenter, not held by the base class; used only for the invite code.
     */
    private BindingInvitationCodePresenter invitationCodePresenter;
    private EditText phoneView;
    private EditText smsCodeView;
    private EditText inviteCodeView;
    private TextView messageView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_binding;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        phoneView = findViewById(R.id.et_binding_phone);
        smsCodeView = findViewById(R.id.et_binding_sms_code);
        inviteCodeView = findViewById(R.id.et_binding_invite_code);
        messageView = findViewById(R.id.tv_binding_message);
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.btn_binding_send_code).setOnClickListener(this);
        findViewById(R.id.btn_binding_phone).setOnClickListener(this);
        findViewById(R.id.btn_binding_invite_code).setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        titleBar.setTitle(getString(R.string.user_binding_title));
    }

    @Override
    protected BindingPhonePresenter createPresenter() {
        // Built before the main presenter is returned, so both exist once createPresenter has run.
        invitationCodePresenter = new BindingInvitationCodePresenter(this);
        return new BindingPhonePresenter(this);
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_binding_send_code) {
            // Trimmed, so spaces typed around the number are not sent.
            presenter.sendCheckCode(phoneView.getText().toString().trim());
        } else if (id == R.id.btn_binding_phone) {
            presenter.bindPhone(phoneView.getText().toString().trim(), smsCodeView.getText().toString().trim());
        } else if (id == R.id.btn_binding_invite_code) {
            // Goes to the second presenter, not the base class's presenter.
            invitationCodePresenter.bindInvitationCode(inviteCodeView.getText().toString().trim());
        }
    }

    /**
     * BindingPhonePresenter hands the tips of a sent check code here.
     */
    @Override
    public void onBindFailed(String error) {
        messageView.setText(error);
    }

    @Override
    public void onCodeFailed(String error) {
        messageView.setText(error);
    }

    @Override
    public void onBindSuccess(UserInfo userInfo) {
        // Saved before the text is built; userInfo must not be null, since its phone field is read
        // next.
        new SPUserManager(this).saveUserInfo(userInfo);
        // The bound phone number fills the success string.
        messageView.setText(getString(R.string.user_binding_phone_success, userInfo.phone));
    }

    /**
     * Failures of binding the phone.
     */
    @Override
    public void onInviteCodeFailed(String error) {
        messageView.setText(error);
    }

    /**
     * BindingInvitationCodePresenter reports a bound invite code here; the user is then taken
     * from it.
     */
    @Override
    public void showLoading() {
        invitationCodePresenter.showBoundUser();
    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {
        // Same saving as onBindSuccess, so the stored user is whichever binding finished last.
        new SPUserManager(this).saveUserInfo(userInfo);
        // The nickname fills the success string.
        messageView.setText(getString(R.string.user_binding_invite_success, userInfo.nick_name));
    }

    @Override
    public void onLoginFailed(String error) {
        messageView.setText(error);
    }
}
