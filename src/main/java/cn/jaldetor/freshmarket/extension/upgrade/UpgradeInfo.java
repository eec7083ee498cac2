package cn.jaldetor.freshmarket.extension.upgrade;

/**
 * 检查升级的结果: 是否有新版本, 新版本号, 说明, 下载地址.
 */
public class UpgradeInfo {
    public boolean shouldUpgrade;
    public String latestVersion;
    public String upgradeText;
    public String downloadUrl;
}
