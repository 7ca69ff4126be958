/*
 * Drives the personal page's scroll effects from a RecyclerView. It scrolls the header background
 * with the list and cross-fades two title bars and the blue header image while the first item
 * leaves view. It also decides whether the footer logo shows inside the list or in a separate
 * footer view, depending on whether the content fits. The views it changes are all reached through
 * the fragment, and the fade value is kept between calls.
 */
package d.z.d.n.mine;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garmetro.garvilix.my.MyFragment;

public class FooterScrollListener extends RecyclerView.OnScrollListener {

    public final MyFragment fragment;
    public final LinearLayoutManager layoutManager;
    /**
     * The last computed fade of the first item. Because it starts at 1, the snap to the fully
     * switched bars can only happen after item 0 has been measured while first.
     */
    public float alpha = 1;
    /**
     * Counts onScrolled calls; the first two calls do not move the header background.
     */
    public int scrollCount = 0;

    public FooterScrollListener(MyFragment fragment, LinearLayoutManager layoutManager) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        if (scrollCount > 1) {
            // Keeps the header background in step with the list's total vertical scroll offset.
            fragment.headerBgView.scrollTo(0, recyclerView.computeVerticalScrollOffset());
        }
        scrollCount++;

        if (recyclerView.getChildCount() > 1) {
            int curPos = layoutManager.findFirstVisibleItemPosition();
            // 位于位置0的视图
            if (curPos == 0) {
                View childView = recyclerView.getChildAt(0);
                int offset = childView.getBottom();
                // The fraction of the first item still on screen. With height 200 and bottom 50,
                // alpha is 0.25, so the top bar goes to 0.75 and the bottom bar and header image
                // go to 0.25.
                alpha = offset * 1.0f / childView.getHeight();
                fragment.titleBarTop.setAlpha(1 - alpha);
                fragment.titleBarBottom.setAlpha(alpha);
                fragment.headerBlueIv.setAlpha(alpha);
            }
            // When item 1, 2 or 3 is first and the last fade left alpha below 1, the bars are set
            // straight to their final state.
            if ((curPos == 1 || curPos == 2 || curPos == 3) && alpha < 1) {
                // 首项已滑出，标题栏完全切换
                fragment.titleBarTop.setAlpha(1);
                fragment.titleBarBottom.setAlpha(0);
                fragment.headerBlueIv.setAlpha(0);
            }
        }

        // 在最后两个子视图中查找底部 Logo
        View mLastItemView = null;
        // getChildAt returns null for an index out of range, so with one child or none the null
        // checks cover the -1 and -2 lookups.
        View lastView1 = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
        if (lastView1 != null && lastView1.getTag() == "FooterLogoTag") {
            mLastItemView = lastView1;
        } else {
            View lastView2 = recyclerView.getChildAt(recyclerView.getChildCount() - 2);
            if (lastView2 != null && lastView2.getTag() == "FooterLogoTag") {
                mLastItemView = lastView2;
            }
        }

        // The total content height is compared with the list's own height to decide where the logo
        // appears.
        int viewHeight = recyclerView.computeVerticalScrollRange();
        if (viewHeight <= recyclerView.getHeight()) {
            // RecyclerView 内容不超过页面高度，隐藏列表内的 Footer Logo
            if (mLastItemView != null) {
                mLastItemView.setVisibility(View.INVISIBLE);
            }
            if (MyFragment.getFeedFooterView(fragment) != null) {
                // When the content fits, the separate footer view shows only if more than one
                // child is laid out.
                MyFragment.getFeedFooterView(fragment).setVisibility(recyclerView.getChildCount() <= 1 ? View.INVISIBLE : View.VISIBLE);
            }
        } else {
            // RecyclerView 内容大于该页面全部高度，Footer Logo 可以正常显示
            if (mLastItemView != null) {
                mLastItemView.setVisibility(View.VISIBLE);
            }

            if (MyFragment.getFeedFooterView(fragment) != null) {
                MyFragment.getFeedFooterView(fragment).setVisibility(View.INVISIBLE);
            }
        }
    }
}
