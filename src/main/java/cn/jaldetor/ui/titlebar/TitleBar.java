/*
 * Inflates the title bar layout into itself as a vertical LinearLayout and forwards clicks on the
 * left option and on the title to one OnOptionClickListener. The listener is read at click time,
 * so it can be set or replaced after construction. With none set, clicks do nothing.
 */
package cn.jaldetor.ui.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldetor.ui.R;

/**
 * 页面标题栏: 左侧返回、居中标题、底部分割线
 */
public class TitleBar extends LinearLayout {

    private final TextView titleView;
    private final View bottomDivider;
    /**
     * May be null; each click handler checks before calling it.
     */
    private OnOptionClickListener onOptionClickListener;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Attaching to this view makes the children findable by id right after.
        LayoutInflater.from(context).inflate(R.layout.ui_title_bar, this, true);
        titleView = findViewById(R.id.ui_title_text);
        bottomDivider = findViewById(R.id.ui_title_divider);
        findViewById(R.id.ui_title_left).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onOptionClickListener != null) {
                    onOptionClickListener.onLeftOptionClick();
                }
            }
        });
        titleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onOptionClickListener != null) {
                    onOptionClickListener.onTitleClick();
                }
            }
        });
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /**
     * Exposed so callers can hide or restyle the divider.
     */
    public View getBottomDivider() {
        return bottomDivider;
    }

    public void setOnOptionClickListener(OnOptionClickListener listener) {
        onOptionClickListener = listener;
    }

    /**
     * 标题栏各处点击
     */
    public interface OnOptionClickListener {
        void onTitleClick();

        void onLeftOptionClick();

        void onRightOptionClick();

        void onRightSecondOptionClick();
    }
}
