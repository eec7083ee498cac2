package cn.jaldetor.freshmarket.module.order.refund.utils;

import cn.jaldetor.basiclib.utils.StringUtils;

/**
 * Image URLs of the file store.
 */
public class ImageUrls {

    /**
     * The URL asking for the picture scaled to scale percent; 100 or an empty URL as it is.
     */
    public static String scaleUrl(String url, int scale) {
        if (StringUtils.isEmpty(url) || scale == 100) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "scale=" + scale;
    }
}
