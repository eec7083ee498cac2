/*
 * Each time the dialog starts, it finds the design library's bottom sheet view and sets its
 * height. It then makes that height the peek height and expands the sheet, so the sheet opens
 * fully at the fixed size.
 */
package cn.jaldetor.freshmarket.module.base.support.dialog;

import android.app.Dialog;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.View;
import android.view.ViewGroup;

import cn.jaldetor.freshmarket.module.base.utils.DeviceInfo;

/**
 * A bottom sheet as tall as the screen less getTopOffset and getBottomOffset, opened at that
 * height.
 */
public abstract class CustomHeightBottomSheetDialog extends BottomSheetDialogFragment {

    public abstract int getTopOffset();

    public abstract int getBottomOffset();

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // With no dialog (for example when showsDialog is false) or no sheet view, the default
        // sizing is left as it is.
        View sheet = dialog == null ? null : dialog.findViewById(android.support.design.R.id.design_bottom_sheet);
        if (sheet != null) {
            // The offsets are in the same units as DeviceInfo.getScreenHeight; for example, 1920 -
            // 200 - 0 gives 1720.
            int height = DeviceInfo.getScreenHeight() - getTopOffset() - getBottomOffset();
            ViewGroup.LayoutParams params = sheet.getLayoutParams();
            params.height = height;
            sheet.setLayoutParams(params);
            BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(sheet);
            // Because the peek height equals the full height, even the collapsed state shows the
            // whole sheet.
            behavior.setPeekHeight(height);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
}
