package cn.jaldetor.freshmarket.module.base.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * 尺寸转换与提示
 */
public class DimenUtils {

    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * The screen size DeviceInfo keeps for the app; the context is not needed for it.
     */
    public static int getScreenWidth(Context context) {
        return DeviceInfo.getScreenWidth();
    }

    public static int getScreenHeight(Context context) {
        return DeviceInfo.getScreenHeight();
    }

    public static void showToast(String text) {
        ToastUtil.showText(text);
    }

    /**
     * The app's resources, for code without a context at hand.
     */
    public static Resources getResources() {
        return cn.jaldetor.freshmarket.AppContextHolder.getContext().getResources();
    }

    /**
     * Shows the view with the text.
     */
    public static void showText(android.widget.TextView view, String text) {
        view.setVisibility(android.view.View.VISIBLE);
        view.setText(text);
    }

    /**
     * Sets the text at maxSp, shrunk (not below 12sp) until it fits the view's laid-out width.
     */
    public static void setAdaptiveText(android.widget.TextView view, String text, int maxSp) {
        view.setText(text);
        int available = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
        float sp = maxSp;
        view.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, sp);
        while (available > 0 && text != null && sp > 12 && view.getPaint().measureText(text) > available) {
            view.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, --sp);
        }
    }

    /**
     * Colours each part of text from marks[0] to marks[1] (marks included); without a context no
     * part dials, whatever clickable says.
     */
    public static void highlightBrackets(android.text.SpannableStringBuilder ssb, String text, int color,
                                         String[] marks, boolean clickable) {
        highlight(null, ssb, text, color, marks[0], marks[1], clickable);
    }

    /**
     * As highlightBrackets for one pair of marks, e.g. "{" and "}"; the context dials on a tap.
     */
    public static void highlightBraces(Context context, android.text.SpannableStringBuilder ssb, String text, int color,
                                       String open, String close, boolean clickable) {
        highlight(context, ssb, text, color, open, close, clickable);
    }

    private static void highlight(final Context context, android.text.SpannableStringBuilder ssb, String text, int color,
                                  String open, String close, boolean clickable) {
        int start = text.indexOf(open);
        while (start >= 0) {
            int end = text.indexOf(close, start + open.length());
            if (end < 0) {
                break;
            }
            end += close.length();
            ssb.setSpan(new android.text.style.ForegroundColorSpan(color), start, end, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (clickable && context != null) {
                final String number = text.substring(start + open.length(), end - close.length());
                ssb.setSpan(new android.text.style.ClickableSpan() {
                    @Override
                    public void onClick(android.view.View widget) {
                        context.startActivity(new android.content.Intent(android.content.Intent.ACTION_DIAL,
                                android.net.Uri.parse("tel:" + number)));
                    }
                }, start, end, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            start = text.indexOf(open, end);
        }
    }
}
