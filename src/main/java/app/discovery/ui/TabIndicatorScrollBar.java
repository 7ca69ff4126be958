/*
 * Supplies the tab indicator: a 20dp by 4dp view with a drawable background that slides along the
 * bottom of the tabs.
 */
package app.discovery.ui;

import android.content.Context;
import android.view.View;

import com.didichuxing.didiam.bizdiscovery.R;
import com.shizhefei.view.indicator.slidebar.ScrollBar;

import ui.text.filter.DensityUtils;

public class TabIndicatorScrollBar implements ScrollBar {

    public Gravity gravity;
    public View indicatorView;
    public int indicatorWidth;
    public int indicatorHeight;

    public TabIndicatorScrollBar(Context context) {
        this.indicatorView = new View(context);
        this.indicatorView.setBackgroundResource(R.drawable.car_center_tab_indicator_bg);
        
        // Pixel sizes are computed once from the context's density, so a 4dp height on a 3x screen
        // becomes 12 pixels.
        this.indicatorHeight = DensityUtils.dpToPx(context, 4.0F);
        this.indicatorWidth = DensityUtils.dpToPx(context, 20.0F);
        this.gravity = Gravity.BOTTOM;
    }

    @Override
    public Gravity getGravity() {
        return gravity;
    }

    @Override
    public View getSlideView() {
        return indicatorView;
    }

    @Override
    public int getWidth(int tabWidth) {
        // A width of zero falls back to the full tab width.
        return indicatorWidth == 0 ? tabWidth : indicatorWidth;
    }

    @Override
    public int getHeight(int tabHeight) {
        // A height of zero likewise falls back to the full tab height.
        return indicatorHeight == 0 ? tabHeight : indicatorHeight;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
}
