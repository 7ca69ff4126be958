/*
 * Shrinks the blue header image while the refresh layout is pulled and scrolls the white arc
 * background by the same vertical amount t.
 */
package app.home.api;

import com.didichuxing.cube.widget.refresh.ClassicRefreshLayout;
import com.garmetro.garvilix.home.HomeFragment;

public class RefreshScaleListener implements ClassicRefreshLayout.OnScrollChangedListener {

    public final HomeFragment fragment;

    public RefreshScaleListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollChanged(int s, int t, int oldl, int oldt) {
        // The scale is (height - 2t) / height: for a 200 px image, t = 50 gives 0.5 and t = 100
        // gives 0, while t = -50 gives 1.5.
        float distance = 2 * t;
        float targetScale = (-distance + fragment.headerBlueIv.getHeight())
                / fragment.headerBlueIv.getHeight();
        fragment.headerBlueIv.setScaleY(targetScale);
        fragment.headerBlueIv.setScaleX(targetScale);
        fragment.headerWhiteArcBg.scrollTo(0, t);
    }
}
