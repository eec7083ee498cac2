/*
 * A text view that turns the web addresses in its text into tappable links.
 */
package cn.jaldetor.freshmarket.module.base.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.AttributeSet;

/**
 * Text whose web addresses can be tapped.
 */
public class AutoLinkTextView extends AppCompatTextView {

    public AutoLinkTextView(Context context) {
        super(context);
    }

    public AutoLinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextWithLink(String text) {
        setText(text);
        // addLinks scans the current text, so it must run after setText. It returns true only when
        // it found at least one web address. Only then is a LinkMovementMethod installed, which
        // sends taps to the link spans.
        if (Linkify.addLinks(this, Linkify.WEB_URLS)) {
            setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
