/*
 * Flies a round copy of an image from where the image sits toward a stored destination point while
 * shrinking it, then pulses the target view. fly adds the copy to the activity's decor view at the
 * image's window position and starts a scale-plus-translate set on it. When the set ends,
 * FlyEndListener hides the copy, removes it after removeDelay, and restarts the target's 1.2x
 * pulse. Either constructor fixes the destination once, so repeated fly calls reuse it along with
 * the cached root view.
 */
package cn.jaldetor.freshmarket.module.product.animation;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.jaldetor.freshmarket.module.base.widget.RoundedImageView;

/**
 * 商品图片缩放并平移飞向目标view的动画
 */
public class CartFlyAnimator {

  private final String tag = getClass().getSimpleName();
  /**
   * Flight length in ms. removeDelay is how long the hidden copy stays attached before it is
   * removed.
   */
  private int duration = 900;
  private int removeDelay = 200;


  /**
   * Half the destination width. Adding it to the horizontal offset puts the copy's centre on the
   * destination's middle instead of its left edge.
   */
  private int halfWidth;

  /**
   * Destination top-left, x at 0 and y at 1. It stays null when a constructor rejects its input,
   * and fly then returns without doing anything.
   */
  private int[] location;

  private OnFlyEndListener endListener;
  private ViewGroup rootView;
  private View startView;
  private View targetView;
  private boolean enabled;
  private Animation targetAnimation;


  /**
   * Reads startView's screen position now, so the destination is wherever that view sits at
   * construction. A null view leaves every field unset.
   */
  public CartFlyAnimator(View startView, View targetView) {
    if (startView == null || targetView == null) {
      return;
    }
    this.startView = startView;
    this.targetView = targetView;
    location = new int[2];
    this.startView.getLocationOnScreen(location);
    halfWidth = this.startView.getWidth() / 2;
    targetAnimation = new ScaleAnimation(1f, 1.2f, 1f, 1.2f,
        Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f);
    targetAnimation.setDuration(300);
    enabled = true;
  }

  /**
   * Takes the destination from a given position and width instead of a view. A null array, an
   * array whose length is not 2, or a non-positive width leaves the animator unset. A null
   * targetView only skips the end pulse.
   */
  public CartFlyAnimator(int[] location, int targetWidth, View targetView) {
    if (location == null || location.length != 2 || targetWidth <= 0) {
      return;
    }

    this.targetView = targetView;
    this.location = location;
    halfWidth = targetWidth / 2;
    targetAnimation = new ScaleAnimation(1f, 1.2f, 1f, 1.2f,
        Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f);
    targetAnimation.setDuration(300);
    enabled = true;

  }

  /**
   * 从图片所在位置飞向目标位置
   */

  public void fly(Activity context, ImageView animImgView) {
    if (animImgView == null && enabled) {
      return;
    }
    // A null location means the constructor bailed out, so there is nowhere to fly to.
    if (location == null) {
      return;
    }
    final int width = animImgView.getWidth();
    final int height = animImgView.getHeight();
    final int[] viewLocation = new int[2];
    // Window coordinates serve directly as the copy's margins in the decor view.
    animImgView.getLocationInWindow(viewLocation);
    final RoundedImageView startView = createFlyView(context, animImgView.getDrawable());
    final ViewGroup viewGroup = getRootView(context);
    placeView(viewGroup, startView, viewLocation, width, height);
    // Example: destination (500,100), halfWidth 20, an 80x80 image at (100,600). Then translateX =
    // 500-100-40+20 = 380 and translateY = 100-600-40 = -540, so the copy's centre ends on the
    // destination's horizontal middle and top edge.
    int translateX = location[0] - viewLocation[0] - width / 2 + halfWidth;
    int translateY = location[1] - viewLocation[1] - height / 2;
    AnimationSet anim = createFlyAnimation(startView, translateX, translateY);
    startView.startAnimation(anim);
  }

  @NonNull
  private RoundedImageView createFlyView(Activity context, Drawable drawable) {
    final RoundedImageView flyView = new RoundedImageView(context);
    flyView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    flyView.setImageDrawable(drawable);
    flyView.setOval(true);
    return flyView;
  }

  @NonNull
  private AnimationSet createFlyAnimation(View startView, int translateX, int translateY) {

    // Shrinks to 5% around the copy's own centre, so it arrives as a dot.
    ScaleAnimation scaleAnimation = new ScaleAnimation(
        1, 0.05f, 1, 0.05f,
        Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f);
    scaleAnimation.setDuration(duration);
    scaleAnimation.setFillAfter(true);

    // X and Y move in separate animations so each gets its own interpolator. Linear sideways
    // against accelerating vertical motion bends the path into a curve.
    Animation translationX0 = new TranslateAnimation(0, translateX, 0, 0);
    translationX0.setInterpolator(new LinearInterpolator());
    translationX0.setRepeatCount(0);
    translationX0.setFillAfter(true);

    Animation translationY0 = new TranslateAnimation(0, 0, 0, translateY);
    translationY0.setInterpolator(new AccelerateInterpolator());
    translationY0.setRepeatCount(0);
    translationY0.setFillAfter(true);


    // false lets each child keep its own interpolator. The set's setDuration then applies duration
    // to all three children.
    AnimationSet set = new AnimationSet(false);
    set.setFillAfter(false);
    set.addAnimation(scaleAnimation);
    set.addAnimation(translationX0);
    set.addAnimation(translationY0);
    set.setDuration(duration);
    set.setAnimationListener(new FlyEndListener(startView));

    return set;
  }

  /**
   * The first activity's decor view is cached, so later fly calls keep adding copies to that
   * window.
   */
  private ViewGroup getRootView(Activity context) {
    if (rootView == null) {
      rootView = (ViewGroup) context.getWindow().getDecorView();
    }
    return rootView;
  }

  private void placeView(ViewGroup viewGroup, View startView, int[] location, int width,
      int height) {
    // The decor view is a FrameLayout, so these params give the copy the image's size and top-left
    // position.
    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
    layoutParams.leftMargin = location[0];
    layoutParams.topMargin = location[1];
    startView.setLayoutParams(layoutParams);
    viewGroup.addView(startView);
  }

  /**
   * Each flight gets its own listener holding its own copy, so overlapping flights each remove
   * only their own view.
   */
  private class FlyEndListener implements Animation.AnimationListener {

    public View flyView;

    public FlyEndListener(View flyView) {
      this.flyView = flyView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
      // The set does not keep its end state, so without hiding it the copy would snap back to its
      // start and show there until removed.
      flyView.setVisibility(View.GONE);
      // Removal runs removeDelay ms later on the root view's queue rather than inside this
      // callback.
      rootView.postDelayed(new Runnable() {
        @Override
        public void run() {
          if (rootView != null) {
            rootView.removeView(flyView);
          }
        }
      }, removeDelay);

      // clearAnimation first, so a pulse still running from an earlier flight restarts from the
      // beginning.
      if (targetView != null) {
        targetView.clearAnimation();
        targetView.startAnimation(targetAnimation);
      }
      if (endListener != null) {
        endListener.onFlyEnd();
      }
    }
  }

  /**
   * Callback for the end of a flight; it is called only when endListener is non-null.
   */
  public interface OnFlyEndListener {

    public void onFlyEnd();
  }

}
