package cn.jaldetor.basiclib.utils;

import android.net.Uri;
import android.text.TextUtils;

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

}
