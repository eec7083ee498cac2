/*
 * A plain dialog that reuses the loading layout and shows the fixed positioning string as its
 * message.
 */
package cn.jaldetor.freshmarket.module.base.widget;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.widget.TextView;

import cn.jaldetor.freshmarket.module.base.R;

/**
 * 定位中弹窗, shown while the location is being found.
 */
public class PositioningDialog extends AppCompatDialog {

    public PositioningDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_loading);
        ((TextView) findViewById(R.id.tv_message)).setText(R.string.base_positioning);
        // Outside taps do not close it. The back key still can, because the cancelable setting is
        // left at the Dialog default of true.
        setCanceledOnTouchOutside(false);
    }
}
