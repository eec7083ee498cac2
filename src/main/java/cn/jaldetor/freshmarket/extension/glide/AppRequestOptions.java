package cn.jaldetor.freshmarket.extension.glide;

import com.bumptech.glide.request.RequestOptions;

/**
 * 本应用的请求选项; GlideRequests 把设置的默认选项都转成此类型
 */
public class AppRequestOptions extends RequestOptions {
}
