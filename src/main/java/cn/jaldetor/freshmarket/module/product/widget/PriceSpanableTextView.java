/*
 * Builds one styled price line from up to two labels plus a price formatted from cents, each piece
 * with its own size and color. setPriceText chooses the mode by spType: 0 clears the text, 2 adds
 * a strikethrough over the whole line, and any other value shows the line without it. appendSpan
 * does the per-piece work and skips empty pieces.
 */
package cn.jaldetor.freshmarket.module.product.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.AttributeSet;

import cn.jaldetor.basiclib.utils.StringUtils;

public class PriceSpanableTextView extends AppCompatTextView
{
    public PriceSpanableTextView(Context context)
    {
        this(context, null);
    }

    public PriceSpanableTextView(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * Sizes are in dp because AbsoluteSizeSpan gets dip true, and a size of 0 or less keeps the
     * view's own text size. The price piece uses secondColor rather than a color of its own.
     */
    public void setPriceText(final String firstString, final int firstStringSize, final String secondString, final int secondStringSize, int priceInCent,
            final int priceSize, final int firstColor, final int secondColor, int spType)
    {
        if (spType == 0)
        {
            setText("");
        } else
        {
            SpannableStringBuilder textBuilder = new SpannableStringBuilder();
            appendSpan(textBuilder, firstString, firstStringSize, firstColor);
            appendSpan(textBuilder, secondString, secondStringSize, secondColor);
            appendSpan(textBuilder, StringUtils.formatPrice(priceInCent), priceSize, secondColor);

            if (spType == 2)
            {
                // updateDrawState runs the base strikethrough drawing and then sets the paint
                // color to secondColor across the full range from 0 to the builder's length.
                textBuilder.setSpan(new StrikethroughSpan()
                {
                    @Override
                    public void updateDrawState(TextPaint ds)
                    {
                        super.updateDrawState(ds);
                        ds.setColor(secondColor);
                    }
                }, 0, textBuilder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }

            setText(textBuilder);
        }
    }

    private void appendSpan(SpannableStringBuilder textBuilder, String content, int size, int color)
    {
        if (!TextUtils.isEmpty(content))
        {
            // The start index is taken before the append so both spans cover exactly the new text.
            // For example, appending "12.50" after 3 characters spans indices 3 to 8.
            int start = textBuilder.length();
            textBuilder.append(content);
            if (size > 0)
                textBuilder.setSpan(new AbsoluteSizeSpan(size, true), start, textBuilder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            textBuilder.setSpan(new ForegroundColorSpan(color), start, textBuilder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
    }
}
