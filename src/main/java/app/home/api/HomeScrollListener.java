/*
 * Drives the home header while the card list scrolls. It moves the header background with the
 * scroll offset, cross-fades the two title bars, shows or hides the city button, settles the
 * entry-button animators, and finally decides footer visibility. Fading follows the first child
 * while item 0 is the first visible item; once item 1, 2 or 3 leads, the bars are forced to the
 * scrolled look. The alpha field carries the last fade between events, and the fragment's
 * placeholderView, loadStage, offsetPx and needsEntryAnimation are updated here.
 */
package app.home.api;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garmetro.garvilix.home.HomeFragment;

public class HomeScrollListener extends RecyclerView.OnScrollListener {

    public final HomeFragment fragment;
    public final LinearLayoutManager layoutManager;
    /**
     * Last fade ratio, kept across events; it starts at 1, the value for a fully shown
     * placeholder.
     */
    public float alpha = 1.0F;
    /**
     * Counts onScrolled calls; the header background follows the offset only from the third call
     * on, when the count has passed 1.
     */
    public int scrollCount = 0;

    public HomeScrollListener(HomeFragment fragment, LinearLayoutManager layoutManager) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (scrollCount > 1)
            fragment.headerBg.scrollTo(0, recyclerView.computeVerticalScrollOffset());
        scrollCount++;
        // Fading needs the placeholder plus at least one more child; with one or no child only the
        // footer logic below runs.
        if (recyclerView.getChildCount() > 1) {

            int firstItemPos = layoutManager.findFirstVisibleItemPosition();
            if (firstItemPos == 0) {
                fragment.placeholderView = recyclerView.getChildAt(0);
                fragment.loadStage = fragment.placeholderView.getHeight();
                fragment.offsetPx = fragment.placeholderView.getBottom();
                // The fade is the placeholder's bottom divided by its height: a bottom of 400 on a
                // 400 px placeholder gives 1 (top bar 0, bottom bar 1), and a bottom of 0 gives 0
                // (top bar 1, bottom bar 0).
                alpha = fragment.offsetPx / fragment.loadStage;
                Log.i("HomeFragment", "############mTitleBarTop.setAlpha(1 - alpha)  1 - alpha=" + (1 - alpha));
                fragment.titleBarTop.setAlpha(1 - alpha);
                fragment.titleBarBottom.setAlpha(alpha);
                // 根据alpha，重新设置城市选择栏的显隐性
                fragment.cityChangeButton.getSecond().setVisibility(alpha > 0.6 ? View.VISIBLE : View.INVISIBLE);
                if (fragment.isEntryVisible) {
                    // Scrolling down with alpha under 0.5 starts the entry animation. At 0.5 or
                    // more, if needsEntryAnimation is false, all animators are ended and the
                    // buttons snap to firstOffsetY. The flag is then set, so this snap is not
                    // repeated until it is cleared.
                    if (dy > 0) {
                        if (alpha < 0.5) {
                            fragment.startEntryAnimation();
                        } else if (!fragment.needsEntryAnimation) {
                            for (int i = 0; i < fragment.animators.size(); i++) {
                                fragment.animators.get(i).end();
                            }
                            for (ImageView imageView : fragment.buttonViews) {
                                imageView.setTranslationY(fragment.firstOffsetY);
                            }
                            fragment.needsEntryAnimation = true;
                        }
                    }
                    // Bottom equal to height means the placeholder is fully shown, so the buttons
                    // reset to firstOffsetY in either scroll direction.
                    if (fragment.placeholderView.getBottom() == fragment.placeholderView.getHeight()) {
                        fragment.needsEntryAnimation = true;
                        for (int i = 0; i < fragment.animators.size(); i++) {
                            fragment.animators.get(i).end();
                        }
                        for (ImageView imageView : fragment.buttonViews) {
                            imageView.setTranslationY(fragment.firstOffsetY);
                        }
                    }
                }
            }

            // When item 1, 2 or 3 leads and the last fade was below 1, the bars jump to the fully
            // scrolled state and the city button hides; later items are not handled here.
            if ((firstItemPos == 1 || firstItemPos == 2 || firstItemPos == 3) && alpha < 1.0F) {
                fragment.titleBarTop.setAlpha(1);
                fragment.titleBarBottom.setAlpha(0);
                if (fragment.isEntryVisible) {
                    fragment.startEntryAnimation();
                }
                fragment.cityChangeButton.getSecond().setVisibility(View.INVISIBLE);
            }
        }

        View footerLogoView;
        // the footer logo may be the last or the second-to-last child
        footerLogoView = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
        // getChildAt returns null for an out-of-range index, which ends the search on short lists.
        // Tags are compared by reference, so the footer's tag must be the same string constant.
        if (footerLogoView == null || footerLogoView.getTag() != "FooterLogoTag") {
            footerLogoView = recyclerView.getChildAt(recyclerView.getChildCount() - 2);
            if (footerLogoView == null || footerLogoView.getTag() != "FooterLogoTag") {
                footerLogoView = null;
            }
        }

        // When the content is no taller than the list, nothing can scroll and the feed footer
        // shows only if there is more than one child; once the content can scroll, the logo shows
        // and the feed footer hides.
        if (recyclerView.computeVerticalScrollRange() <= recyclerView.getHeight()) {
            // 第一屏时，隐藏footer产品线logo
            if (footerLogoView != null) {
                footerLogoView.setVisibility(View.INVISIBLE);
            }
            if (HomeFragment.getFeedFooterView(fragment) != null) {
                HomeFragment.getFeedFooterView(fragment).setVisibility(
                        recyclerView.getChildCount() > 1 ? View.VISIBLE : View.INVISIBLE);
            }
        } else {
            if (footerLogoView != null) {
                footerLogoView.setVisibility(View.VISIBLE);
            }
            if (HomeFragment.getFeedFooterView(fragment) != null) {
                HomeFragment.getFeedFooterView(fragment).setVisibility(View.INVISIBLE);
            }
        }
    }
}
