/*
 * Native side of the H5 bridge, answering the H5Host calls that H5JsInterface forwards from a
 * WebView page. User data is fetched on each call from the ARouter user service and serialised to
 * JSON, clipboard copies go to the system ClipboardManager, and title changes are pushed to the
 * TitleCallback given at construction. The pasteboard and title values held in its own H5PageInfo
 * are read and written only through the accessors; the H5Host methods do not touch them.
 */
package cn.jaldetor.freshmarket.extension.h5.bridge;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import cn.jaldetor.freshmarket.extension.h5.host.H5Host;
import cn.jaldetor.freshmarket.extension.h5.model.H5PageInfo;
import cn.jaldetor.freshmarket.extension.h5.view.TitleCallback;
import cn.jaldetor.freshmarket.module.base.bean.UserInfo;
import cn.jaldetor.freshmarket.module.base.providers.IUserDelateService;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;

/**
 * @Dese:代理宿主功能实现
 */

public class AppH5Host implements H5Host {

    private TitleCallback view;

    private Context context;

    private H5PageInfo pageInfo;

    public AppH5Host(TitleCallback view, Context context) {
        this.context = context;
        this.view = view;
        pageInfo = new H5PageInfo();
    }

    public String getPasteboardTextValue() {
        return pageInfo.getPasteboardText();
    }

    public void setPasteboardTextValue(String pasteboardTextValue) {
        this.pageInfo.setPasteboardText(pasteboardTextValue);
    }

    public String getPageTitleValue() {
        return pageInfo.getPageTitle();
    }

    public void setPageTitleValue(String pageTitleValue) {
        this.pageInfo.setPageTitle(pageTitleValue);
    }

    @Override
    public String getUserInfoJson() {
        String result = "";

        IUserDelateService userDelateService = (IUserDelateService) ARouter.getInstance()
                .build("/user/service_data").navigation();

        UserInfo userInfo = userDelateService.getUserInfo();

        // Without a user the defaults stand, giving userId -1 and empty strings for userIcon,
        // token and userName; otherwise the fields are copied from the UserInfo the service
        // returns.
        int userId = -1;
        String userIcon = "";
        String token = "";
        String userName = "";
        if (userInfo != null) {
            userId = userInfo.user_id;
            userIcon = userInfo.portrait;
            userName = userInfo.nick_name;
            token = userInfo.access_token;
        }
        JSONObject object = new JSONObject();
        object.put("userId", userId);
        object.put("userIcon", userIcon);
        object.put("token", token);
        object.put("userName", userName);

        result = object.toJSONString();


        return result;
    }

    @Override
    public void copyToPasteboard(String text) {
        // Replaces the system clipboard's primary clip with a plain-text clip labelled text.
        ClipData mClipData = ClipData.newPlainText("text", text);
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(mClipData);
    }

    @Override
    public void changeTitle(String title) {
        view.onTitle(title);
    }
}
