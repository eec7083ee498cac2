/*
 * Shows a small centred modal box with a large percent figure above a short message, built in code
 * rather than from a layout resource. The constructor creates the dialog, builds its views and
 * binds a handler to the main looper. Callers then call show, feed values to updateProgress from
 * any thread, and may set a message. A value of exactly 100 closes the dialog on its own, and
 * dismiss closes it earlier.
 */
package cn.jaldetor.freshmarket.module.mine.withdraw.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jaldetor.freshmarket.module.base.utils.DimenUtils;
import cn.jaldetor.freshmarket.module.base.utils.LogManager;
import cn.jaldetor.freshmarket.module.mine.R;

/**
 * 绘制进度对话框
 *
 */
public class ProcessDialog {

    private Dialog dialog;

    private TextView percentText;
    private TextView messageText;

    private View rootLayout;

    /**
     * Last value passed to updateProgress, stored before any thread hop, so it holds the newest
     * value even while posted refreshes are still pending.
     */
    private int progress = 0;

    /**
     * Bound to the main looper so that refreshes from background threads are run on the UI thread,
     * where views may be touched.
     */
    private Handler handler;

    /**
     * @param context can get from getActivity() or getContext()
     */
    public ProcessDialog(Context context){
        this.dialog = new Dialog(context, R.style.my_dialog);
        initViews(context);
        this.handler = new Handler(Looper.getMainLooper());
    }

    private void initViews(Context context) {
        rootLayout = new LinearLayout(context);
        rootLayout.setBackgroundResource(R.drawable.mine_shape_round_write);
        ((LinearLayout)rootLayout).setGravity(Gravity.CENTER);
        ((LinearLayout)rootLayout).setOrientation(LinearLayout.VERTICAL);
        // Gives the root a fixed 150 by 94 dp size; the text views are added to this same root
        // object afterwards and still appear in the dialog.
        dialog.setContentView(rootLayout, new RelativeLayout.LayoutParams(DimenUtils.dpToPx(150), DimenUtils.dpToPx(94)));

        percentText = new TextView(context);
        percentText.setGravity(Gravity.CENTER);
        percentText.setTextColor(context.getResources().getColor(R.color.gray_4b));
        percentText.setTextSize(27);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        percentText.setLayoutParams(params);
        // Placeholder shown until the first progress update arrives.
        percentText.setText("1%");
        ((LinearLayout)rootLayout).addView(percentText);

        messageText = new TextView(context);
        messageText.setGravity(Gravity.CENTER);
        messageText.setTextColor(context.getResources().getColor(R.color.gray_4b));
        messageText.setTextSize(13);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        params1.gravity = Gravity.CENTER_HORIZONTAL;
        params1.setMargins(0, DimenUtils.dpToPx(10),0,0);
        messageText.setLayoutParams(params1);
        ((LinearLayout)rootLayout).addView(messageText);


        Window dialogWindow = dialog.getWindow();
        // A transparent window background lets the rounded drawable on the root layout act as the
        // visible shape.
        dialogWindow.setBackgroundDrawable(context.getResources().getDrawable(R.color.transparent));
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Dims the content behind the dialog by half; both fields are set on the attribute object
        // the window returns.
        lp.dimAmount = 0.5f;
        lp.gravity = Gravity.CENTER;

    }


    public void setMessage(String message){
        // A null message is ignored and the previous text stays.
        if(messageText == null || message == null) return;

        messageText.setText(message);
    }

    public void updateProgress(final int value){
        progress = value;
        if(percentText == null) return;
        // On the main thread the text changes at once; on any other thread the refresh is posted
        // and runs later.
        if(Looper.myLooper() == Looper.getMainLooper()){
            LogManager.logDebug("ProcessDialog", " updateProcess main thread");
            refreshPercent(value);
        }else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    refreshPercent(value);
                }
            });
        }
    }

    private void refreshPercent(int value){
        // Reads the stored progress field rather than value, so a queued post shows the newest
        // figure: with posts for 40 and then 100 waiting, both display 100%.
        percentText.setText(progress + "%");
        // Only exactly 100 closes the dialog; a value such as 101 is displayed but leaves it open.
        if(value == 100) {
            dialog.dismiss();
        }

    }

    public void show(){
        dialog.show();
    }

    public void dismiss(){
        dialog.dismiss();
    }
}
