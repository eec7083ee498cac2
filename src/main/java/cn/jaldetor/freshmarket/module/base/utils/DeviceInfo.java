/*
 * Caches the screen size and several device identifiers in static fields. Each value is filled
 * lazily under a lock the first time it is requested. The device id, SIM serial, uuid and session
 * id are also saved in the "fm_base" preferences through SpUtils, so they survive restarts.
 * appContext must be assigned first; until then screen sizes stay 0 and most identifier getters
 * return empty strings. The identifiers build on each other: getSessionId falls back from the
 * telephony device id to getUuid, and getUuid hashes the Android ID, device id and SIM serial into
 * an MD5 hex string.
 */
package cn.jaldetor.freshmarket.module.base.utils;

import cn.jaldetor.basiclib.utils.StringUtils;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import cn.jaldetor.basiclib.log.Logger;
import cn.jaldetor.basiclib.utils.DensityUtils;
import cn.jaldetor.basiclib.utils.permission.PermissionChecker;

import java.security.MessageDigest;
import java.util.UUID;

public class DeviceInfo {

    /**
     * Both dimensions stay 0 until loadScreenMetrics succeeds; the getters use 0 to mean "not
     * loaded yet".
     */
    private static int screenWidth = 0; //屏幕宽度
    private static int screenHeight = 0; //屏幕高度
    /**
     * Must be set before any getter here or any FileUtil method runs. With it null, loadDeviceId,
     * getUuid, getSerialNumber and getAndroidId return their empty cached value.
     */
    public static Context appContext = null;
    /**
     * An empty string means "not resolved yet", so each identifier field is looked up again on
     * every call while it stays empty, and a failed lookup is retried later.
     */
    private static String deviceId = "";//设备id

    private static String sessionId = "";//客户端注册id
    private static String uuid = "";

    private static String serialNumber = "";
    private static String androidId = "";

    /**
     * Double-checked fill of both dimensions. They stay 0 when there is no context or no window
     * service, so the next getter call tries again.
     */
    private static void loadScreenMetrics() {
        if (screenHeight == 0 || screenWidth == 0) {
            synchronized (DensityUtils.class) {
                if (screenWidth == 0 || screenHeight == 0) {
                    if (appContext != null) {
                        WindowManager windowManager = (WindowManager) appContext.getApplicationContext().
                                getSystemService(Context.WINDOW_SERVICE);
                        if (windowManager != null) {
                            DisplayMetrics metrics = new DisplayMetrics();

                            // On API 17 and above, getRealMetrics reports the full physical
                            // display, including the area under the system bars; older devices
                            // fall back to getMetrics.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                windowManager.getDefaultDisplay().getRealMetrics(metrics);
                            } else {
                                windowManager.getDefaultDisplay().getMetrics(metrics);
                            }

                            screenWidth = metrics.widthPixels;
                            screenHeight = metrics.heightPixels;
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns 0 when the metrics could not be loaded.
     */
    public static int getScreenWidth() {
        if (screenWidth == 0) {
            synchronized (DensityUtils.class) {
                if (screenWidth == 0) {
                    loadScreenMetrics();
                }
            }
        }
        return screenWidth;
    }

    public static int getScreenHeight() {
        if (screenHeight == 0) {
            synchronized (DensityUtils.class) {
                if (screenHeight == 0) {
                    loadScreenMetrics();
                }
            }
        }
        return screenHeight;
    }

    public static String getDeviceId() {
        return loadDeviceId();
    }

    /**
     * 获取设备id
     *
     * @return
     */
    public static String loadDeviceId() {
        // Lookup order: the memory cache, then the persisted "deviceId" key, then the telephony
        // device id if READ_PHONE_STATE is granted. Without the permission nothing is stored and
        // the id stays empty.
        if (StringUtils.isEmpty(deviceId)) {
            synchronized (DeviceInfo.class) {
                if(StringUtils.isEmpty(deviceId)) {
                    if (appContext == null) {
                        return deviceId;
                    }

                    // The stored value is read before any permission check, so a saved id is
                    // returned even if READ_PHONE_STATE is no longer granted.
                    deviceId = SpUtils.getSp(appContext, "fm_base").getString("deviceId");
                    if (!StringUtils.isEmpty(deviceId)) return deviceId;

                    PermissionChecker phonePermission = new PermissionChecker();
                    boolean hasPermission = phonePermission.checkPermissions(new String[]{Manifest.permission.READ_PHONE_STATE});
                    if (hasPermission) {
                        TelephonyManager tm = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
                        if (tm != null) {
                            deviceId = tm.getDeviceId();
                            // Once saved here, later launches take the preference path above and
                            // never reach the telephony call again.
                            SpUtils.getSp(appContext, "fm_base").putString("deviceId", deviceId);
                        }
                    }
                }
            }
        }
        return deviceId;
    }

    /**
     * 获取注册id
     *
     * @return String
     */
    public static String getSessionId() {
        // Once a session id is saved it is always returned as is; the fallbacks below run only
        // while none is stored.
        if (StringUtils.isEmpty(sessionId)) {
            synchronized (DeviceInfo.class) {
                if(StringUtils.isEmpty(sessionId)) {
                    sessionId = SpUtils.getSp(appContext, "fm_base").getString("session");
                    if (!StringUtils.isEmpty(sessionId)) return sessionId;

                    // Fallback chain: the telephony device id, then the MD5-based uuid, then a
                    // random value.
                    String uniqueId = loadDeviceId();
                    if (StringUtils.isEmpty(uniqueId)) {
                        uniqueId = getUuid();
                    }

                    if (StringUtils.isEmpty(uniqueId)) {
                        // Example: a 19-character random string plus 13 digits of milliseconds
                        // gives 32 characters, well under the 60 cap. The cap only applies to
                        // longer random strings.
                        uniqueId = String.valueOf(Math.random()) + String.valueOf(System.currentTimeMillis());
                        if (uniqueId.length() > 60) {
                            uniqueId = uniqueId.subSequence(0, 60).toString();
                        }
                    }
                    // Example: device id "12345" becomes "android12345".
                    sessionId = "android" + uniqueId;
                    SpUtils.getSp(appContext, "fm_base").putString("session", sessionId);
                }
            }
        }

        return sessionId;
    }

    public static String getUuid() {
        if (StringUtils.isEmpty(uuid)) {
            synchronized (DeviceInfo.class) {
                if(StringUtils.isEmpty(uuid)) {
                    if (null == appContext) return uuid;

                    uuid = SpUtils.getSp(appContext, "fm_base").getString("uuid");

                    if (!StringUtils.isEmpty(uuid)) return uuid;

                    // This local deviceId shadows the static field. Empty pieces become "" so the
                    // hashCode calls below never see null.
                    String deviceId = loadDeviceId();
                    if (StringUtils.isEmpty(deviceId)) deviceId = "";

                    String sim = getSerialNumber();
                    if (StringUtils.isEmpty(sim)) sim = "";

                    // The Android ID hash fills the high 64 bits. The low 64 bits combine the
                    // device id hash, shifted into the upper half, with the SIM serial hash. md5
                    // of the UUID text gives a 32-character hex string.
                    long m = getAndroidId().hashCode();
                    UUID deviceUuid = new UUID(m, (long) deviceId.hashCode() << 32 | (long) sim.hashCode());

                    uuid = md5(deviceUuid.toString());

                    SpUtils.getSp(appContext, "fm_base").putString("uuid", uuid);
                }
            }
        }

        return uuid;
    }

    private static String getSerialNumber() {
        if (StringUtils.isEmpty(serialNumber)) {
            synchronized (DeviceInfo.class) {
                if(StringUtils.isEmpty(serialNumber)) {
                    if (null == appContext) return serialNumber;

                    serialNumber = SpUtils.getSp(appContext, "fm_base").getString("serial");

                    if (!StringUtils.isEmpty(serialNumber)) return serialNumber;

                    PermissionChecker phonePermission = new PermissionChecker();
                    boolean hasPhonePermission = phonePermission.checkPermissions(new String[]{Manifest.permission.READ_PHONE_STATE});
                    if (hasPhonePermission) {
                        TelephonyManager telephonyMgr = (TelephonyManager) appContext.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
                        if (null == telephonyMgr) return serialNumber;

                        // Stored as returned, so the next call reads it from preferences.
                        serialNumber = telephonyMgr.getSimSerialNumber();
                        SpUtils.getSp(appContext, "fm_base").putString("serial", serialNumber);
                    }
                }
            }
        }

        return serialNumber;
    }

    public static String getAndroidId() {
        if (StringUtils.isEmpty(androidId)) {
            synchronized (IdLock.class) {
                if (StringUtils.isEmpty(androidId) && appContext != null) {
                    androidId = Settings.Secure.getString(appContext.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);

                    // Turns a null result from Settings into "".
                    if (StringUtils.isEmpty(androidId)) androidId = "";
                }
            }
        }

        return androidId;
    }

    /**
     * 对字符串进行MD5编码
     *
     * @param string String
     * @return String
     */
    public static String md5(String string) {
        MessageDigest digest;

        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            Logger.error("tag", "", e);
            return "";
        }

        // Each char is narrowed to its low 8 bits, so the input is hashed as one byte per
        // character.
        char[] chars = string.toCharArray();
        byte[] bytes = new byte[chars.length];
        for (int i = 0; i < chars.length; i++) {
            bytes[i] = (byte) chars[i];
        }

        byte[] hash = digest.digest(bytes);

        StringBuffer hex = new StringBuffer();
        for (int i = 0; i < hash.length; i++) {
            // Bytes below 0x10 get a leading zero: 0x0a becomes "0a", not "a". So the 16 MD5 bytes
            // always give 32 hex characters.
            if ((0xFF & hash[i]) < 0x10) {
                hex.append("0" + Integer.toHexString((0xFF & hash[i])));
            } else {
                hex.append(Integer.toHexString(0xFF & hash[i]));
            }
        }

        return hex.toString();
    }

    /**
     * 获取手机型号
     *
     * @return String
     */
    public static String getModel() {
        // Returns "" if reading Build.MODEL throws.
        String model = "";
        try {
            model = android.os.Build.MODEL;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }

    /**
     * 获取系统版本号
     *
     * @return String
     */
    public static String getOsVersion() {
        return android.os.Build.VERSION.RELEASE;
    }
}
