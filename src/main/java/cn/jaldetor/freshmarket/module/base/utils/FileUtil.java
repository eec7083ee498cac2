/*
 * Saves bitmaps loaded by ImageLoader as JPEG files on external storage. It registers them in
 * MediaStore and sends a media-scan broadcast so gallery apps see them. It also provides small
 * path helpers for deleting files, sizes, extensions, MIME types and cache directories. Every
 * Android call goes through DeviceInfo.appContext, so that context must be set before any image or
 * gallery method runs. Image methods report failure as "" or false, not by throwing.
 */
package cn.jaldetor.freshmarket.module.base.utils;

import cn.jaldetor.basiclib.utils.StringUtils;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import cn.jaldetor.lib.image.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件操作相关类
 */
public class FileUtil {

    /**
     * 缓存远程图片到本地
     *
     * @param imageUrl
     * @return
     */
    public static String cacheRemoteImage(String imageUrl) {
        // Empty input returns "", and only http or https URLs are downloaded.
        if (StringUtils.isEmpty(imageUrl)) {
            return "";
        } else if (!imageUrl.startsWith("http://") && !imageUrl.startsWith("https://")) {
            // 非网络地址原样返回
            return imageUrl;
        }

        if (!isExternalStorageMounted()) {
            return "";
        }

        String savedImagePath = "";
        // The loader result is cast to Bitmap; null means the load failed, and "" is returned.
        Bitmap bitmap = (Bitmap) ImageLoader.with(DeviceInfo.appContext)
                .asBitmap().setUrl(imageUrl).load();

        if (bitmap == null) {
            return "";
        }

        // The file name is timestamped, such as yxxd_share_<millis>.jpg, inside the app-specific
        // external "yxxd_share_img" directory. A failed save returns "".
        String imageFileName = "yxxd_share_" + System.currentTimeMillis() + ".jpg";

        savedImagePath = DeviceInfo.appContext.getExternalFilesDir(
                "yxxd_share_img").getAbsolutePath() + File.separator + imageFileName;
        if (!saveBitmap(bitmap, savedImagePath)) {
            savedImagePath = "";
        }

        return savedImagePath;
    }

    /**
     * 保存图片到图片库
     *
     * @param url
     * @return
     */
    public static boolean saveImageToGallery(String url) {
        if (StringUtils.isEmpty(url)) return false;

        String imagePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() +
                File.separator + System.currentTimeMillis() + ".jpg";
        return downloadImage(url, imagePath);
    }

    public static boolean downloadImage(String imageUrl, String imagePath) {
        if (StringUtils.isEmpty(imageUrl)) return false;

        // A null bitmap from the loader makes saveBitmap return false.
        Bitmap bitmap = (Bitmap) ImageLoader.with(DeviceInfo.appContext).asBitmap().setUrl(imageUrl).load();

        return saveBitmap(bitmap, imagePath);
    }

    /**
     * 将bitmap保存到图片库
     *
     * @param bitmap
     * @param imagePath
     * @return
     */
    public static boolean saveBitmap(Bitmap bitmap, String imagePath) {
        // Returns false at once for a null bitmap, an empty path or unmounted external storage.
        if (null == bitmap || StringUtils.isEmpty(imagePath) ||
                !isExternalStorageMounted()) {
            return false;
        }

        // 确保生成到
        File targetFile = new File(imagePath);
        // 如果文件存在删除
        deleteFile(targetFile);
        // The mkdirs result is not checked. If the directory is still missing, FileOutputStream
        // throws below and the method returns false.
        if (!targetFile.getParentFile().exists()) {
            targetFile.getParentFile().mkdirs();
        }

        // 保存文件到sd卡
        FileOutputStream outputStream = null;
        boolean isSave = false;
        try {
            outputStream = new FileOutputStream(targetFile);
            isSave = bitmap.compress(Bitmap.CompressFormat.JPEG, 100,
                    outputStream);
            outputStream.flush();
            // Any exception, including one from MediaStore registration, turns the result into
            // false. The stream is closed in finally either way.
            insertMediaImage(targetFile);
        } catch (FileNotFoundException e) {
            // 保存失败
            isSave = false;
        } catch (IOException e) {
            isSave = false;
        } catch (Exception e) {
            isSave = false;
        } finally {
            if (null != outputStream) {
                try {
                    outputStream.close();
                } catch (IOException ignore) {
                }
            }
        }

        return isSave;
    }

    /**
     * 将一张图片插入到图库
     *
     * @param targetFile
     */
    private static void insertMediaImage(File targetFile) {
        if (null == DeviceInfo.appContext) return;

        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, targetFile.getAbsolutePath());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = DeviceInfo.appContext.getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // If the insert returns a content Uri, the path stored for that row is read back and
        // scanned; otherwise the file as written is scanned.
        sendMediaScanBroadcast(null == uri ? targetFile : new File(getFilePathFromUri(uri)));
    }

    /**
     * 发送广播更新目录
     *
     * @param file
     */
    private static void sendMediaScanBroadcast(File file) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(file);
        mediaScanIntent.setData(contentUri);
        DeviceInfo.appContext.sendBroadcast(mediaScanIntent);
    }

    /**
     * 获取指定图片Uri的文件路径
     *
     * @param uri
     * @return
     */
    private static String getFilePathFromUri(Uri uri) {
        String filePath = "";
        String[] pathArray = {MediaStore.Images.Media.DATA};
        Cursor cursor = DeviceInfo.appContext.getContentResolver().query(uri, pathArray, null, null, null);
        // getColumnIndexOrThrow throws IllegalArgumentException if the DATA column is missing.
        int fileCol = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        filePath = cursor.getString(fileCol);
        cursor.close();
        return filePath;
    }

    /**
     * 删除文件
     *
     * @param file
     * @return
     */
    public static boolean deleteFile(File file) {
        // A missing file counts as success. The result is false only for null or a failed delete.
        if (file == null) {
            return false;
        } else if (file.exists()) {
            return file.delete();
        } else {
            return true;
        }
    }

    /**
     * 扫描图片目录
     */
    public static void scanPicturesDir() {
        if (null == DeviceInfo.appContext) return;

        String picDirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
        // Scans the whole public Pictures directory path, with no MIME filter and no completion
        // callback.
        MediaScannerConnection.scanFile(DeviceInfo.appContext, new String[]{picDirPath}, null, null);
    }

    /**
     * 外部存储是否可用
     *
     * @return
     */
    public static boolean isExternalStorageMounted() {
        // Only the exact MEDIA_MOUNTED state counts; read-only media is treated as unavailable.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static void deleteFileByPath(String filePath) {
        try {
            // Errors are logged through LogManager and not rethrown; an empty path is a no-op.
            if (TextUtils.isEmpty(filePath))
                return;
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
        }catch (Exception e){
            LogManager.logError("FileUtil", e);
        }
    }

    /**
     * Returns 0 for an empty path, a missing file or a directory.
     */
    public static long getFileSize(String filePath) {
        long size = 0;
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists() && file.isFile()) {
                size = file.length();
            }
        }
        return size;
    }

    public static String getFileExtension(String filename) {
        if (StringUtils.isEmpty(filename)) return "";

        // Examples: "photo.JPG" gives "jpg", "a.tar.gz" gives "gz", "name" gives "" and "name."
        // gives "".
        int dotPos = filename.lastIndexOf(".");
        if (dotPos < 0) return "";

        String ext = filename.substring(dotPos + 1).toLowerCase();

        return ext;
    }

    public static String getExtensionOfPath(String filePath) {
        File file = new File(filePath);
        // Returns null, not "", for a missing path or a directory.
        if (!file.exists() || file.isDirectory()) return null;

        return getFileExtension(file.getName());
    }

    public static String getMimeType(String filePath) {
        // Falls back to text/plain when the path has no extension. MimeTypeMap returns null for an
        // extension it does not know.
        String mimeType = "text/plain";

        String fileExt = getExtensionOfPath(filePath);
        if (!StringUtils.isEmpty(fileExt)) {
            MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
            if (null != mimeTypeMap) {
                mimeType = mimeTypeMap.getMimeTypeFromExtension(fileExt);
            }
        }

        return mimeType;
    }

    /**
     * Returns a cache directory on external storage if available, otherwise the
     * cache directory on internal storage.<br />
     * Note: If the app was uninstalled, the cache directory on the external storage
     * will also be deleted!
     *
     * @param ctx any context
     * @return a file on external or internal storage
     */
    public static String getCacheDirPath(Context ctx) {
        return (isExternalStorageAvailable() && ctx.getExternalCacheDir() != null) ? ctx.getExternalCacheDir().getAbsolutePath()
                : ctx.getCacheDir().getAbsolutePath();
    }

    /**
     * Returns true if external storage is available
     *
     * @return True if external storage available
     */
    public static boolean isExternalStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equalsIgnoreCase(Environment.getExternalStorageState());
    }

    public static String getExternalStoragePath() {
        // Returns null when external storage is not mounted.
        return isExternalStorageAvailable() ? Environment.getExternalStorageDirectory().getAbsolutePath() : null;
    }
}
