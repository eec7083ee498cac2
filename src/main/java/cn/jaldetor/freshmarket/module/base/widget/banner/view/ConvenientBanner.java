/*
 * A carousel: a ViewPager whose pages are built per position by view creators from a
 * BannerHolderCreator, over a list of data items kept here. A row of dots at the bottom marks the
 * selected page. setPages replaces the data and the adapter, and notifyDataSetChanged rebuilds the
 * pages after the list changes. Auto-turning is a Runnable posted to this view that reposts itself
 * while the turning flag is set. Manual swiping is gated by overriding the pager's touch handling.
 */
package cn.jaldetor.freshmarket.module.base.widget.banner.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.jaldetor.freshmarket.module.base.utils.DimenUtils;
import cn.jaldetor.freshmarket.module.base.widget.banner.listener.OnBannerItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播banner: pages made by a BannerHolderCreator, a row of dots, optional swiping and turning.
 */
public class ConvenientBanner extends FrameLayout {

    private final ViewPager pager;
    private final LinearLayout pointView;
    /**
     * Holds the data items, one per page. It is read by both the adapter and the dot row, and is
     * refilled only by setPages.
     */
    private final List<Object> pages = new ArrayList<>();
    private BannerHolderCreator holderCreator;
    private OnBannerItemClickListener listener;
    private boolean canLoop = true;
    private boolean manualPageable = true;
    /**
     * The delay in milliseconds between turns; it is set by startTurning.
     */
    private long turningTime;
    private boolean turning;

    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            // With fewer than two pages the task does not repost, so turning ends by itself until
            // startTurning is called again.
            if (turning && pages.size() > 1) {
                int next = pager.getCurrentItem() + 1;
                // next equals the page count only on the last page. Without looping the pager
                // stays there, but the task keeps reposting. With looping the index wraps: with 3
                // pages, page 2 gives next 3, and 3 % 3 is 0.
                if (next < pages.size() || canLoop) {
                    pager.setCurrentItem(next % pages.size());
                }
                postDelayed(this, turningTime);
            }
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context) {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent ev) {
                // When manualPageable is false the pager neither intercepts nor handles touches,
                // so drags do nothing. Taps still reach the page views and their click listeners.
                return manualPageable && super.onInterceptTouchEvent(ev);
            }

            @Override
            public boolean onTouchEvent(MotionEvent ev) {
                return manualPageable && super.onTouchEvent(ev);
            }
        };
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pointView = new LinearLayout(context);
        LayoutParams pointParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        pointParams.bottomMargin = DimenUtils.dpToPx(6);
        addView(pointView, pointParams);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The dots follow every page change, whether it comes from a swipe or from
                // auto-turning.
                updatePoints(position);
            }
        });
    }

    /**
     * Shows data as pages, each made and filled by a view creator from holderCreator. A tap on a
     * page tells listener its position.
     */
    public void setPages(BannerHolderCreator holderCreator, List<?> data, OnBannerItemClickListener listener) {
        this.holderCreator = holderCreator;
        this.listener = listener;
        // The items are copied into the banner's own list, so later changes to the caller's list
        // are not seen here. A null list gives an empty banner.
        pages.clear();
        if (data != null) {
            pages.addAll(data);
        }
        // A new adapter makes the pager rebuild its pages and start at page 0, which is why the
        // dots are set for 0.
        pager.setAdapter(new PageAdapter());
        updatePoints(0);
    }

    public void notifyDataSetChanged() {
        // The adapter is null until setPages has run.
        if (pager.getAdapter() != null) {
            pager.getAdapter().notifyDataSetChanged();
        }
        updatePoints(pager.getCurrentItem());
    }

    public void setPointViewVisible(boolean visible) {
        pointView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setManualPageable(boolean manualPageable) {
        this.manualPageable = manualPageable;
    }

    /**
     * Whether turning goes on from the last page back to the first.
     */
    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    public boolean isCanLoop() {
        return canLoop;
    }

    /**
     * Turns to the next page every turningTime milliseconds until stopTurning.
     */
    public void startTurning(long turningTime) {
        // Stopping first keeps two turn tasks from being posted when startTurning is called twice.
        stopTurning();
        this.turningTime = turningTime;
        turning = true;
        // The first turn comes after one full interval, not at once.
        postDelayed(turnTask, turningTime);
    }

    public void stopTurning() {
        turning = false;
        // Clearing the flag also stops a run that is already executing from reposting itself.
        removeCallbacks(turnTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only the pending turn is removed; the turning flag is kept. Turning resumes only through
        // startTurning.
        removeCallbacks(turnTask);
    }

    private void updatePoints(int selected) {
        // The dots are rebuilt from scratch on every call, one per item.
        pointView.removeAllViews();
        int size = DimenUtils.dpToPx(6);
        for (int i = 0; i < pages.size(); i++) {
            View point = new View(getContext());
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // The selected dot is opaque white and the others are half-transparent white.
            dot.setColor(i == selected ? Color.WHITE : 0x80FFFFFF);
            point.setBackground(dot);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            // Half-size margins on both sides put one dot width between neighbouring dots: 6dp
            // dots with 3dp on each side leave 6dp gaps.
            params.leftMargin = size / 2;
            params.rightMargin = size / 2;
            pointView.addView(point, params);
        }
    }

    private class PageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is its own view, as returned by instantiateItem.
            return view == object;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, final int position) {
            // Every instantiated page gets a fresh creator, so a creator can hold state for its
            // page alone.
            BannerViewCreator creator = holderCreator.createViewHolder();
            View view = creator.createView(container.getContext());
            creator.bindView(container.getContext(), position, pages.get(position));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The position is captured when the page is built. This stays correct
                        // because getItemPosition forces every page to be rebuilt on each notify.
                        listener.onBannerItemClick(position);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged destroy and re-create every page, so
            // changed data is always rebound.
            return POSITION_NONE;
        }
    }
}
