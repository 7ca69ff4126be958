/*
 * Collapsing header for a tag page. As it scrolls, it moves the back button, follow button and
 * title and fades the tag icon and follower text. onFinishInflate finds the children and stores
 * their starting top margins. setAppBarLayout and setRecyclerView attach outside listeners, which
 * drive scrolling through the static scrollHeader, getScrollRange and getScrollOffset. applyScroll
 * recomputes every margin from the stored starting values, so dy is an offset from the starting
 * layout, not a step.
 */
package com.didichuxing.didiam.bizdiscovery.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.didichuxing.didiam.bizdiscovery.R;
import com.google.android.material.appbar.AppBarLayout;

import app.discovery.ui.TagHeaderFlingListener;
import app.discovery.ui.TagHeaderOffsetListener;

public class TagDetailHeader extends RelativeLayout {

    public ImageView backButton;
    public TextView titleView;
    public TextView followButton;
    public TextView followersText;
    public ImageView tagIcon;
    public RecyclerView recyclerView;

    public int backTopMargin;
    public int recyclerTopMargin;
    public int followTopMargin;
    public int titleTopMargin;
    public int baseHeight;
    public int scrollRange;
    public int scrollOffset;
   public float scrollProgress;

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public TagDetailHeader(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The minimum height from the attributes is read once here and becomes the reference
        // height for every later scroll calculation.
        baseHeight = getMinimumHeight();

    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        backButton = findViewById(R.id.back);
        titleView = findViewById(R.id.title);
        followButton = findViewById(R.id.follow);
        tagIcon = findViewById(R.id.iv_tag);
        followersText = findViewById(R.id.tv_followers_contents);

        // Centers the follow button horizontally: (1080 - 200) / 2 gives a left margin of 440.
        // This relies on measured widths, which are only set after a measure pass.
        int left = (getMeasuredWidth() - followButton.getMeasuredWidth()) / 2;
        MarginLayoutParams followLp = (MarginLayoutParams) followButton.getLayoutParams();
        followLp.leftMargin = left;
        followButton.setLayoutParams(followLp);

        MarginLayoutParams backLp = (MarginLayoutParams) backButton.getLayoutParams();
        backTopMargin = backLp.topMargin;

        followTopMargin = followLp.topMargin;
        titleTopMargin = ((MarginLayoutParams) titleView.getLayoutParams()).topMargin;
    }


    public void setAppBarLayout(AppBarLayout appBarLayout) {

        appBarLayout.addOnOffsetChangedListener(new TagHeaderOffsetListener(this));
    }

    public void setOnBackClickListener(OnClickListener listener) {

        backButton.setOnClickListener(listener);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;

        // Stores the list's starting top margin and sends its fling events to
        // TagHeaderFlingListener.
        recyclerTopMargin = ((MarginLayoutParams) recyclerView.getLayoutParams()).topMargin;
        recyclerView.setOnFlingListener(new TagHeaderFlingListener(this));
    }

    private void applyScroll(int dy) {

        // Range is baseHeight minus the current height, and progress is dy divided by range. If
        // the height equals baseHeight, the range is 0 and the float division gives Infinity, or
        // NaN when dy is also 0.
        scrollRange = baseHeight - getHeight();
        scrollProgress = (float) dy / scrollRange;

        scrollOffset = dy;

        MarginLayoutParams followLp = (MarginLayoutParams) followButton.getLayoutParams();
        followLp.topMargin = followTopMargin - dy;
        followButton.setLayoutParams(followLp);


        MarginLayoutParams backLp = (MarginLayoutParams) backButton.getLayoutParams();
        backLp.topMargin = backTopMargin - dy;
        backButton.setLayoutParams(backLp);


        MarginLayoutParams titleLp = (MarginLayoutParams) titleView.getLayoutParams();
        // h is the top margin that would center the title in baseHeight. With base 100 and title
        // height 40, h is 30; with a starting margin of 10 the threshold is 20. At dy 5 the margin
        // becomes 10 - (5 - 20) = 25, at dy 20 it is 10, and past 20 it stays at 10.
        int h = (baseHeight - titleView.getMeasuredHeight()) / 2;
        if (dy <= (h - titleTopMargin)) {
            titleLp.topMargin = titleTopMargin - (dy - (h - titleTopMargin));
        } else {
            titleLp.topMargin = titleTopMargin;
        }
        titleView.setLayoutParams(titleLp);


        // The fade runs five times faster than progress: at progress 0.1 the alpha is 0.5, and at
        // 0.2 it reaches 0.
        followersText.setAlpha(1.0f - 5*scrollProgress);
        tagIcon.setAlpha(1.0f - 5*scrollProgress);

    }

    /**
     * Static entry points for the outside listeners. The getters return the values left by the
     * last applyScroll call, and both are 0 before the first call.
     */
    public static void scrollHeader(TagDetailHeader headerView, int dy) {

        headerView.applyScroll(dy);
    }

    public static int getScrollRange(TagDetailHeader headerView) {
        return headerView.scrollRange;
    }

    public static int getScrollOffset(TagDetailHeader headerView) {
        return headerView.scrollOffset;
    }
}
