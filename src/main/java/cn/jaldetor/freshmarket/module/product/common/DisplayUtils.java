/*
 * Static display helpers for colors, screen size, duration text, image URLs and view sizing.
 * Screen width and height are measured once from the window manager and cached in static fields,
 * so later calls skip the lookup. Image URLs from a fixed set of hosts get query commands appended
 * that ask for WebP conversion, a thumbnail width or a quality setting. Other URLs come back
 * unchanged. The color and drawable helpers only set the alpha byte or build a rounded rectangle,
 * and setViewSize rewrites a view's existing layout params.
 */
package cn.jaldetor.freshmarket.module.product.common;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import cn.jaldetor.freshmarket.module.base.utils.CommonUtils;
import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.product.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <p>显示相关的帮助函数。</p>
 *
 */

public class DisplayUtils {

    /**
     * Cached pixel sizes of the display. Zero means not measured yet, so a failed lookup is tried
     * again on the next call.
     */
    private static int screenWidth = 0;
    private static int screenHeight = 0;

    /**
     * 根据输入的argb色值，使用完全不透明的效果。
     *
     * @param argb 输入的argb色值。
     * @return 不透明的argb色值。
     */
    public static int argbOpaque(int argb) {
        // OR-ing 0xff into bits 24 to 31 sets every alpha bit whatever the input held, e.g.
        // 0x00336699 becomes 0xFF336699.
        return (0xff << 24) | argb;
    }

    /**
     * 根据输入的argb值，得到指定透明的色值。
     *
     * @param argb 输入的argb色值。
     * @return 半透明的颜色值。
     */
    public static int toTranslucentColor(int argb) {
        // The OR keeps any alpha bits already set, so the alpha is exactly 0xb3 only when the
        // input alpha is zero; 0x00336699 becomes 0xB3336699.
        return (0xb3 << 24) | argb;
    }

    /**
     * Double-checked under the class lock so that concurrent first calls measure only once.
     * Returns 0 while the window manager is unavailable.
     */
    public static int getScreenWidth(Context context) {
        if (screenWidth == 0) {
            synchronized (DisplayUtils.class) {
                if (screenWidth == 0) {
                    initScreenSize(context);
                }
            }
        }

        return screenWidth;
    }


    /**
     * Measures only while either size is still zero. From API 17 on, real metrics give the full
     * display size including the system bars; older versions use the plain metrics.
     */
    private static void initScreenSize(Context context) {
        if (screenHeight == 0 || screenWidth == 0) {
            synchronized (DisplayUtils.class) {
                if (screenWidth == 0 || screenHeight == 0) {
                    WindowManager wm = (WindowManager) context.getSystemService(
                            Context.WINDOW_SERVICE);
                    if (wm != null) {
                        DisplayMetrics outMetrics = new DisplayMetrics();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            wm.getDefaultDisplay().getRealMetrics(outMetrics);
                        } else {
                            wm.getDefaultDisplay().getMetrics(outMetrics);
                        }

                        screenWidth = outMetrics.widthPixels;
                        screenHeight = outMetrics.heightPixels;
                    }
                }
            }
        }
    }

    /**
     * Splits a second count into hours, minutes and seconds, e.g. 3725 gives 1, 2 and 5. The
     * resource format string must accept three long values in that order.
     */
    public static final String formatDuration(Context context, long seconds) {
        final long hour = seconds / 3600;
        final long minute = (seconds % 3600) / 60;
        seconds = seconds % 60;
        String strFormat = context.getResources().getString(R.string.product_duration_format_long2);
        String counttime = String.format(strFormat, hour, minute, seconds);
        return counttime;
    }


    //--------------------image------------------------//

    /**
     * 将图片转换为云通用规定的缩略图格式.
     *
     * @param url 制定的图片地址
     * @return 实际请求的图片地址
     */
    public static String toWebpThumbnail(String url, int width) {
        // Rewrites only on API 18 and up, and only for non-empty URLs starting with "http:" or
        // "https". Anything else is returned as given.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2
                && !StringUtils.isEmptyString(url)
                && (url.startsWith("http:") || url.startsWith("https"))) {
            // A lowercased copy with the query stripped is used just for the extension checks, so
            // the returned URL keeps its case and query.
            String path = url.toLowerCase();
            if (path.contains("?")) {
                path = path.substring(0, path.indexOf("?"));
            }

            // Only .jpg, .jpeg and .png paths go on, so a .gif never reaches the check below.
            if (!(path.endsWith(".jpg") || path.endsWith(".jpeg") || path.endsWith(".png"))) {
                return url;
            }

            // Together with the outer test this matches only API 18, where a .png is returned
            // unconverted.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2
                    && (path.endsWith(".png") || path.endsWith(".gif"))) {
                //API 18 及以下，png 和 gif 不做转换
                return url;
            }

            // Captures the scheme and the host up to the first slash. The host list below is
            // matched against this prefix after lowercasing.
            Pattern pattern = Pattern.compile("^(http://|https://)[^\\/]+\\/");
            Matcher matcher = pattern.matcher(url);
            if (matcher.find()) {
                String temp = matcher.group().toLowerCase();

                if (temp.contains("image.grocer.example") ||
                        (temp.contains("ufile.ucloud.cn") || temp.contains("ufile.ucloud.com.cn"))
                        || temp.contains("images.grocer.example")) {

                    // Adds the WebP conversion command once. "a.jpg" becomes
                    // "a.jpg?iopcmd=convert&dst=webp" and "a.jpg?x=1" gets
                    // "&iopcmd=convert&dst=webp". A query that already holds an iopcmd gets the
                    // command joined with "|".
                    if (!url.contains("iopcmd=convert&dst=webp")) {

                        if (!url.contains("?")) {
                            url = url.concat("?").concat("iopcmd=convert&dst=webp");
                        } else {
                            url = url.contains("iopcmd") ? url.concat("|") : url.concat("&");
                            url = url.concat("iopcmd=convert&dst=webp");
                        }

                    }

                    // A positive width adds a thumbnail command, e.g. width 200 appends
                    // "|iopcmd=thumbnail&type=4&width=200".
                    if (width > 0 && !url.contains("iopcmd=thumbnail")) {
                        url = url.concat("|iopcmd=thumbnail&type=4&width=" + width);
                    }

                    // The quality parameter is added only when no thumbnail command is present,
                    // that is when width is zero or less and the URL had none.
                    if (!url.contains("iopcmd=thumbnail")) {
                        url = url.concat("&q=85");
                    }
                }
            }
        }
        return url;
    }

    /**
     * 获取圆角矩形背景样式
     *
     * @return 矩形圆角背景
     */
    public static GradientDrawable createRoundedBackground(int radius, int color, int strokeColor) {
        // The stroke is 1 pixel wide, and both colors pass through CommonUtils.opaqueColor before
        // use.
        GradientDrawable rectangleDrawable = new GradientDrawable();
        rectangleDrawable.setCornerRadius(radius);
        rectangleDrawable.setStroke(1, CommonUtils.opaqueColor(strokeColor));
        rectangleDrawable.setColor(CommonUtils.opaqueColor(color));
        return rectangleDrawable;
    }

    /**
     * Writes into the view's current layout params instead of creating new ones, so the view must
     * already have them.
     */
    public static void setViewSize(View view, int width, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = width;
        lp.height = height;
        view.setLayoutParams(lp);
    }
}
