/*
 * Funnels every error from ResultCallback into the single abstract onResult, first doing per-code
 * side work: several codes pass through silently, 1108 shows a contact-service dialog, 7001 gets a
 * default message when none is given, and any other code is logged. Subclasses only implement
 * onResult; onStart does nothing.
 */
package cn.jaldetor.freshmarket.module.base.network;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.jaldetor.basiclib.log.Logger;
import cn.jaldetor.basiclib.net.callback.ResultCallback;
import cn.jaldetor.freshmarket.module.base.api.IApplicationDelegateService;
import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.base.utils.DimenUtils;
import cn.jaldetor.freshmarket.module.base.widget.ConfirmDialog;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 结果处理
 */

public abstract class BaseResponseCallback<T> implements ResultCallback<T> {
    @Override
    public void onStart() {
    }

    @Override
    public void onError(int code, String msg) {
        switch (code) {
            case 102:
            case 401:
            case 403:
                break;
            case 601:
                break;
            case 1108:
                showContactServiceDialog(msg);
                break;
            case 7001:
                // 排队中，无提示语时使用默认提示
                if (StringUtils.isEmpty(msg)) {
                    msg = "场面太火爆了，您已经进入排队序列，请稍后重试!";
                }
                break;
            default:
                Logger.debug("tag","err=" + code +", " + msg);
                break;
        }

        // Reached for every code, so subclasses always get a result, with the message possibly
        // replaced by the 7001 default.
        onResult(code, msg);
    }

    /**
     * 显示联系客服弹窗
     */
    private void showContactServiceDialog(final String msg) {
        // The 1108 message is read as JSON and parsed here, before the dialog, so the call button
        // can later read its custom_phone field.
        final JSONObject jsonObject = JSONObject.parseObject(msg);
        IApplicationDelegateService applicationDelegateService = (IApplicationDelegateService)
                ARouter.getInstance().build("/base/application_delegate_service").navigation();
        // The dialog needs a live activity taken from the routed delegate service; when there is
        // none, no dialog appears, but onResult still runs.
        final Activity activity = applicationDelegateService.getTopActivity();
        if (null == activity) {
            return;
        }
        final ConfirmDialog dialog = new ConfirmDialog(activity, "您的账户出现异常\n如需帮助，请联系客服", "取消", "联系客服", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel button only records the click event; any closing of the dialog is
                // left to the auto-dismiss set below.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                NBSEventTraceEngine.onClickEventExit();

            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);

                // Starting the phone call can throw, for example when the call permission is
                // missing; any exception becomes a short toast instead of a crash.
                try {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + jsonObject.getString("custom_phone")));
                    activity.startActivity(intent);
                } catch (Exception e) {
                    DimenUtils.showToast("拨号失败");
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        dialog.setAutoDismiss(true);
        dialog.show();
    }

    /**
     * Receives the code and the final message for every error that passes through onError.
     */
    public abstract void onResult(int code, String msg);
}
