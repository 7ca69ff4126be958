/*
 * A FrameLayout hosting a DirectionViewPager and an optional indicator view, with looping and
 * timed auto-advance. initFromAttributes reads XML options and builds the pager; setAdapter
 * attaches a LoopPagerAdapter, whose notifyDataSetChanged calls refresh, which centres the pager
 * in the virtual range, updates the indicator and starts auto-scroll. AutoScrollHandler then
 * re-posts itself every autoScrollDelay milliseconds and moves one page forward unless the view is
 * hidden or was touched within that delay. dispatchTouchEvent records the touch time the handler
 * checks.
 */
package com.didichuxing.cube.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import app.ui.blur.PagerScroller;
import app.ui.blur.PositionListener;
import app.ui.blur.LoopPagerTapListener;
import app.ui.blur.QuintOutInterpolator;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

public class LoopPagerView extends FrameLayout implements ViewPager.OnPageChangeListener {

    public DirectionViewPager viewPager;
    public LoopPagerAdapter adapter;
    public PositionListener indicator;
    public LoopPagerView.ItemClickListener itemClickListener;
    public GestureDetector gestureDetector;
    /**
     * Wall-clock time of the latest touch; compared with autoScrollDelay to hold off auto-advance
     * while the user interacts.
     */
    public long lastTouchTime;
    /**
     * Milliseconds between auto-advance attempts; startAutoScroll does nothing when this is 0 or
     * less.
     */
    public long autoScrollDelay = 3000L;
    public LoopPagerView.AutoScrollHandler handler;
    public boolean autoScroll;
    public boolean loop;
    public boolean verticalScroll;
    public boolean touchScrollEnabled;
    public int autoScrollDuration;
    /**
     * Milliseconds before the first auto-advance after refresh.
     */
    public int startScrollDelay;

    public LoopPagerView(Context context) {
        super(context);
        this.autoScroll = true;
        this.loop = true;
        this.touchScrollEnabled = true;
        this.autoScrollDuration = 1500;
        this.startScrollDelay = 1500;
        // The handler must exist before initFromAttributes, and the defaults set above are what
        // remain when no attributes are given.
        this.handler = new LoopPagerView.AutoScrollHandler(this);
        this.initFromAttributes((AttributeSet) null);
    }

    public LoopPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.autoScroll = true;
        this.loop = true;
        this.touchScrollEnabled = true;
        this.autoScrollDuration = 1500;
        this.startScrollDelay = 1500;
        this.handler = new LoopPagerView.AutoScrollHandler(this);
        this.initFromAttributes(attrs);
    }

    public LoopPagerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.autoScroll = true;
        this.loop = true;
        this.touchScrollEnabled = true;
        this.autoScrollDuration = 1500;
        this.startScrollDelay = 1500;
        this.handler = new LoopPagerView.AutoScrollHandler(this);
        this.initFromAttributes(attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Stamped before dispatch so every touch postpones auto-advance; the gesture detector sees
        // each event whether or not a child consumes it.
        this.lastTouchTime = System.currentTimeMillis();
        this.gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Maps the virtual page back to a real index, e.g. virtual 1073741822 with 5 real items gives
     * 2; returns -1 without a pager, an adapter or any items.
     */
    public int getRealCurrentItem() {
        if (this.viewPager != null && this.adapter != null && this.adapter.getRealCount() > 0) {
            return this.viewPager.getCurrentItem() % this.adapter.getRealCount();
        }
        return -1;
    }

    public ViewPager getViewPager() {
        return this.viewPager;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (this.indicator != null && this.adapter != null) {
            this.indicator.setCurrentPosition(position % this.adapter.getRealCount());
        }
    }

    /**
     * Does not call refresh, so centring and auto-scroll start once the adapter's
     * notifyDataSetChanged runs.
     */
    public void setAdapter(LoopPagerAdapter adapter) {
        this.viewPager.setAdapter(adapter);
        this.viewPager.addOnPageChangeListener(this);

        this.adapter = adapter;
    }

    public void setAutoScrollDurtion(int durtion) {
        // Replaces the ViewPager's private scroller to control the scroll duration
        try {
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            PagerScroller scroller = new PagerScroller(this, this.getContext(), new QuintOutInterpolator(this), durtion);
            scrollerField.set(this.viewPager, scroller);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }

    public void setIndicateView(PositionListener indicator) {
        this.setIndicator(indicator, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    public void setOnItemClickListener(LoopPagerView.ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Removes any earlier pager so a fresh one is built. Attributes are read first because the new
     * pager is configured from them, each falling back to the same default as the constructors,
     * and the TypedArray is recycled after use.
     */
    private void initFromAttributes(AttributeSet attrs) {
        if (this.viewPager != null) {
            this.removeView(this.viewPager);
        }

        if (attrs != null) {
            TypedArray a = this.getContext().obtainStyledAttributes(attrs, R.styleable.LoopPagerView);
            this.autoScroll = a.getBoolean(R.styleable.LoopPagerView_isAutoScroll, true);
            this.loop = a.getBoolean(R.styleable.LoopPagerView_isLoop, true);
            this.verticalScroll = a.getBoolean(R.styleable.LoopPagerView_isVerticalScroll, false);
            this.touchScrollEnabled = a.getBoolean(R.styleable.LoopPagerView_mTouchScrollEnable, true);
            this.autoScrollDuration = a.getInt(R.styleable.LoopPagerView_mAutoScrollDurtion, 1500);
            this.autoScrollDelay = (long) a.getInt(R.styleable.LoopPagerView_mAutoScrollDelay, 3000);
            this.startScrollDelay = a.getInt(R.styleable.LoopPagerView_mStartScrollDelay, 1500);
            a.recycle();
        }

        this.viewPager = new DirectionViewPager(this.getContext());
        this.viewPager.setVertical(this.verticalScroll);
        this.viewPager.setTouchScrollEnable(this.touchScrollEnabled);
        this.viewPager.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.addView(this.viewPager);
        this.gestureDetector = new GestureDetector(this.getContext(), new LoopPagerTapListener(this));
        // The custom scroller is installed only when auto-scroll is on; otherwise the ViewPager's
        // own scroller stays.
        if (this.autoScroll) {
            this.setAutoScrollDurtion(this.autoScrollDuration);
        }

    }

    private void startAutoScroll() {
        // Needs a positive delay and at least two real items; pending messages are cleared first
        // so repeated refreshes leave a single timer chain.
        if (this.autoScrollDelay > 0L && this.adapter != null && this.adapter.getRealCount() > 1) {
            this.handler.removeCallbacksAndMessages((Object) null);
            this.handler.sendEmptyMessageDelayed(1, (long) this.startScrollDelay);
        }

    }

    private void stopAutoScroll() {
        this.handler.removeCallbacksAndMessages((Object) null);
    }

    public void refresh() {
        if (this.adapter == null) {
            return;
        }

        // Start near the middle of the virtual range, aligned to the first real item
        if (this.viewPager.getCurrentItem() == 0 && this.adapter.getRealCount() > 0 && this.loop) {
            // E.g. 5 real items: 1073741823 % 5 is 3, so middle is 1073741820, which leaves
            // remainder 0 and lands on real item 0 with room to swipe both ways.
            int middle = 1073741823 - 1073741823 % this.adapter.getRealCount();
            this.viewPager.setCurrentItem(middle);
        }

        // The indicator first learns the real count, then the real index of the current page.
        if (this.indicator != null && this.adapter.getRealCount() > 0) {
            this.indicator.onPositionChanged(this.adapter.getRealCount());
            this.indicator.setCurrentPosition(this.viewPager.getCurrentItem() % this.adapter.getRealCount());
        }

        if (this.autoScroll) {
            this.startAutoScroll();
        }

    }

    public boolean isLoop() {
        return this.loop;
    }

    /**
     * Null or non-View indicators are ignored; an earlier indicator view is removed before the new
     * one is added on top at wrap-content size with the given gravity.
     */
    public void setIndicator(PositionListener indicator, int gravity) {
        if (indicator == null) {
            return;
        } else if (!(indicator instanceof View)) {
            return;
        } else {
            if (this.indicator != null) {
                this.removeView((View) this.indicator);
            }

            this.indicator = indicator;
            LayoutParams ilp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            ilp.gravity = gravity;
            ((View) this.indicator).setLayoutParams(ilp);
            this.addView((View) this.indicator);
        }
    }

    /**
     * Static and holding only a weak reference, so pending messages do not keep the view alive
     * once nothing else references it.
     */
    private static final class AutoScrollHandler extends Handler {

        public WeakReference<LoopPagerView> viewRef;

        public AutoScrollHandler(LoopPagerView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            LoopPagerView view = viewRef.get();
            if (view == null) {
                return;
            } else if (view.adapter.getCount() <= 1) {
                return;
            } else {
                // Re-posted before the checks below, so a hidden view or a recent touch skips only
                // this tick and the timer keeps running.
                view.handler.sendEmptyMessageDelayed(1, view.autoScrollDelay);
                if (!view.isShown()) {
                    return;
                } else if (view.touchScrollEnabled && System.currentTimeMillis() - view.lastTouchTime < view.autoScrollDelay) {
                    return;
                } else {
                    int nextItem = view.getViewPager().getCurrentItem() + 1;
                    // Wraps to the first page at the end of the virtual count; e.g. not looping
                    // with 4 items, page 3 goes to 4, which is not below 4, so 0.
                    if (nextItem >= view.adapter.getCount()) {
                        nextItem = 0;
                    }

                    view.getViewPager().setCurrentItem(nextItem);
                }
            }
        }
    }

    public interface ItemClickListener {

        void onItemClick(int position);
    }

    public static LoopPagerAdapter getAdapter(LoopPagerView o) { return o.adapter; }
    public static long getAutoScrollDelay(LoopPagerView o) { return o.autoScrollDelay; }
    public static LoopPagerView.ItemClickListener getItemClickListener(LoopPagerView o) { return o.itemClickListener; }
    public static long getLastTouchTime(LoopPagerView o) { return o.lastTouchTime; }
    public static boolean isTouchScrollEnabled(LoopPagerView o) { return o.touchScrollEnabled; }
    public static DirectionViewPager getViewPagerOf(LoopPagerView o) { return o.viewPager; }
}
