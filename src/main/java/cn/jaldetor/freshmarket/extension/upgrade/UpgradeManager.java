package cn.jaldetor.freshmarket.extension.upgrade;

import android.content.Context;

public class UpgradeManager {
    /**
     * Only the first init call builds the instance; later contexts are ignored.
     */
    private static UpgradeManager instance;
    /**
     * Static but set in the constructor, so every static method needs init to have run first or it
     * throws NullPointerException.
     */
    private static PreferenceStore preferences;
    private Context context;

    private UpgradeManager(Context context) {
        this.context = context;
        this.preferences = new PreferenceStore(context, "mryx_user");
    }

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
     * 热修复补丁已成功安装: records it, so the app can tell at its next start that it runs patched.
     */
    public void onHotFixApplied() {
        preferences.putBoolean2("isHotFixApplied", true);
    }

    /**
     * Whether a hot-fix patch was applied since the flag was last cleared. False when none was.
     */
    static public boolean isHotFixApplied() {
        return preferences.getBoolean("isHotFixApplied", false);
    }

    /**
     * 得到升级框弹出次数
     */
    static public int getUpgradePopCnt() {
        // Returns 0 when no count was ever stored.
        return preferences.getInt("UpgradePopCnt", 0);
    }

    /**
     * 增加升级弹窗次数
     */
    static public void incrementUpgradePopCnt() {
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

}
