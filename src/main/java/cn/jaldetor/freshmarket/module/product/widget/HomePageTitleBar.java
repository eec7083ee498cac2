/*
 * Horizontal bar built in code: a delivery logo, an address text that takes the remaining width,
 * and a QR code image. Taps on the QR image and on the address go to one onClick, which forwards
 * them to the TitleBarListener; the address tap is forwarded only while address changes are
 * allowed. The setters control each view's text, image and visibility.
 */
package cn.jaldetor.freshmarket.module.product.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.lib.image.ImageLoader;

/**
 * 首页标题栏: the delivery logo, the located address (the "chrome" view, tapped to change it) and the QR code entry
 * that opens the invite code page.
 */
public class HomePageTitleBar extends LinearLayout implements View.OnClickListener {

    private ImageView deliveryLogo;
    private TextView chromeAddress;
    private ImageView ivQrCode;
    /**
     * Checked in onClick as well as applied to clickability, so an address tap is dropped whenever
     * it is false.
     */
    private boolean canChangeAddress = true;
    private TitleBarListener clickListener;

    public HomePageTitleBar(Context context) {
        this(context, null);
    }

    public HomePageTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        deliveryLogo = new ImageView(context);
        deliveryLogo.setAdjustViewBounds(true);
        chromeAddress = new TextView(context);
        ivQrCode = new ImageView(context);
        // The logo fills the bar height with bounds adjusted to keep its aspect ratio; the address
        // gets weight 1 and width 0 so it takes the space the logo and QR icon leave.
        addView(deliveryLogo, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(chromeAddress, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(ivQrCode);
        // Both views share this bar's onClick, which tells them apart by reference.
        ivQrCode.setOnClickListener(this);
        chromeAddress.setOnClickListener(this);
    }

    public void setClickListener(TitleBarListener listener) {
        clickListener = listener;
    }

    /**
     * Whether the address can be tapped to change it; off shows the address without the arrow.
     */
    public void setCanChangeAddress(boolean canChange) {
        canChangeAddress = canChange;
        // Passing true again restores taps, as the listener set in the constructor stays attached.
        chromeAddress.setClickable(canChange);
    }

    public void setChromeAddress(String address) {
        chromeAddress.setText(address);
    }

    public void setChromeViewVisible(boolean visible) {
        chromeAddress.setVisibility(visible ? VISIBLE : GONE);
    }

    public View getChromeView() {
        return chromeAddress;
    }

    public void setDeliveryLogo(String url) {
        // The load is started even for an empty url; the logo is then hidden.
        ImageLoader.with(deliveryLogo).setUrl(url).into(deliveryLogo);
        deliveryLogo.setVisibility(StringUtils.isEmptyString(url) ? GONE : VISIBLE);
    }

    public void setIvQrCodeVisible(boolean visible) {
        ivQrCode.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View v) {
        // With no listener set, both kinds of tap are ignored.
        if (v == ivQrCode && clickListener != null) {
            clickListener.onInviteCodeClick();
        } else if (v == chromeAddress && canChangeAddress && clickListener != null) {
            clickListener.onSwitchAddress();
        }
    }

    /**
     * onSwitchAddress has an empty default, so an implementer needs only onInviteCodeClick.
     */
    public interface TitleBarListener {
        void onInviteCodeClick();

        /**
         * The address was tapped while it can be changed (see setCanChangeAddress).
         */
        default void onSwitchAddress() {
        }
    }
}
