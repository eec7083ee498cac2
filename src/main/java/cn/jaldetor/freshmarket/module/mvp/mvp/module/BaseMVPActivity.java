/*
 * Base activity for MVP screens that wraps the layout in a title bar, reports page start and end
 * to StatisticsManager under pageName, and plays transition animations after
 * startActivityForResult and finish unless the has*Anim hooks return false. setContentView(int)
 * builds the title bar first, hides its bottom divider, calls onTitleBarCreated and then installs
 * the builder's content view. The left title option and, when a title bar exists, the back key
 * both end in onExit, which subclasses can override. One ProgressDialog is built on first use by
 * showProgress or hideProgress and reused afterwards.
 */
package cn.jaldetor.freshmarket.module.mvp.mvp.module;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.jaldetor.freshmarket.module.base.statistics.StatisticsManager;
import cn.jaldetor.freshmarket.module.base.R;
import cn.jaldetor.freshmarket.module.mvp.mvp.impl.MVPActivity;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IPresenter;
import cn.jaldetor.ui.titlebar.TitleBar;
import cn.jaldetor.ui.titlebar.builder.TitleBarBuilder;

public abstract class BaseMVPActivity<P extends IPresenter> extends MVPActivity<P> implements TitleBar.OnOptionClickListener {
    /**
     * Runtime class name, so each subclass reports under its own name unless it assigns another
     * before onStart.
     */
    protected String pageName = getClass().getSimpleName();
    protected TitleBar titleBar;
    private TitleBarBuilder titleBarBuilder;
    /**
     * Null until the first showProgress or hideProgress call builds it through initProgressDialog.
     */
    protected ProgressDialog progressDialog;

    @Override
    protected void bindViews() {
        // ARouter fills this activity's @Autowired fields from the launching Intent's extras.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().inject(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Start here and the onPageEnd call in onStop use the same pageName, so each visible span
        // is reported as one pair.
        StatisticsManager.onPageStart(this, pageName);
    }

    @Override
    protected void onStop() {
        super.onStop();
        StatisticsManager.onPageEnd(this, pageName);
    }

    @Override
    public void setContentView(int layoutResID) {
        // With useTitleBar true, the layout is inflated inside a TitleBarBuilder and the wrapped
        // view is installed instead of the raw layout.
        if (useTitleBar()) {
            titleBarBuilder = new TitleBarBuilder(this, layoutResID);
            titleBar = titleBarBuilder.getTitleBar();
            titleBar.setOnOptionClickListener(this);

            // The divider is hidden before onTitleBarCreated runs, so a subclass can turn it back
            // on there with setBottomDividerVisible(true).
            setBottomDividerVisible(false);

            onTitleBarCreated(titleBar);

            // This calls the View overload, not this int one, so there is no recursion. When
            // useTitleBar is false, titleBar is not set here, which also changes how onBackPressed
            // behaves.
            setContentView(titleBarBuilder.getContentView());
        } else {
            super.setContentView(layoutResID);
        }
    }

    /**
     * 由子类实现, 在子类中在title上添加view(例如切换按钮),
     * 或者操作styles(例如抽取styles到theme)
     */
    protected void onTitleBarCreated(TitleBar titleBar) {
    }


    protected boolean useTitleBar() {
        return true;
    }

    /*隐藏键盘*/
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent only sees touches that no view consumed; while a view has focus,
        // the result of hiding the keyboard is returned instead of the default handling.
        if (null != this.getCurrentFocus()) {
            return hideKeyboard();
        }
        return super.onTouchEvent(event);
    }

    /**
     * 隐藏键盘
     */
    public boolean hideKeyboard() {
        InputMethodManager manager = ((InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE));
        View v = getCurrentFocus();// 得到当前的聚焦视图
        if (v != null) {
            return manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        return false;
    }

    /**
     * 显示键盘
     */
    public boolean showKeyboard() {
        InputMethodManager manager = ((InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE));
        View v = getCurrentFocus();// 得到当前的聚焦视图
        if (v != null) {
            return manager.showSoftInput(v, 0);
        }
        return false;
    }

    /**
     * 页面跳转
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        // overridePendingTransition only applies when called right after the start call, so it
        // runs after super.
        if (hasStartAnim()) {
            overridePendingTransition(getStartEnterAnim(), getStartExitAnim());
        }
    }

    @SuppressLint("RestrictedApi")
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
        if (hasStartAnim()) {
            overridePendingTransition(getStartEnterAnim(), getStartExitAnim());
        }
    }

    /**
     * 页面跳转
     */
    protected int getStartExitAnim() {
        return R.anim.anim_base_activity_exit;
    }

    protected int getStartEnterAnim() {
        return R.anim.anim_base_activity_enter;
    }

    protected boolean hasStartAnim() {
        return true;
    }

    /**
     * 页面关闭
     */
    @Override
    public void finish() {
        super.finish();
        // The same ordering rule as for the start animation: the transition is overridden right
        // after finish.
        if (hasFinishAnim()) {
            overridePendingTransition(getFinishEnterAnim(), getFinishExitAnim());
        }
    }

    /**
     * 关闭页面
     */
    protected int getFinishExitAnim() {
        return R.anim.anim_base_activity_close;
    }

    /**
     * 页面关闭
     */
    protected int getFinishEnterAnim() {
        return R.anim.anim_base_activity_exit;
    }

    protected boolean hasFinishAnim() {
        return true;
    }


    /**
     * 加载中提示框
     */
    private void initProgressDialog(boolean cancel) {
        // Only the first call builds the dialog, so the cancel flag of that first call sticks. For
        // example, if hideProgress runs first, the dialog is fixed as non-cancelable and a later
        // showProgress(true) does not change it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCanceledOnTouchOutside(cancel);
            progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                    // Returning true consumes every key event, including back, so no key can
                    // dismiss the dialog.
                    return true;
                }
            });
            progressDialog.setMessage("请稍候..."); //设置内容...
            progressDialog.setCancelable(cancel);
            progressDialog.dismiss();
        }
    }

    /**
     * 关闭加载中
     */
    public void hideProgress() {
        // The dialog is built before isShowing is read, so hiding before any show does not read a
        // null field.
        initProgressDialog(false);
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showProgress() {
        showProgress(false);
    }

    public void showProgress(boolean cancel) {
        initProgressDialog(cancel);
        // Nothing is shown while the activity is finishing, and a dialog that is already up is not
        // shown again.
        if (!isFinishing() && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * 是否需要显示头部分割线
     *
     * @param visible
     */
    public void setBottomDividerVisible(boolean visible) {
        if (titleBar != null) {
            if (titleBar.getBottomDivider() != null)
                titleBar.getBottomDivider().setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onTitleClick() {

    }

    @Override
    public void onRightOptionClick() {

    }

    @Override
    public void onRightSecondOptionClick() {

    }

    @Override
    public void onLeftOptionClick() {
        // The left title option goes through onExit, the same path the back key takes when a title
        // bar exists.
        onExit();
    }

    protected void onExit() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Only activities that built a title bar send back through onExit; the others keep the
        // default back handling.
        if (titleBar != null) {
            onExit();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
    }

    protected TitleBar getTitleBar() {
        return titleBar;
    }
}
