/*
 * A FrameLayout that reveals a header above its content by scrolling itself to negative Y when a
 * nested-scrolling child is pulled down at its top. onNestedPreScroll moves the layout by half the
 * finger distance and reports -scrollY/headerHeight to the header's onPullProgress. On finger UP
 * or CANCEL, dispatchTouchEvent may start a refresh and then calls settleHeader, which animates
 * the Scroller to -headerHeight or 0. computeScroll applies each Scroller frame and reports it
 * through onReleaseProgress. The refreshing flag is shared by all these paths, and headerHeight
 * comes from onMeasure, so the fraction means nothing before the first measure.
 */
package com.didichuxing.cube.widget.refresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.Scroller;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.NestedScrollingParent;
import androidx.core.view.ViewCompat;

import com.didichuxing.cube.widget.R;

import ui.refresh.anim.PullProgressListener;
import ui.refresh.anim.RefreshHeaderFactory;

public class ClassicRefreshLayout extends FrameLayout implements NestedScrollingParent {

    public static final String TAG = "ClassicRefreshLayout";

    /**
     * Milliseconds for settleHeader; startRefresh uses half of it, 200.
     */
    public static final int SCROLL_DURATION = 400;

    public Scroller scroller;
    /**
     * The header's measured height plus its top and bottom margins. It is the divisor of
     * getScrollHeaderPercent and the open position -headerHeight.
     */
    public int headerHeight;
    public OnRefreshListener refreshListener;
    /**
     * True from startRefresh, or from a release past the header, until finishRefresh; passed to
     * the header as its loading flag.
     */
    public boolean refreshing = false;

    public PullProgressListener headerView;

    /**
     * When false, nested pre-scroll and pre-fling do nothing and onStartNestedScroll declines, so
     * no new pull begins.
     */
    public boolean refreshEnabled = true;


    /**
     * Use its finish up method to finish this task.
     */
    public void startRefresh() {
        // Set before scrolling so every computeScroll frame reports loading=true. Example: with
        // headerHeight 120 at scrollY 0 the delta is -120, opening the header fully in 200 ms.
        refreshing = true;

        //刷新时的header 高度
        scroller.startScroll(getScrollX(), getScrollY(), 0, -headerHeight - getScrollY(), SCROLL_DURATION / 2);
        // The redraw calls computeScroll, which advances the Scroller frame by frame.
        invalidate();
    }

    public void finishRefresh() {
        // With refreshing false, settleHeader scrolls to 0: the headers see NORMAL on the frames
        // on the way and, with the frame-animation or spinning headers, COMPLETE on the frame that
        // lands on 0.
        refreshing = false;
        settleHeader();
    }

    @Override
    public void computeScroll() {
        // Returns false once the scroll has finished, so reports stop after the final frame, whose
        // currY is exactly the target, e.g. 0.
        if (scroller.computeScrollOffset()) {
            scrollTo(getScrollX(), scroller.getCurrY());
            invalidate();

            if (headerView != null) {
                headerView.onReleaseProgress(getScrollHeaderPercent(), refreshing);
            }
        }
    }

    private void settleHeader() {
        int destY;
        // While refreshing, only a header pulled to at least its full height is held open at
        // -headerHeight. Otherwise it scrolls back to 0.
        if (refreshing && getScrollHeaderPercent() >= 1) {
            destY = -headerHeight;
        } else {
            destY = 0;
        }
        // Delta from the current offset: scrollY -150 with headerHeight 100 while refreshing gives
        // +50, ending at -100.
        scroller.startScroll(getScrollX(), getScrollY(), 0, destY - getScrollY(), SCROLL_DURATION );
        invalidate();

        // Reports the fraction at the start of the settle, before any frame has moved.
        if (headerView != null) {
            headerView.onReleaseProgress(getScrollHeaderPercent(), refreshing);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A new touch stops any running settle so the finger takes over at the current offset.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            scroller.abortAnimation();
        }

        // Only UP or CANCEL ends the pull. This only
        // applies while the header is showing.
        if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            if (getScrollY() < 0) {
                //如果手指抬起时,滑动的幅度大于1, 调用OnRefreshListener 的onRefresh方法
                if (!refreshing && getScrollHeaderPercent() > 1) {
                    // Strictly above 1: a release at exactly headerHeight, e.g. scrollY -100 of
                    // 100, starts no refresh, and settleHeader then scrolls back to 0. The
                    // listener receives a null Bundle.
                    refreshing = true;
                    if (refreshListener != null) {
                        refreshListener.onRefresh(null);
                    }
                }

                settleHeader();
            }
        }

        // Each event still goes to the children, so the content sees the whole gesture.
        return super.dispatchTouchEvent(ev);
    }

    public void initView(Context context, AttributeSet attrs) {
        scroller = new Scroller(context, new DecelerateInterpolator());

        // Header type 0 is used when no attributes are given or headerType is unset.
        int headerViewStandard = 0;

        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ClassicRefresh);
            headerViewStandard = typedArray.getInteger(R.styleable.ClassicRefresh_headerType, 0);
            typedArray.recycle();
        }

        //先清除 页面中原有的RefreshHeaderView
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Because of the break, only the first such child is removed.
            if (child instanceof PullProgressListener) {
                removeView(child);
                break;
            }
        }

        //根据类型 创建对应的RefreshHeaderView
        setHeaderView(headerViewStandard);
    }

    //获得当前的 RefreshHeaderView
    public PullProgressListener getHeaderView() {
        return headerView;
    }

    //如果已经加载refresh view ,调用该方法，刷新viewType，相当于重新加载refresh view
    public void setHeaderView(int viewType) {
        // The result goes through the overload below, which ignores anything that is not a View
        // and leaves the current header in place.
        PullProgressListener header = RefreshHeaderFactory.create(viewType, getContext());
        setHeaderView(header);
    }

    //如果开发者自己创建refresh view ,调用该方法
    public void setHeaderView(PullProgressListener header) {
        //新创建的view必须是view的子类
        if (!(header instanceof View)) {
            return;
        }

        if (this.headerView != null) {
            removeView((View) this.headerView);
        }

        this.headerView = header;
        // This FrameLayout.LayoutParams is a MarginLayoutParams, which is what onMeasure and
        // onLayout cast it to.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        View v = (View) headerView;
        addView(v, layoutParams);
    }

    public ClassicRefreshLayout(@NonNull Context context) {
        super(context, null);

        initView(context, null);
    }

    public ClassicRefreshLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);

        initView(context, attrs);
    }

    public ClassicRefreshLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context, attrs);
    }

    //不断获取header滚动比例
    public float getScrollHeaderPercent() {
        // Example: headerHeight 100 and scrollY -150 give 1.5; scrollY 0 gives 0. This is float
        // division, so a headerHeight of 0 gives NaN or Infinity instead of throwing.
        return  (float) (-getScrollY()) / headerHeight;
    }

    //把header 放在内容顶部之上
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // The superclass lays out every child, including the header; the header is then placed
        // again above the content.
        super.onLayout(changed, l, t, r, b);

        int childLeft = getPaddingLeft();
        int childTop = getPaddingTop();
        int childRight;
        int childBottom;

        if (headerView != null) {
            View child = (View) this.headerView;

            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

            childLeft += lp.leftMargin;
            // Example: measured height 100, topMargin 10 and no bottom margin make headerHeight
            // 110, so childTop is paddingTop - 100 and the header's bottom meets paddingTop,
            // hidden until scrollY goes negative.
            childTop += lp.topMargin - headerHeight;
            childRight = childLeft + child.getMeasuredWidth();
            childBottom = childTop + child.getMeasuredHeight();

            child.layout(childLeft, childTop, childRight, childBottom);
        }
    }

    //获取header view 的高度
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (headerView != null) {
            View child = (View) headerView;
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            // Margins are counted, so scrolling to -headerHeight shows the header and its margins
            // in full.
            headerHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
    }

    private boolean canChildScrollUp(@NonNull View child) {
        // Below API 14, AbsListView counts as scrollable up when its first visible item is not
        // position 0 or when its first child's top lies above the top padding.
        if (android.os.Build.VERSION.SDK_INT < 14) {
            if (child instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) child;
                return absListView.getChildCount() > 0
                        && (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0).getTop() < absListView
                        .getPaddingTop());
            } else {
                return ViewCompat.canScrollVertically(child, -1) || child.getScrollY() > 0;
            }
        } else {
            // Direction -1 asks whether the child can still scroll toward its top.
            return ViewCompat.canScrollVertically(child, -1);
        }
    }

    @Override
    public boolean onNestedPreFling(@NonNull View child, float velocityX, float velocityY) {
        if (!refreshEnabled) {
            return false;
        }

        // While the header is visible the fling is claimed, so the content does not fling under
        // it.
        if (getScrollY()< 0) {
            return true;
        }

        return false;
    }

    @Override
    public void onNestedPreScroll(@NonNull View child, int dx, int dy, @NonNull int[] consumed) {
        if (!refreshEnabled) {
            return;
        }

        // Pulling acts only when this layout is not scrolled down and the child is already at its
        // top.
        if (getScrollY() > 0 || canChildScrollUp(child)) {
            return;
        }

        if (dy < 0) {
            // The cast truncates toward zero: dy -7 moves -3 and reports -3 consumed.
            int moveY = (int) (dy / 2.0f);//控制下拉的阻尼
            scrollBy(0, moveY);
            consumed[1] = moveY;
        } else if (dy >= 0 && getScrollY() < 0) {
            // Pushing back up stops at 0: scrollY -30 with dy 50 scrolls by 30 and consumes 30,
            // leaving 20 for the child.
            if (getScrollY() + dy >= 0) {
                int scrollY = getScrollY();
                scrollBy(0, -scrollY);
                consumed[1] = -scrollY;
            } else {
                scrollBy(0, dy);
                consumed[1] = dy;
            }
        }

        // Runs even when nothing moved, e.g. dy >= 0 at scrollY 0, which reports 0 and keeps the
        // header NORMAL.
        if (headerView != null) {
            headerView.onPullProgress(getScrollHeaderPercent(), refreshing);
        }
    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {

    }

    @Override
    public boolean onNestedFling(@NonNull View target, float velocityX, float velocityY, boolean consumed) {
        return false;
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes) {
        if (!refreshEnabled) {
            return false;
        }

        // Accepts only when the scrolling view is itself the direct child.
        return target == child;
    }

    @Override
    public int getNestedScrollAxes() {
        return 0;
    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes) {
    }

    @Override
    public void onStopNestedScroll(@NonNull View child) {

    }

    public interface OnRefreshListener {
        /**
         * The touch-release path passes null here.
         */
        void onRefresh(Bundle arg);
    }

    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public interface OnScrollChangedListener {

        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    /**
     * Receives every scroll change of this layout, including the header pull offsets.
     */
    public OnScrollChangedListener scrollListener;

    public void setMyOnScrollChangedListener(OnScrollChangedListener listener) {
        this.scrollListener = listener;
    }

    //手动控制在listview刷新过程中，不可拉动
    public void setRefreshEnable(boolean enable) {
        refreshEnabled = enable;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l,t,oldl,oldt);

        if (scrollListener != null) {
            scrollListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

}
