/*
 * Shows a countdown as separate hour, minute and second text views joined by two divider texts,
 * all inflated from one layout. The constructor reads sizes, colors, an optional background and a
 * milliseconds flag from styled attributes before inflating, and initViews then applies them, so
 * those values are fixed at construction. Callers restyle later through the two setDrawable
 * methods and push each tick through updateTime, which zero-pads the fields.
 */
package cn.jaldetor.freshmarket.module.product.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldetor.freshmarket.module.base.utils.DimenUtils;
import cn.jaldetor.freshmarket.module.product.R;

public class CountDownLayout extends LinearLayout {

    private TextView hourText;
    private TextView minuteText;
    private TextView secondText;
    private TextView dividerText;
    private TextView dividerText1;

    /**
     * Comes from the need_mil_second attribute; when true, updateTime appends milliseconds to the
     * second field.
     */
    private boolean showMilliSeconds = false;

    private int timeTextSize;
    private int timeTextColor;
    private int noticeTextSize;
    private int noticeTextColor;
    private Drawable timeBackground;

    public CountDownLayout(Context context) {
        this(context,null);
    }

    public CountDownLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Attributes are read before inflation because initViews applies them to the inflated
        // children; the defaults are 14dp time text, 12dp notice text and white for both colors.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.CountDownLayout);
        showMilliSeconds = typedArray.getBoolean(R.styleable.CountDownLayout_need_mil_second, false);
        timeTextSize = typedArray.getDimensionPixelSize(R.styleable.CountDownLayout_time_text_size, DimenUtils.dpToPx(14.0F));
        timeTextColor = typedArray.getColor(R.styleable.CountDownLayout_time_textColor, getResources().getColor(R.color.white));
        noticeTextSize = typedArray.getDimensionPixelSize(R.styleable.CountDownLayout_time_noticeTextSize, DimenUtils.dpToPx(12.0F));
        noticeTextColor = typedArray.getColor(R.styleable.CountDownLayout_time_noticeColor, getResources().getColor(R.color.white));
        timeBackground = typedArray.getDrawable(R.styleable.CountDownLayout_time_textBg);
        typedArray.recycle();
        LayoutInflater.from(context).inflate(R.layout.product_layout_count_down, this, true);
        initViews();
    }

    private void initViews() {
        hourText = (TextView) findViewById(R.id.tv_count_down_hour);
        minuteText = (TextView) findViewById(R.id.tv_count_down_minute);
        secondText =  (TextView) findViewById(R.id.tv_count_down_second);
        dividerText = (TextView) findViewById(R.id.tv_count_down_divider);
        dividerText1 =  (TextView) findViewById(R.id.tv_count_down_divider1);

        hourText.setTextColor(timeTextColor);
        hourText.setTextSize(TypedValue.COMPLEX_UNIT_PX,timeTextSize);

        minuteText.setTextColor(timeTextColor);
        minuteText.setTextSize(TypedValue.COMPLEX_UNIT_PX, timeTextSize);

        secondText.setTextColor(timeTextColor);
        secondText.setTextSize(TypedValue.COMPLEX_UNIT_PX, timeTextSize);
        // Applied only when the attribute supplied a drawable; otherwise the backgrounds from the
        // inflated layout stay.
        if (timeBackground != null) {
            hourText.setBackgroundDrawable(timeBackground);
            minuteText.setBackgroundDrawable(timeBackground);
            secondText.setBackgroundDrawable(timeBackground);
        }
        dividerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, noticeTextSize);
        dividerText.setTextColor(noticeTextColor);

        dividerText1.setTextSize(TypedValue.COMPLEX_UNIT_PX, noticeTextSize);
        dividerText1.setTextColor(noticeTextColor);

    }

    /**
     * Looks up the drawable once for each time view and recolors only the two dividers with
     * TextColor; the time digits keep their color.
     */
    public void setDrawableAndColor(int BgDrawable,int TextColor){
        ViewCompat.setBackground(hourText,ContextCompat.getDrawable(getContext(),BgDrawable));
        ViewCompat.setBackground(minuteText,ContextCompat.getDrawable(getContext(),BgDrawable));
        ViewCompat.setBackground(secondText,ContextCompat.getDrawable(getContext(),BgDrawable));
        dividerText.setTextColor(ContextCompat.getColor(getContext(),TextColor));
        dividerText1.setTextColor(ContextCompat.getColor(getContext(),TextColor));

    }

    /**
     * Works like setDrawableAndColor except that the dividers take DividerTextColor.
     */
    public void setDrawableAndDividerColor(int BgDrawable,int TextColor,int DividerTextColor){
        ViewCompat.setBackground(hourText,ContextCompat.getDrawable(getContext(),BgDrawable));
        ViewCompat.setBackground(minuteText,ContextCompat.getDrawable(getContext(),BgDrawable));
        ViewCompat.setBackground(secondText,ContextCompat.getDrawable(getContext(),BgDrawable));
        dividerText.setTextColor(ContextCompat.getColor(getContext(),DividerTextColor));
        dividerText1.setTextColor(ContextCompat.getColor(getContext(),DividerTextColor));
    }

    /**
     * Hours and minutes are zero-padded to two digits but not cut, so h = 5 and m = 7 give "05"
     * and "07" while h = 123 stays "123". Each is compared with the shown text and set only when
     * String.equals finds them different. The second field is always set; with milliseconds on, s
     * = 4 and ms = 50 give "04.50", since ms is appended without padding.
     */
    public void updateTime(long h, long m, long s, long ms) {
        String H="",M="",S="";

        if (h < 10) {
            H = "0" + h;
        } else {
            H = "" + h;
        }
        if (m < 10) {
            M = "0" + m;
        } else {
            M = "" + m;
        }

        if (!H.equals(hourText.getText())) {
            hourText.setText(H);
        }
        if (!M.equals(minuteText.getText())) {
            minuteText.setText(M);
        }

        if (showMilliSeconds) {
            if (s < 10) {
                S = "0" + s + "." + ms;
            } else {
                S = s + "." + ms;
            }
        } else {
            if (s < 10) {
                S = "0" + s;
            } else {
                S = "" + s;
            }
        }

        secondText.setText(S);
    }
}
