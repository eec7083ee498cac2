/*
 * Small helpers shared by screens: collection emptiness, showing and hiding the soft keyboard,
 * placing phone calls, alpha masks for colors, app version lookup, activity liveness, and
 * shrinking text to fit a width. callDeliveryStaff passes into callWithPermission, which asks for
 * CALL_PHONE. When the permission is granted, a ConfirmDialog places the call directly; when it is
 * denied, dialPhone opens the dialer with the number filled in. hideKeyboardOnTouchOutside ends in
 * hideKeyboard, and getAppVersionName fetches the Application through an ARouter route and hands
 * it to getVersionName.
 */
package cn.jaldetor.freshmarket.module.base.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import cn.jaldetor.basiclib.ui.permission.PermissionCallback;
import cn.jaldetor.basiclib.utils.permission.PermissionChecker;
import cn.jaldetor.freshmarket.module.base.api.IApplicationDelegateService;
import cn.jaldetor.freshmarket.module.base.widget.ConfirmDialog;

import com.alibaba.android.arouter.launcher.ARouter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.Collection;
import java.util.List;

/**
 * 通用工具类
 */
public class CommonUtils {

    /**
     * 判断某个集合是否为空
     *
     * @param collection 指定要检查的集合
     * @return 如果集合为null 或者为空, 则返回true, 否则返回false.
     */
    public static boolean isCollectionEmpty(Collection collection) {
        if (collection == null || collection.isEmpty()) {
            return true;
        }
        return false;
    }



    /**
     * 展示键盘输入
     *
     * @param view
     */
    public static void showKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager im = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The show request is sent only while the manager reports it is active.
        if (im != null && im.isActive()) {
            im.showSoftInput(view, 1);
        }
    }

    /**
     * 隐藏键盘输入
     *
     * @param activity
     */

    public static void hideKeyboard(FragmentActivity activity) {
        // Uses the window token of the decor view, so the keyboard is hidden for the whole window
        // whatever view has focus; the activity's window must already have its decor view.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // 隐藏软键盘
        imm.hideSoftInputFromWindow(activity.getWindow().peekDecorView().getWindowToken(), 0);
    }

    /**
     * 外部输入关闭键盘操作
     *
     * @param activity
     * @param ev
     * @param filterViewList
     */
    public static void hideKeyboardOnTouchOutside(final FragmentActivity activity, MotionEvent ev, List<View> filterViewList) {
        // The touch point is compared with each view's global visible rect, so ev must be in the
        // same coordinate space as those rects.
        final int x = (int) ev.getX();
        final int y = (int) ev.getY();
        Rect rect = new Rect();
        boolean allTouchvieisDismiss = true;
        // Null and hidden views are skipped; one shown view containing the point keeps the
        // keyboard, since the flag can only turn false.
        for (View view : filterViewList) {
            if (view != null && view.isShown()) {
                view.getGlobalVisibleRect(rect);
                allTouchvieisDismiss = !rect.contains(x, y) && allTouchvieisDismiss;
            }
        }
        // Example: with an input field and a send button listed, a tap on the button keeps focus
        // and keyboard, while a tap elsewhere clears focus from both and hides the keyboard.
        if (allTouchvieisDismiss) {
            // 清除所有焦点并隐藏键盘
            for (View view : filterViewList) {
                if (view != null) {
                    view.clearFocus();
                }
            }
            hideKeyboard(activity);
        }
    }

    /**
     * 拨打配送员电话
     *
     * @param activity
     * @param bzName
     * @param bzPhone
     */
    public static void callDeliveryStaff(FragmentActivity activity, String bzName, String bzPhone) {
        String head = "联系配送员";
        // The dialog body joins name and number with two spaces.
        String content = bzName + "  " + bzPhone;
        String phone = bzPhone;
        callWithPermission(activity, head, content, phone);
    }

    /**
     * Granted: a confirm dialog appears, and only its confirm button starts ACTION_CALL. Denied:
     * falls back to dialPhone, which needs no call permission.
     */
    public static void callWithPermission(final FragmentActivity activity, final String head, final String content, final String phone) {
        PermissionChecker permission = new PermissionChecker();
        permission.requestPermissions(activity, new PermissionCallback() {
            @Override
            public void onPermissionDenied(String s) {
                dialPhone(activity, phone);
            }

            @Override
            public void onPermissionGranted() {
                ConfirmDialog dialog = new ConfirmDialog(activity, head, content, "确认", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The trace enter and exit calls bracket the click body.
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        // 拨打电话
                        Intent intent = new Intent(Intent.ACTION_CALL, android.net.Uri.parse("tel:" + phone));
                        activity.startActivity(intent);
                        NBSEventTraceEngine.onClickEventExit();
                    }
                }, null);
                dialog.setCancelEnabled(true);
                dialog.show();
            }
        }, Manifest.permission.CALL_PHONE);

    }

    public static void dialPhone(Context context, String number) {
        // ACTION_DIAL only fills the number into the dialer, and the user still presses call
        // there.
        Intent phoneIntent = new Intent("android.intent.action.DIAL",
                Uri.parse("tel:"+number));
        context.startActivity(phoneIntent);
    }

    /**
     * 设置颜色为不透明
     *
     * @param color
     * @return
     */
    public static int opaqueColor(int color) {
        // OR sets the alpha byte to full; example: 0x00336699 becomes 0xFF336699.
        return 0xFF000000 | color;
    }

    /**
     * 半透明颜色，透明度为70%
     *
     * @param color
     * @return
     */
    public static int semiTransparentColor(int color) {
        // 0xB3 is 179, about 70% of 255; example: 0x00336699 becomes 0xB3336699.
        return 0xB3000000 | color;
    }

    /**
     * 获取应用版本号
     *
     * @param context
     * @return
     */
    public static String getVersionName(Application context) {
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);

            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }

        // Reached only when the package lookup throws NameNotFoundException, which is swallowed.
        return null;
    }

    /**
     * 获取应用的版本号
     *
     * @return
     */
    public static String getAppVersionName() {
        // The delegate service is looked up by its route path on every call, and its
        // getApplication supplies the context for getVersionName.
        IApplicationDelegateService applicationDelegateService = ((IApplicationDelegateService) ARouter
                .getInstance().build("/base/application_delegate_service").navigation());

        return CommonUtils.getVersionName(applicationDelegateService.getApplication());
    }

    /**
     * 判断activity是否结束
     *
     * @param activity
     * @return
     */
    public static boolean isActivityAlive(Activity activity) {
        if (activity == null) {
            return false;
        }
        // A finishing activity counts as not alive even while it may still be on screen.
        return !activity.isFinishing();
    }

    /**
     * 调整字体大小
     *
     * @param textView
     * @param layoutWidth textView的父类宽度，有可能是以百分比的形式设置的
     */
    public static void fitTextSize(TextView textView, int layoutWidth, String fitStr) {
        int fitWidth = 10;
        // measureText, realWidth and the final setTextSize all work in pixels, so layoutWidth must
        // be in pixels; the extra 10 leaves some slack beyond the padding.
        int realWidth = layoutWidth - textView.getPaddingLeft() - textView.getPaddingRight() - fitWidth; //字体要适应的宽度
        // A width of 0 or less, such as before layout, leaves the size unchanged.
        if (realWidth > 0) {
            TextPaint paint = new TextPaint(textView.getPaint());
            float textSize = paint.getTextSize();
            // Shrinks by 1 px per step until fitStr fits; text that already fits keeps its size,
            // and the size only ever goes down.
            while (paint.measureText(fitStr) > realWidth) {
                textSize -= 1;
                paint.setTextSize(textSize);
            }
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }
}
