package cn.jaldetor.freshmarket.module.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A TextView whose lines are laid out left, centred or right.
 */
public class AlignTextView extends TextView {

    public enum Align {
        ALIGN_LEFT, ALIGN_CENTER, ALIGN_RIGHT
    }

    public AlignTextView(Context context) {
        super(context);
    }

    public AlignTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAlign(Align align) {
        setGravity(align == Align.ALIGN_LEFT ? Gravity.START
                : align == Align.ALIGN_RIGHT ? Gravity.END : Gravity.CENTER_HORIZONTAL);
    }
}
