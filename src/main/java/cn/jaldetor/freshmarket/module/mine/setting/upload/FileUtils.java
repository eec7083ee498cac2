/*
 * Static helpers that read a file's size, extension and MIME type from a path. getMimeType chains
 * getExtensionFromPath, getExtension and Android's MimeTypeMap, and uses "text/plain" when no
 * extension is found.
 */
package cn.jaldetor.freshmarket.module.mine.setting.upload;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;

public class FileUtils {

    /**
     * Returns 0 for an empty path, a missing file or a directory, so a result of 0 does not tell
     * an empty file apart from a missing one.
     */
    public static long getFileSize(String filePath) {
        long fileSize = 0;
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists() && file.isFile()) {
                fileSize = file.length();
            }
        }
        return fileSize;
    }

    public static String getExtension(String url) {
        if (TextUtils.isEmpty(url))
            return "";

        // Searches the whole string for the last dot: "photo.backup.JPG" gives "jpg", while
        // "a/b.c/file" gives "c/file". A string with no dot gives "".
        int i = url.lastIndexOf(".");
        if (i < 0)
            return "";

        return url.substring(i + 1).toLowerCase();
    }

    // 获取文件扩展名称
    public static String getExtensionFromPath(String filePath) {

        File file = new File(filePath);
        // Returns null for a missing path or a directory, unlike the "" returned for a name
        // without a dot.
        if (!file.exists() || file.isDirectory()) {
            return null;
        }
        return getExtension(file.getName());
    }

    public static String getMimeType(String filePath) {
        String ext = getExtensionFromPath(filePath);
        String result = "text/plain";
        if (!TextUtils.isEmpty(ext)) {
            MimeTypeMap instance = MimeTypeMap.getSingleton();
            if (instance != null) {
                // MimeTypeMap returns null for an unknown extension, so the result can be null
                // rather than "text/plain".
                result = instance.getMimeTypeFromExtension(ext);
            }
        }
        return result;
    }

}
