package cn.jaldetor.freshmarket.module.mine.setting.view;

import android.view.View;
import android.widget.TextView;

import cn.jaldetor.freshmarket.module.base.config.ServerConfig;
import cn.jaldetor.freshmarket.module.base.manager.ActivityStack;
import cn.jaldetor.freshmarket.module.base.providers.IUserDelateService;
import cn.jaldetor.freshmarket.module.base.utils.SpUtils;
import cn.jaldetor.freshmarket.module.mine.R;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IPresenter;
import cn.jaldetor.freshmarket.module.mvp.mvp.module.BaseMVPActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 设置: feedback, the app's version, logging out. The hidden options (the server address) open
 * after tapping the logo once, the version four times, the logo once and the version four times
 * (SettingsActivityClickListener counts the version taps), and stay open from then on.
 */
@Route(path = "/mine/setting")
public class SettingsActivity extends BaseMVPActivity implements View.OnClickListener {

    int clickCount;
    private TextView superOptionsView;

    @Override
    protected int getLayoutId() {
        return R.layout.mine_activity_setting;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        superOptionsView = findViewById(R.id.tv_setting_super_options);
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.tv_setting_suggestion).setOnClickListener(this);
        findViewById(R.id.tv_setting_logout).setOnClickListener(this);
        findViewById(R.id.iv_setting_logo).setOnClickListener(this);
        findViewById(R.id.tv_setting_version).setOnClickListener(new SettingsActivityClickListener(this));
    }

    @Override
    protected void initViews() {
        titleBar.setTitle(getString(R.string.mine_setting_title));
        if (SpUtils.getSp(this, "mine_sp").getBoolean("isSuperOptions")) {
            showSuperOptions();
        }
    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    protected void loadData() {
    }

    void showSuperOptions() {
        superOptionsView.setVisibility(View.VISIBLE);
        superOptionsView.setText(ServerConfig.baseUrl);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_setting_suggestion) {
            ARouter.getInstance().build("/mine/suggestion").navigation(this);
        } else if (id == R.id.tv_setting_logout) {
            ((IUserDelateService) ARouter.getInstance().build("/user/service_data").navigation()).clearUserInfo();
            // 退出后到用户模块登记的登录页, 以便立即重新登录
            ActivityStack.peekInstance().startCurrentClass(this);
            finish();
        } else if (id == R.id.iv_setting_logo) {
            // The logo tap opens each of the two rounds of version taps.
            clickCount = (clickCount == 0 || clickCount == 4) ? clickCount + 1 : 0;
        }
    }
}
