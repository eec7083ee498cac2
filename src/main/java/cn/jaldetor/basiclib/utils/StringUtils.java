package cn.jaldetor.basiclib.utils;

import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.regex.Pattern;

/**
 * 常用StringUtils方法
 */
public class StringUtils {

    private static Pattern numericPattern = Pattern.compile("[0-9]*");

    // Treats null, blank and the literal "null" (any case) as empty
    public static boolean isEmptyString(String str){
        return str == null || "".equals(str.trim()) || "null".equalsIgnoreCase(str.trim());
    }

    public static boolean isEmptyCollection(Collection src) {
        return src == null || src.isEmpty();
    }

    /**
     * Returns 0 when the url is empty, has no "mryxw" query parameter, or its value is not an
     * integer. Integer.valueOf throws on null or non-numeric text, and the catch keeps the
     * default.
     */
    public static int getMryxwFromUrl(String url){
        int mryxw = 0;
        if (!TextUtils.isEmpty(url)){
            Uri uri= Uri.parse(url);
            String str_mryxw = uri.getQueryParameter("mryxw");
            try {
                mryxw=Integer.valueOf(str_mryxw);
            }catch (Exception e){

            }
        }
        return mryxw;
    }

    /**
     * Same rules as getMryxwFromUrl, applied to the "mryxh" parameter.
     */
    public static int getMryxhFromUrl(String url){
        int mryxh = 0;
        if (!TextUtils.isEmpty(url)){
            Uri uri= Uri.parse(url);
            String str_mryxw = uri.getQueryParameter("mryxh");
            try {
                mryxh=Integer.valueOf(str_mryxw);
            }catch (Exception e){

            }
        }
        return mryxh;
    }

    // Null or zero length only; unlike isEmptyString, blanks and "null" count as text
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    // Null-safe; two nulls are equal
    public static boolean isEqual(CharSequence a, CharSequence b) {
        return TextUtils.equals(a, b);
    }

    public static boolean contains(String str, String part) {
        return str != null && part != null && str.contains(part);
    }

    public static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

    /**
     * Prices come in fen (hundredths of a yuan): 1250 gives "12.5", 1205 "12.05", 1200 "12".
     */
    public static String formatPrice(long priceInCent) {
        return BigDecimal.valueOf(priceInCent).divide(BigDecimal.valueOf(100)).toString();
    }

    /**
     * Server text with simple html markup, such as a highlighted count, for a TextView.
     */
    public static CharSequence formatText(String text) {
        return Html.fromHtml(nullToEmpty(text));
    }

}
