/*
 * Static holder of app-wide values used to decorate network requests: version, install channel,
 * start time, an FMAgent token and services looked up through ARouter. Version and channel are
 * loaded once under the class lock and cached in static fields. The ARouter services are looked up
 * on first use and kept only when the lookup returns non-null, so a null result is retried on the
 * next call. context must be assigned from outside before these values can be loaded.
 */
package cn.jaldetor.freshmarket.extension.info;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.extension.api.ExtensionApiConst;
import cn.jaldetor.freshmarket.module.base.providers.IPostionDelegateService;
import cn.jaldetor.freshmarket.module.base.providers.IUserDelateService;
import cn.jaldetor.freshmarket.module.base.utils.SpUtils;
import cn.tongdun.android.shell.FMAgent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.android.walle.WalleChannelReader;

/**
 * 应用信息
 */

public class AppInfo {
    /**
     * Set from outside; getTdk returns "" and getVersionName returns its cached value, empty at
     * first, while this is null.
     */
    public static Context context;
    // 记录的起始时间
    public static long startTime;
    private static int versionCode = 0;
    // 版本name
    private static String versionName = "";
    // 渠道
    private static String installChannel = "";

    /**
     * userDataService and userService resolve the same ARouter path "/user/service_data" but are
     * cached separately.
     */
    private static IUserDelateService userDataService;
    private static IPostionDelegateService locationService;
    private static IUserDelateService userService;

    /**
     * 获取tdk
     */
    public static String getTdk(String url) {
        // With a null context, an empty url or the upgrade-check URL, FMAgent is not called and
        // the result is "".
        if (context == null || shouldSkipTdk(url)) {
            return "";
        }
        String tdk = FMAgent.onEvent(context);
        // An over-long token is dropped, not truncated: a 701-character value yields "", while a
        // 700-character one is returned.
        if (StringUtils.isEmptyString(tdk) || tdk.length() > 700) {
            return "";
        }
        return tdk;
    }

    // 空url和升级检查接口不获取tdk
    private static boolean shouldSkipTdk(String url) {
        // This is a prefix match, so the upgrade URL with a query string appended is skipped too.
        return StringUtils.isEmpty(url) || url.startsWith(ExtensionApiConst.URL_CHECK_UPGRADE);
    }

    public static String getVersionName() {
        // Fast path without the lock once a non-empty name has been cached.
        if (!StringUtils.isEmpty(versionName)) {
            return versionName;
        }
        synchronized (AppInfo.class) {
            if (!StringUtils.isEmpty(versionName)) {
                return versionName;
            }
            // Nothing is cached without a context, so a call made after context is set still loads
            // the name.
            if (context == null) {
                return versionName;
            }
            loadPackageInfo();
            return versionName;
        }
    }

    /**
     * Reads the app's own PackageInfo; if the package is not found, versionCode and versionName
     * keep their previous values.
     */
    private static void loadPackageInfo() {
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            if (info != null) {
                versionCode = info.versionCode;
                versionName = info.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {

        }
    }

    public static String getInstallChannel() {
        if (!StringUtils.isEmpty(installChannel)) {
            return installChannel;
        }
        synchronized (AppInfo.class) {
            if (!StringUtils.isEmpty(installChannel)) {
                return installChannel;
            }
            // The saved value is read first. The channel read from the APK replaces it when
            // nothing was saved or when isChannelChanged allows it, and the chosen value is
            // persisted under install_channel in extension_sp.
            installChannel = readSavedChannel();
            String walleChannel = readWalleChannel();
            // An empty saved value is replaced even by "mryx", because isChannelChanged is only
            // consulted when something was saved.
            if (StringUtils.isEmpty(installChannel) || isChannelChanged(walleChannel, installChannel)) {
                installChannel = walleChannel;
                SpUtils.getSp(context, "extension_sp").putString("install_channel", installChannel);
            }
        }
        return installChannel;
    }

    /**
     * 检查渠道id是否变化，只有新的渠道id不是mryx时变化才是有效的变化
     */
    private static boolean isChannelChanged(String walleCh, String savedCh) {
        // Example: saved "a" and APK "b" gives true; saved "a" and APK "mryx" gives false, so "a"
        // is kept; equal values give false.
        return !StringUtils.isEqual((CharSequence) walleCh, (CharSequence) savedCh)
                && !StringUtils.isEqual((CharSequence) "mryx", (CharSequence) walleCh);
    }

    private static String readSavedChannel() {
        if (context == null) {
            return "";
        }
        return SpUtils.getSp(context, "extension_sp").getString("install_channel");
    }

    private static String readWalleChannel() {
        if (context == null) {
            return "";
        }
        // The second argument is the default that WalleChannelReader returns when the APK carries
        // no channel.
        return WalleChannelReader.getChannel(context, "");
    }

    public static String getUserData() {
        if (userDataService == null) {
            userDataService = (IUserDelateService) ARouter.getInstance().build("/user/service_data").navigation();
        }
        // Returns the access token, or "" when the ARouter lookup gave null.
        return userDataService != null ? userDataService.getAccessToken() : "";
    }

    /**
     * 记录当前时间作为起始时间
     */
    public static void markStartTime() {
        startTime = System.currentTimeMillis();
    }

    public static long getStartTime() {
        return startTime;
    }

    public static IPostionDelegateService getLocationService() {
        if (locationService == null) {
            // May stay null if nothing is registered at this path; the interceptors check for null
            // before every use.
            locationService = (IPostionDelegateService)
                    ARouter.getInstance().build("/position/service_location").navigation();
        }
        return locationService;
    }

    public static IUserDelateService getUserService() {
        if (userService == null) {
            userService = (IUserDelateService) ARouter.getInstance().build("/user/service_data").navigation();
        }
        return userService;
    }
}
