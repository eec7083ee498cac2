/*
 * Flies a fixed-size round copy of an image from a start view toward an end view along an
 * ArcTranslateAnimation arc while shrinking it. It then pulses an optional target view. start
 * measures both views once, adds the copy to the activity's decor view near the bottom, and runs
 * the set. On end, the copy is hidden and removed after removeDelay.
 */
package cn.jaldetor.freshmarket.module.product.animation;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.jaldetor.freshmarket.module.base.widget.RoundedImageView;
import cn.jaldetor.freshmarket.module.product.R;

/**
 * 使用：传入 起始view，终点view(购物车)，终点目标view(购物车图标)
 */
public class ImageLoader {


  private int duration = 900;
  private int removeDelay = 200;

  /**
   * Filled by the first measure() call and reused afterwards, so later starts keep the first
   * positions even if the views move.
   */
  private int startHalfWidth;
  private int startHalfHeight;
  private int startCenterX;
  /**
   * Left edge of the end view in window coordinates; together with startCenterX it sets the arc
   * radius.
   */
  private int endX;

  private View startView;
  private View endView;

  private ViewGroup rootView;
  /**
   * Side length of the copy in pixels, from a dimension resource, whatever the image's own size.
   */
  private int flySize;

  private boolean enabled;

  private int[] startLocation;
  private int[] endLocation;
  private View targetView;
  /**
   * Built once and handed to every copy added by addFlyView.
   */
  private FrameLayout.LayoutParams layoutParams;
  private Animation targetAnimation;

  /**
   * @param startView 动画起始view
   * @param target 动画终点view，用于确定动画路径
   * @param targetView 动画结束后执行缩放的view，可以为空
   */
  public ImageLoader(View startView, View target, View targetView) {
    // Either view being null leaves enabled false, so start does nothing.
    if (startView == null || target == null) {
      return;
    }
    this.startView = startView;
    this.endView = target;
    this.targetView = targetView;
    flySize = (int) target.getContext().getResources()
        .getDimension(R.dimen.product_detail_add_to_shopping_cart_view_size);
    targetAnimation = new ScaleAnimation(1f, 1.2f, 1f, 1.2f,
        Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f);
    targetAnimation.setDuration(300);
    enabled = true;
  }


  /**
   * Both views must already be laid out on the first call, because their positions are read and
   * cached then.
   */
  public void start(Activity activity, ImageView animImgView) {
    if (animImgView == null || !enabled) {
      return;
    }
    measure();
    if (animImgView != null) {
      final RoundedImageView startView = createFlyView(activity, animImgView.getDrawable());
      getRootView(activity);
      addFlyView(startView);
      runFlyAnimation(startView);
    }
  }

  /**
   * A non-null array marks that side as already measured, so only the first call reads positions.
   */
  private void measure() {
    if (startLocation == null) {
      startLocation = new int[2];
      startView.getLocationInWindow(startLocation);
      startHalfWidth = startView.getWidth() / 2;
      startHalfHeight = startView.getHeight() / 2;
      startCenterX = startLocation[0] + startHalfWidth;
    }

    if (endLocation == null) {
      endLocation = new int[2];
      endView.getLocationInWindow(endLocation);
      endX = endLocation[0];
    }
  }

  @NonNull
  private RoundedImageView createFlyView(Activity context, Drawable drawable) {
    final RoundedImageView flyView = new RoundedImageView(context);
    flyView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    flyView.setImageDrawable(drawable);
    flyView.setOval(true);
    return flyView;
  }


  /**
   * 曲线+缩放动画
   */
  public void runFlyAnimation(final View flyView) {

    Animation scaleAnimation = new ScaleAnimation(
        1, 0.05f, 1, 0.05f,
        Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f);
    scaleAnimation.setDuration(duration);
    scaleAnimation.setFillAfter(false);

    // Radius is half the horizontal gap, e.g. startCenterX 100 and endX 500 give 200. Integer
    // division drops an odd half pixel.
    Animation positionAnimation = new ArcTranslateAnimation(flyView, (endX - startCenterX) / 2);
    positionAnimation.setDuration(duration);
    positionAnimation.setFillAfter(false);

    AnimationSet set = new AnimationSet(false);
    set.setFillAfter(false);
    set.addAnimation(scaleAnimation);
    set.addAnimation(positionAnimation);
    set.setDuration(duration);
    set.setAnimationListener(new Animation.AnimationListener() {

      @Override
      public void onAnimationStart(Animation animation) {
      }

      @Override
      public void onAnimationRepeat(Animation animation) {
      }

      @Override
      public void onAnimationEnd(Animation animation) {
        if (targetView != null) {
          targetView.clearAnimation();
          targetView.startAnimation(targetAnimation);
        }
        // fillAfter is false, so the copy would otherwise snap back to its start until removed.
        flyView.setVisibility(View.GONE);
        // rootView is set by the time this runs, because start calls getRootView before adding the
        // copy.
        rootView.postDelayed(new Runnable() {
          @Override
          public void run() {
            if (rootView != null) {
              rootView.removeView(flyView);
            }
          }
        }, removeDelay);
      }
    });

    flyView.startAnimation(set);
  }

  /**
   * The first activity's decor view is kept for the life of this object.
   */
  private ViewGroup getRootView(Activity context) {
    if (rootView == null) {
      rootView = (ViewGroup) context.getWindow().getDecorView();
    }
    return rootView;
  }


  /**
   * Gravity BOTTOM makes bottomMargin count from the window's bottom edge. The copy sits
   * startHalfHeight above that edge, with its left edge at the start view's centre.
   */
  private void addFlyView(View flyView) {
    if (layoutParams == null) {
      layoutParams = new FrameLayout.LayoutParams(flySize, flySize);
      layoutParams.leftMargin = startCenterX;
      layoutParams.bottomMargin = startHalfHeight;
      layoutParams.gravity = Gravity.BOTTOM;
    }
    flyView.setLayoutParams(layoutParams);
    rootView.addView(flyView);
  }
}
