package cn.jaldetor.freshmarket.module.base.config;

import android.os.Environment;

import cn.jaldetor.freshmarket.module.base.utils.FileUtil;

import java.io.File;

/**
 * 存储文件路径配置
 */

public class StoragePaths {

    /**
     * 外部存储根目录
     */
    public static String rootDir = FileUtil.getExternalStoragePath();

    /**
     * 应用文件夹名称
     */
    public static String appFolderName = "FreshMarket";

    /**
     * 日志文件
     */
    public static String logFilePath = rootDir + File.separator + appFolderName + File.separator + "logs" + File.separator + "log.txt";

    /**
     * 缓存目录
     */
    public static String cacheDir = rootDir + File.separator + appFolderName + File.separator + "cache";

    /**
     * 日志目录路径
     */
    public static String logDir = rootDir + File.separator + appFolderName + File.separator + "logs" + File.separator;

    /**
     * Dcim目录
     */
    public static String dcimDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();

    /**
     * 图片缓存目录路径
     */
    public static String imageDir = rootDir + File.separator + appFolderName + File.separator + "images";

    /**
     * 配置文件路径
     */
    public static String configFilePath = rootDir + File.separator + appFolderName + File.separator + "cfg.json";

}
