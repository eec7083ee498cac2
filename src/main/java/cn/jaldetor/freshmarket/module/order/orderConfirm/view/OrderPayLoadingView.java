/*
 * Shows a looping three-frame pay-loading animation inside an ImageView. The constructors build an
 * AnimationDrawable from three drawables at 500 ms each and display the first frame as a still
 * image. The animation starts on every layout pass and whenever the visibility changes to shown,
 * and it stops when the view is hidden or detached. setAnimationStatus is the single switch that
 * all these paths go through.
 */
package cn.jaldetor.freshmarket.module.order.orderConfirm.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import cn.jaldetor.freshmarket.module.base.utils.LogManager;
import cn.jaldetor.freshmarket.module.order.R;

public class OrderPayLoadingView extends ImageView{
    /**
     * END and CANCEL run the same steps; they only differ in which caller uses them.
     */
    public enum AnimStatus{
        START,
        END,
        CANCEL,
    }

    private final String tag = "OrderPayLoadingView";
    private final int frameDuration = 500;
    private AnimationDrawable animDrawable;

    public OrderPayLoadingView(Context context) {
        super(context);
        initFrames(null);
    }

    public OrderPayLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFrames(attrs);
    }

    public OrderPayLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFrames(attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom){
        super.onLayout(changed, left, top, right, bottom);
        // Runs on every layout pass, so the animation starts as soon as the view is laid out, even
        // without a visibility change.
        setAnimationStatus(AnimStatus.START);
        LogManager.logDebug(tag," on layout start anim");
    }

    private void initFrames(AttributeSet attrs){

        Resources res = getResources();
        animDrawable = new AnimationDrawable();
        animDrawable.addFrame(res.getDrawable(R.drawable.order_ic_pay_loading1), frameDuration);
        animDrawable.addFrame(res.getDrawable(R.drawable.order_ic_pay_loading2), frameDuration);
        animDrawable.addFrame(res.getDrawable(R.drawable.order_ic_pay_loading3), frameDuration);
        animDrawable.setOneShot(false);
        // A still first frame is shown until START swaps in the animation drawable.
        setImageResource(R.drawable.order_ic_pay_loading1);
    }

    // Starts the animation when shown and stops it when hidden
    @Override
    public void setVisibility(int visibility){
        // Acts only on a real change, so repeating the current visibility neither restarts nor
        // stops the animation.
        if(getVisibility() != visibility) {

            super.setVisibility(visibility);
            // VISIBLE starts the animation, and both GONE and INVISIBLE stop it.
            if(visibility != View.GONE && visibility != View.INVISIBLE) {
                setAnimationStatus(AnimStatus.START);
                LogManager.logDebug("anim_loading"," visibility start anim");
            }
            else {
                setAnimationStatus(AnimStatus.END);
                LogManager.logDebug("anim_loading"," visibility stop anim");
            }
        }
    }

    @Override
    protected void onDetachedFromWindow(){
        super.onDetachedFromWindow();
        setAnimationStatus(AnimStatus.CANCEL);
        LogManager.logDebug("anim_loading"," detach anim cancel");
    }

    public void setAnimationStatus(AnimStatus animState){
        switch (animState){
            case START:
                // The animation drawable has to be the displayed image before start() so that its
                // frames are actually drawn.
                setImageDrawable(animDrawable);
                animDrawable.start();
                break;
            case END:
                clearAnimation();
                animDrawable.stop();
                clearAnimation();
                break;

            case CANCEL:

                clearAnimation();
                animDrawable.stop();
                clearAnimation();
                break;
        }
    }
}
