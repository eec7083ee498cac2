/*
 * Turns a picture file into a smaller, upright copy under StoragePaths.imageDir, and reads picture
 * sizes without decoding the pixels. compressAndSave calls decodeSampledBitmap, which reads the
 * bounds in a first pass and lets calculateInSampleSize pick an integer shrink factor before the
 * real decode. getExifRotation and rotateBitmap then turn the pixels to match the EXIF orientation
 * tag. The result is written as PNG when the bitmap has alpha, otherwise as JPEG, and the saved
 * path is returned.
 */
package cn.jaldetor.freshmarket.module.base.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import cn.jaldetor.freshmarket.module.base.config.StoragePaths;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * bitmap文件工具
 */
@NBSInstrumented
public class BitmapFileUtils {

    /**
     * 压缩复制存储临时文件
     *
     * @param pathname
     * @param filename
     * @param width
     * @param height
     * @param quality
     * @return
     * @throws Exception
     */
    public static String compressAndSave(String pathname, String filename, int width, int height, int quality) throws Exception {
        // Null when the file can't be decoded; that case reaches the null check below only after
        // the target directory has been created.
        Bitmap bitmap = decodeSampledBitmap(pathname, width, height);

        // Only the 90, 180 and 270 orientation tags give a nonzero angle; any other tag, or a file
        // whose EXIF can't be read, gives 0 and skips rotation.
        int degree = getExifRotation(pathname);

        if (degree != 0) {
            // For 90 and 270 the new bitmap has width and height swapped relative to the decoded
            // one.
            bitmap = rotateBitmap(bitmap, degree);
        }

        File dir = new File(StoragePaths.imageDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        if (bitmap == null) {
            throw new IOException("bitmap is null");
        }

        // A file with the same name is overwritten, since FileOutputStream opens it for writing
        // from the start.
        File cover = new File(dir, filename);
        FileOutputStream fos = new FileOutputStream(cover);

        try {
            // PNG keeps transparency and is lossless, so quality only changes the output for JPEG.
            Bitmap.CompressFormat bitmapFormat = bitmap.hasAlpha() ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
            if (!bitmap.compress(bitmapFormat, quality, fos)) {
                throw new IOException("bitmap compress failed");
            }

            if (bitmap != null) {
                bitmap.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Rethrown after logging so the caller still sees the failure, while the finally block
            // closes the stream either way.
            throw e;
        } finally {
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return cover.getPath();
    }

    /**
     * Maps the EXIF orientation tag to degrees for rotateBitmap; a read failure is logged and
     * reported as 0.
     */
    public static int getExifRotation(String filePath) {
        int rotation = 0;
        try {
            ExifInterface exif = new ExifInterface(filePath);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90: {
                rotation = 90;
                break;
            }
            case ExifInterface.ORIENTATION_ROTATE_180: {
                rotation = 180;
                break;
            }
            case ExifInterface.ORIENTATION_ROTATE_270: {
                rotation = 270;
                break;
            }
            default:
                break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return rotation;
    }

    /**
     * A null src is returned as is; otherwise a new bitmap is made through a rotation matrix with
     * filtering on.
     */
    public static Bitmap rotateBitmap(Bitmap src, int degrees) {
        Bitmap target = src;
        if (target != null) {
            Matrix m = new Matrix();
            m.postRotate(degrees);
            target = Bitmap.createBitmap(target, 0, 0, target.getWidth(), target.getHeight(), m, true);
        }
        return target;
    }

    /**
     * Two passes: the first, with inJustDecodeBounds, only fills outWidth and outHeight, and the
     * second decodes pixels at the chosen sample size.
     */
    public static Bitmap decodeSampledBitmap(String filePath, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        NBSBitmapFactoryInstrumentation.decodeFile(filePath, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        options.inJustDecodeBounds = false;
        return NBSBitmapFactoryInstrumentation.decodeFile(filePath, options);
    }

    /**
     * Example: a 4000x3000 picture requested at 800x800 gives heightRatio round(3.75)=4 and
     * widthRatio 5, so 4 is used; a picture within both bounds keeps 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            // Calculate ratios of height and width to requested height and
            // width
            final int heightRatio = Math.round((float) height / reqHeight);
            final int widthRatio = Math.round((float) width / reqWidth);

            // Choose the smallest ratio as inSampleSize value, this will
            // guarantee
            // a final image with both dimensions larger than or equal to the
            // requested height and width.
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }

        return inSampleSize;
    }

    /**
     * The picture's width and height, read without decoding it; null when the file is no picture.
     */
    public static int[] getImageSize(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        return options.outWidth > 0 && options.outHeight > 0 ? new int[]{options.outWidth, options.outHeight} : null;
    }
}
