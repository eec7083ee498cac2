/*
 * Asks a server whether a newer app version exists and, when one is offered, counts the prompt and
 * shows a dialog to upgrade or skip it. All state lives in the "mryx_user" preference file: the
 * prompt count, the last upgrade flag, the skipped version and a hot-fix flag. init or getInstance
 * must run before any static method, because the shared preferences field is only set by the
 * constructor.
 */
package cn.jaldetor.freshmarket.extension.upgrade;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import cn.jaldetor.basiclib.log.Logger;
import cn.jaldetor.basiclib.net.rx.RxSchedulers;
import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.extension.api.ExtensionApiConst;
import cn.jaldetor.freshmarket.extension.api.ExtensionApiManager;
import cn.jaldetor.freshmarket.extension.info.AppInfo;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class UpgradeManager {
    private static UpgradeManager instance;
    private static PreferenceStore preferences;
    private Context context;

    private UpgradeManager(Context context) {
        this.context = context;
        this.preferences = new PreferenceStore(context, "mryx_user");
    }

    /**
     * Double-checked locking builds a single instance; the context from the first call is kept and
     * contexts passed later are ignored.
     */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (UpgradeManager.class) {
                if (instance == null) {
                    instance = new UpgradeManager(context);
                }
            }
        }
    }

    /**
     * Builds the instance on the first call, like init, and returns it.
     */
    public static UpgradeManager getInstance(Context context) {
        init(context);
        return instance;
    }

    /**
     * 热修复补丁已成功安装: records it (isHotFixApplied).
     */
    public void onHotFixApplied() {
        preferences.putBoolean2("isHotFixApplied", true);
    }

    /**
     * 得到升级框弹出次数
     */
    static public int getUpgradePopCnt() {
        return preferences.getInt("UpgradePopCnt", 0);
    }

    /**
     * 增加升级弹窗次数
     */
    static public void incrementUpgradePopCnt() {
        // Reads the stored count and writes it back plus one, so 0 becomes 1 on the first prompt.
        preferences.putInt2("UpgradePopCnt", getUpgradePopCnt() + 1);
    }

    /**
     * 重置升级弹窗次数
     */
    static public void resetUpgradePopCnt() {
        preferences.putInt2("UpgradePopCnt", 0);
    }

    static public void setShouldUpgrade(boolean isShouldUpgrade){
        preferences.putBoolean2("isShouldUpgrade", isShouldUpgrade);
    }

    /**
     * 检查升级: 后台比较当前版本; 有新版本且不是跳过的版本时在 activity 上提示升级.
     */
    public Disposable checkUpgrade(final Activity activity) {
        // The server receives the current version name under the "version" key. The returned
        // Disposable lets the caller cancel the request.
        Map<String, String> params = new HashMap<>();
        params.put("version", AppInfo.getVersionName());
        @SuppressWarnings("unchecked")
        Observable<UpgradeInfo> check = ExtensionApiManager.getExtensionApi()
                .checkUpgrade(ExtensionApiConst.URL_CHECK_UPGRADE, params).compose(RxSchedulers.transformer);
        return check.subscribe(new Consumer<UpgradeInfo>() {
                    @Override
                    public void accept(UpgradeInfo info) {
                        // The flag is stored on every reply, even when no dialog follows. With
                        // latestVersion "3.2" and "3.2" stored as skipped, nothing is shown and
                        // the count stays the same; with a different skipped version, the count
                        // rises and the dialog opens.
                        setShouldUpgrade(info.shouldUpgrade);
                        if (info.shouldUpgrade && !StringUtils.isEqual(info.latestVersion, getSkippedVersion())) {
                            incrementUpgradePopCnt();
                            offerUpgrade(activity, info);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // On failure only a log entry is made; the stored flags and the count keep
                        // their previous values.
                        Logger.error("UpgradeManager", "检查升级失败", e);
                    }
                });
    }

    private void offerUpgrade(final Activity activity, final UpgradeInfo info) {
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + info.latestVersion)
                .setMessage(info.upgradeText)
                .setPositiveButton("立即升级", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Accepting clears the prompt count and hands downloadUrl to whatever app
                        // handles ACTION_VIEW.
                        resetUpgradePopCnt();
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.downloadUrl)));
                    }
                })
                .setNegativeButton("跳过此版本", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Skipping stores this version, so later checks stay silent until the
                        // server offers a different one; closing the dialog any other way records
                        // nothing.
                        preferences.putString2("skippedVersion", info.latestVersion);
                    }
                })
                .show();
    }

    /**
     * 用户跳过的版本 (不再提示), 没有时为空.
     */
    static public String getSkippedVersion() {
        return preferences.getString("skippedVersion", "");
    }

}
