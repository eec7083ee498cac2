/*
 * Shows a centered single-choice dialog of order reasons and reports the user's choice through
 * MenuCallback. The constructor inflates the layout, sizes the window to three quarters of the
 * display width and wires a confirm button that stays disabled until a reason row is clicked.
 * setReasons builds one row per reason. Clicking a row selects its button, clears the others,
 * stores the reason and shows a text field when the tag is "20" and input is not disabled. Confirm
 * reports the reason, or a copy carrying the typed text, and every dismissal then calls
 * onMenuDismissed.
 */
package cn.jaldetor.freshmarket.module.order.orderDetail.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldetor.freshmarket.module.base.utils.CommonUtils;
import cn.jaldetor.freshmarket.module.base.utils.DimenUtils;
import cn.jaldetor.freshmarket.module.base.utils.LogManager;
import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.order.R;
import cn.jaldetor.freshmarket.module.order.orderDetail.bean.OrderDetail;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

public class CenterMenuDialog extends Dialog {

    public interface MenuCallback {
        void onMenuDismissed();

        void onReasonSelected(OrderDetail.Reason reason);

        void onReasonConfirmed(OrderDetail.Reason reason);
    }

    /**
     * Receives selection, confirmation and dismissal events; while null, those events are simply
     * not reported.
     */
    private MenuCallback listener;

    private boolean cancelableFlag = false;

    /**
     * One button per row, in the order setReasons received the reasons; updateSelection walks it
     * to clear the other selections.
     */
    private List<Button> choiceButtons;

    private View ensureButton;

    private LimitiEdittextLayout editLayout;

    /**
     * The last clicked reason; it stays null until a row is clicked, which is also when the
     * confirm button becomes enabled.
     */
    private OrderDetail.Reason selectedReason;

    /**
     * Recomputed on every row click and read by the confirm handler to decide whether typed text
     * is required.
     */
    private boolean needInput = false;

    /**
     * Read only when a row is clicked, so it must be set before the user picks a reason to take
     * effect.
     */
    private boolean inputDisabled = false;

    public CenterMenuDialog(Context context) {
        super(context, R.style.base_my_dialog);
        setCancelable(true);
        initView(context);
        // The list must exist before setReasons runs, because that method clears it and then fills
        // it.
        choiceButtons = new ArrayList<>();
    }


    private void initView(Context context) {
        setContentView(R.layout.order_dialog_single_choice_menu);
        // The context is cast to Activity, so passing any other Context throws ClassCastException.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // For example, a display 1080 px wide gives a dialog 810 px wide; the height wraps the
        // content.
        lp.width = (int) ((display.getWidth()) * 0.75);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        editLayout = (LimitiEdittextLayout) findViewById(R.id.lml_edittext_view);
        ensureButton = findViewById(R.id.tv_ensure);
        ensureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Trimming makes whitespace-only text count as empty; the user gets a toast and
                // the dialog stays open.
                if (needInput && StringUtils.isEmpty(editLayout.getEditTextContent().trim())) {
                    DimenUtils.showToast(getContext().getString(R.string.order_cancle_order_reson));
                    // The exit call comes before the early return so the trace enter and exit
                    // calls stay paired.
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                if (listener != null) {
                    if (needInput) {
                        OrderDetail.Reason customReason = new OrderDetail.Reason();
                        // A new Reason keeps the selected tag but takes the untyped-trimmed field
                        // text as content, leaving the shared option object untouched.
                        customReason.tag = selectedReason.tag;
                        customReason.content = editLayout.getEditTextContent();
                        listener.onReasonConfirmed(customReason);
                    } else {
                        listener.onReasonConfirmed(selectedReason);
                    }
                }
                // Dismissing fires the dismiss listener below, so onMenuDismissed always follows
                // onReasonConfirmed.
                dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        ensureButton.setBackgroundResource(R.drawable.order_shape_corners_8_c6_b);
        // The button starts disabled with this background; a row click enables it and swaps the
        // background.
        ensureButton.setEnabled(false);

        // This runs for every dismissal, whether by confirm, back press or outside touch.
        CenterMenuDialog.this.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.onMenuDismissed();
                }
            }
        });
    }


    public CenterMenuDialog setTitle(String title) {
        ((TextView) findViewById(R.id.tv_menu_dialog_title)).setText(title);
        return this;
    }

    public CenterMenuDialog setListener(MenuCallback listener) {
        this.listener = listener;
        return this;
    }

    public CenterMenuDialog setInputDisabled(boolean disabled) {
        inputDisabled = disabled;
        return this;
    }

    public CenterMenuDialog setReasons(List<OrderDetail.Reason> options) {
        // The rows are rebuilt on each call, so buttons from an earlier call do not stay in
        // choiceButtons.
        choiceButtons.clear();
        if (!CommonUtils.isCollectionEmpty(options)) {
            LinearLayout container = (LinearLayout) findViewById(R.id.ll_menu_dialog_container);
            container.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            for (final OrderDetail.Reason option : options) {
                // Inflating with the container but without attaching gives the row the container's
                // layout params; it is added once filled.
                View item = inflater.inflate(R.layout.order_item_menu_dialog_single_choice, container, false);
                final Button button = (Button) item.findViewById(R.id.btn_menu_dialog_choice);
                TextView textView = (TextView) item.findViewById(R.id.tv_menu_dialog_content);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        if (listener != null) {
                            listener.onReasonSelected(option);
                        }
                        button.setSelected(true);
                        selectedReason = option;
                        // Tag "20" asks for a typed reason unless input is disabled
                        needInput = ("20".equals(option.tag)) && !inputDisabled;
                        // When no input is needed, reset clears any text left from an earlier tag
                        // "20" choice before the field is hidden.
                        if (needInput) {
                            editLayout.setVisibility(View.VISIBLE);
                        } else {
                            editLayout.reset();
                            editLayout.setVisibility(View.GONE);
                        }
                        // For example, with three rows, clicking the second selects it and
                        // updateSelection clears the first and third.
                        updateSelection(button);
                        LogManager.logWarn("CenterMenu", " Reason " + selectedReason.content);
                        // After the first click the confirm button stays enabled, since a reason
                        // is now always stored.
                        ensureButton.setEnabled(true);
                        ensureButton.setBackgroundResource(R.drawable.order_shape_corners_8_ff4891_b);
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
                textView.setText(option.content);
                container.addView(item);
                choiceButtons.add(button);
            }
        }
        return this;
    }

    private void updateSelection(Button selectedButton) {
        for (Button button :
                choiceButtons) {
            // Null entries and the button just selected are skipped, so only the other rows are
            // cleared.
            if (button == null || button == selectedButton) {
                continue;
            }
            button.setSelected(false);
        }
    }

    public void setCancelableFlag(boolean cancelableFlag) {
        this.cancelableFlag = cancelableFlag;
    }
}
