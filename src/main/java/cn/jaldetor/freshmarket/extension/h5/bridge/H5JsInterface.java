/*
 * Object exposed to WebView JavaScript, whose @JavascriptInterface methods forward to an H5Host or
 * to ARouter services and hand strings back to the page. With a null host, each method either does
 * nothing or returns an empty string.
 */
package cn.jaldetor.freshmarket.extension.h5.bridge;

import android.webkit.JavascriptInterface;

import cn.jaldetor.basiclib.log.Logger;
import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.extension.h5.host.H5Host;
import cn.jaldetor.freshmarket.module.base.providers.IPostionDelegateService;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * @Dese:提供给H5页面调用的JS接口
 */

public class H5JsInterface {
    private static String TAG = "H5JSInterface";
    private H5Host host;

    public H5JsInterface(H5Host host) {
        this.host = host;
    }

    @JavascriptInterface
    public String getAppUserInfo(Object text) {
        String result = "";
        if (host != null) {
            result = host.getUserInfoJson();
        }

        return result;
    }


    @JavascriptInterface
    public void copyToPasteboard(Object text) {
        // Empty text is ignored, so the host is never asked to copy an empty string.
        if (host != null && !StringUtils.isEmptyString(text.toString())) {
            host.copyToPasteboard(text.toString());
        }

    }

    @JavascriptInterface
    public void changeTitle(Object title) {
        if (host != null && !StringUtils.isEmptyString(title.toString())) {
            host.changeTitle(title.toString());
        }

    }


    @JavascriptInterface
    public String getAppDeviceInfo(Object text) {
        String result = "";
        return result;
    }

    @JavascriptInterface
    public String getAppAddressInfo(Object nullText) {
        String result = "";
        if (host != null) {
            // The location service is looked up on every call; if ARouter yields none, the page
            // gets an empty string, otherwise the service's location JSON.
            IPostionDelegateService postionDelegateService = (IPostionDelegateService) ARouter.getInstance()
                    .build("/position/service_location")
                    .navigation();
            if (postionDelegateService != null) {
                Logger.debug(TAG, "===getAppAddressInfo==" + postionDelegateService.getLocationJson());
                result = postionDelegateService.getLocationJson();
            }
        }
        return result;
    }

}
