/*
 * A ScrollBar for the shizhefei indicator library that draws the tab indicator as a View with a
 * drawable background, 4dp tall and 20dp wide, placed at the bottom of the tab.
 */
package car.life.popup;

import android.content.Context;
import android.view.View;

import com.didichuxing.didiam.bizcarcenter.R;
import com.shizhefei.view.indicator.slidebar.ScrollBar;

import ui.text.filter.DensityUtils;

public class TabIndicatorScrollBar implements ScrollBar {

    public Gravity gravity;
    /**
     * 滑动的view
     */
    public View slideView;

    /**
     * 如果==0,那么默认tab的height
     */
    public int heightPx;
    /**
     * 如果==0,那么默认tab的width
     */
    public int widthPx;

    public TabIndicatorScrollBar(Context context) {
        slideView = new View(context);
        slideView.setBackgroundResource(R.drawable.car_center_tab_indicator_bg);
        heightPx = DensityUtils.dipToPx(context, 4.0F);
        widthPx = DensityUtils.dipToPx(context, 20.0F);
        gravity = Gravity.BOTTOM;
    }

    @Override
    public Gravity getGravity() {
        return gravity;
    }

    /**
     * A size of zero means "use the tab's size": with heightPx at 0 and a 48px tab this returns
     * 48. The nonzero dp values set by the constructor are returned as they are.
     */
    @Override
    public int getHeight(int tabHeight) {
        if (heightPx == 0) {
            return tabHeight;
        } else {
            return heightPx;
        }
    }

    @Override
    public View getSlideView() {
        return slideView;
    }

    @Override
    public int getWidth(int tabWidth) {
        if (widthPx == 0) {
            return tabWidth;
        } else {
            return widthPx;
        }
    }

    /**
     * Scroll progress is ignored here, and no state changes as pages scroll.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }
}
