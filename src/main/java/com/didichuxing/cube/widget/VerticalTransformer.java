package com.didichuxing.cube.widget;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Stacks ViewPager pages vertically instead of side by side.
 */
public class VerticalTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View view, float position) {
        // cancel the horizontal slide and move the page vertically instead
        view.setTranslationX(view.getWidth() * -position);
        // Each position step moves the page by one full page height, so position 1 sits directly
        // below the current page.
        view.setTranslationY(position * view.getHeight());
    }
}
