package com.shizhefei.view.indicator.slidebar;

import android.view.View;

/**
 * Stand-in for the tab-indicator library (outside code, not served): the bar under (or over) the
 * selected tab, moved along as the pages scroll.
 */
public interface ScrollBar {

    enum Gravity { TOP, BOTTOM, CENTENT_BACKGROUND, CENTENT }

    Gravity getGravity();

    View getSlideView();

    int getWidth(int tabWidth);

    int getHeight(int tabHeight);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
}
