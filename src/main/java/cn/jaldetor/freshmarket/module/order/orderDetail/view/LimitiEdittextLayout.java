/*
 * Wraps an EditText built in code, so no layout resource is needed; the text is read with
 * getEditTextContent and cleared with reset.
 */
package cn.jaldetor.freshmarket.module.order.orderDetail.view;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * A text box limited to 50 characters, for a reason typed by the user.
 */
public class LimitiEdittextLayout extends LinearLayout {

    private EditText editText;

    public LimitiEdittextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        // The filter also applies to pasted text and to setText, so longer input is cut at 50
        // characters.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public String getEditTextContent() {
        return editText.getText().toString();
    }

    public void reset() {
        // Clears by setting empty text, which passes through the same length filter.
        editText.setText("");
    }
}
