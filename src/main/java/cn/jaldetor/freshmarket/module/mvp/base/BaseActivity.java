/*
 * Base activity that asks for the app's required runtime permissions when created and closes
 * itself if they are refused. It also collects RxJava disposables and releases them when the
 * activity is destroyed. Subclasses supply the layout id and register subscriptions through
 * addDisposable.
 */
package cn.jaldetor.freshmarket.module.mvp.base;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import cn.jaldetor.basiclib.log.Logger;
import cn.jaldetor.basiclib.ui.permission.PermissionCallback;
import cn.jaldetor.basiclib.utils.permission.PermissionChecker;
import cn.jaldetor.freshmarket.module.base.config.Permissions;
import cn.jaldetor.freshmarket.module.mvp.subscription.DisposableManager;

import io.reactivex.disposables.Disposable;

public abstract class BaseActivity extends AppCompatActivity implements PermissionCallback{

    private DisposableManager disposableManager;
    protected PermissionChecker permissionChecker;

    protected abstract @LayoutRes int getLayoutId();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs inside super.onCreate, so subclasses that call super first ask for permissions
        // before setting their content.
        checkAndRequestPermissions();
        Logger.debug("tag","activity="+this.getClass().getSimpleName());
    }

    public void addDisposable(Disposable d) {
        // Created on first use, so activities that never subscribe allocate nothing.
        if (disposableManager == null) {
            disposableManager = new DisposableManager();
        }
        disposableManager.add(d);
    }

    @Override
    protected void onDestroy() {
        // Disposing before super.onDestroy stops pending results from reaching an activity that is
        // being torn down.
        releaseDisposables();
        super.onDestroy();
    }

    private void releaseDisposables() {
        if (disposableManager != null) {
            disposableManager.dispose();
        }
    }

    protected void checkAndRequestPermissions() {
        // 6.0以下不需要动态申请运行时权限
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            return;
        }

        // Created once and reused on later checks.
        if (permissionChecker == null){
            permissionChecker = new PermissionChecker();
        }
        // Requests only when checkPermissions reports the set as not granted; this activity is
        // both the host and the callback, so results arrive in the methods below.
        if (!permissionChecker.checkPermissions(Permissions.requiredPermissions)){
            permissionChecker.requestPermissions(this, this, Permissions.requiredPermissions);
        }
    }

    @Override
    public void onPermissionGranted() {

    }

    @Override
    public void onPermissionDenied(String error) {
        // A denial closes the activity instead of letting it run without the permissions.
        finish();
    }

    @Override
    public void onPermissionResult(String permission, int result) {

    }

    @Override
    public void onPermissionEnd() {

    }
}
