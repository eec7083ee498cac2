/*
 * Shows toasts through one shared Toast tied to the application context captured by init. Callers
 * get a ToastBuilder from makeText, or use showText directly. show passes the builder to the
 * instance, so toasts are silently dropped until init has run. Empty text is ignored.
 */
package cn.jaldetor.freshmarket.module.base.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtil {

    /**
     * Created on the first show and then reused. Later toasts only replace the text, so the
     * duration from the first toast applies to all of them.
     */
    private static Toast toast;
    private Context appContext;

    private static ToastUtil instance;


    private ToastUtil(Context context) {
        if (context == null) throw new NullPointerException("context is null");
        // The application context is kept so the shared Toast is not tied to the lifetime of a
        // passed Activity.
        this.appContext = context.getApplicationContext();
    }

    public static void init(Context context) {
        if (instance == null) {
            synchronized (ToastUtil.class) {
                // Only the first context is used; later init calls are ignored.
                if (instance == null)
                    instance = new ToastUtil(context);
            }
        }
    }

    public static ToastBuilder makeText(CharSequence text) {
        return new ToastBuilder().setText(text);
    }

    public static void showText(String text) {
        new ToastBuilder().setText(text).show();
    }

    void showToast(ToastBuilder builder) {
        if (appContext == null || builder == null ||
                TextUtils.isEmpty(builder.text)) {
            return;
        }

        if (toast == null) {
            toast = Toast.makeText(appContext, builder.text, builder.duration);
        } else
            toast.setText(builder.text);

        toast.show();
    }

    public static class ToastBuilder {

        private CharSequence text;
        private int duration;
        private int gravity = Gravity.BOTTOM;
        private int xOffset = 0;
        private int yOffset = 0;

        ToastBuilder() {
        }

        public ToastBuilder setText(CharSequence text) {
            this.text = text;
            return this;
        }

        //使用系统Toast.LENGTH_SHORT
        public ToastBuilder setDuration(int duration) {
            // Toast.LENGTH_SHORT is 0 and LENGTH_LONG is 1, so any value up to 0 becomes short and
            // any value from 1 becomes long. If this is never called, the field defaults to 0,
            // which is short.
            if (duration <= Toast.LENGTH_SHORT) {
                this.duration = Toast.LENGTH_SHORT;
            } else if (duration >= Toast.LENGTH_LONG) {
                this.duration = Toast.LENGTH_LONG;
            }
            return this;
        }

        public ToastBuilder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public void show() {
            if (instance != null)
                instance.showToast(this);
        }
    }

}
