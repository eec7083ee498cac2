/*
 * Handles routes ARouter cannot find by showing a toast. Null postcards, provider lookups and
 * paths containing "service" are left silent. The toast is posted to the main thread through a
 * handler that init creates, so init has to run before onLost.
 */
package cn.jaldetor.freshmarket.module.base.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.jaldetor.freshmarket.module.base.utils.ToastUtil;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.service.DegradeService;

@Route(path = "/xxx/xxx")
public class FreshMarketDegradeService implements DegradeService {
    private Handler handler;

    @Override
    public void onLost(Context context, final Postcard postcard) {
        if (!shouldIgnore(postcard)) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showText("你探索到了一片未知领域");
                }
            });

        }
    }

    /**
     * Returns true for the silent cases: no postcard, a PROVIDER route, or any path containing
     * "service", such as "/user/service_init".
     */
    private boolean shouldIgnore(Postcard postcard) {
        if (postcard == null) {
            return true;
        }

        if (postcard.getType() == RouteType.PROVIDER) {
            //service消息提示暂不处理 也就是onLost不处理service的调用
            return true;
        }

        if (postcard.getPath().contains("service")) {
            return true;
        }

        return false;
    }

    /**
     * Runs the task inline when already on the main thread; otherwise posts it to the main looper
     * so the toast is shown from the UI thread.
     */
    private void runOnMainThread(Runnable runnable) {
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            handler.post(runnable);
        } else {
            runnable.run();
        }
    }

    @Override
    public void init(Context context) {
        handler = new Handler(Looper.getMainLooper());
    }
}
