/*
 * Moves a view along a flattened half-circle. initialize fixes a centre one radius left of the
 * view's bottom-right corner, and each frame translates the view by the gap between that corner
 * and the current point on the arc, with vertical travel scaled by verticalScale.
 */
package cn.jaldetor.freshmarket.module.product.animation;

import android.graphics.Matrix;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 曲线动画
 */
public class ArcTranslateAnimation extends Animation {

  private final String tag = getClass().getSimpleName();

  private float startX;
  private float startY;
  private float endX;
  private float baseY;

  private View view;

  /*曲线纵向缩放比例和扫过角度*/
  private float verticalScale = 0.7f;
  private float sweepAngle = 180;

  private boolean reverse = false;
  private float radius;

  public ArcTranslateAnimation(View view, float radius) {
    this.view = view;
    this.radius = radius;
  }

  @Override
  public void initialize(int width, int height, int parentWidth, int parentHeight) {
    super.initialize(width, height, parentWidth, parentHeight);
    startX = view.getLeft() + width - radius;
    startY = view.getTop() + height;
    endX = view.getLeft() + width;
    baseY = startY;
  }

  @Override
  protected void applyTransformation(float percent, Transformation t) {
    // At frame 0 the matrix is left untouched, so the view draws at its laid-out place.
    if (percent == 0) {
      return;
    }
    // For percent in (0,1) this equals percent*sweepAngle, e.g. 0.5 gives 90; at exactly 1 it
    // wraps to 0.
    float currentAngle = (percent * sweepAngle + sweepAngle) % sweepAngle;
    // With reverse false and 90 degrees, radian is -π/2, so newX = startX and newY = startY -
    // 0.7·radius, giving dx = radius and dy = 0.7·radius.
    float radian = (float) (!reverse ? -Math.toRadians(currentAngle)
        : Math.toRadians(currentAngle));
    float newX = (float) (startX + radius * Math.cos(radian));
    float newY = (float) (startY + radius * verticalScale * Math.sin(radian));
    float dx = endX - newX;
    float dy = baseY - newY;
    Matrix matrix = t.getMatrix();
    matrix.setTranslate(dx, dy);
  }
}
