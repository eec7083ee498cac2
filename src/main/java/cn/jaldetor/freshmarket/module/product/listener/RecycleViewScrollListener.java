/*
 * Relays RecyclerView scroll events to one optional ScrollCallback. Every scroll delta goes to
 * onScrolled2, and onScrollStopped fires when the list settles to idle. Until setScrollCallback is
 * called, both events are dropped.
 */
package cn.jaldetor.freshmarket.module.product.listener;

import android.support.v7.widget.RecyclerView;

/**
 * 一些关于RecycleView的操作
 */
public class RecycleViewScrollListener extends RecyclerView.OnScrollListener {

  private RecycleViewScrollListener.ScrollCallback listener;

  public interface ScrollCallback {
    void onScrolled2(int dx, int dy);

    void onScrollStopped();

  }

  public void setScrollCallback(RecycleViewScrollListener.ScrollCallback listener) {
    this.listener = listener;
  }

  @Override
  public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    super.onScrollStateChanged(recyclerView, newState);
    // Dragging and settling states are ignored, so the callback hears only the end of a scroll.
    if (listener != null && newState == RecyclerView.SCROLL_STATE_IDLE) {
      //判断RecyclerView在滚动结束的时间做一些操作
      listener.onScrollStopped();
    }
  }

  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    super.onScrolled(recyclerView, dx, dy);
    if (listener != null) {
      listener.onScrolled2(dx, dy);
    }

  }

}
