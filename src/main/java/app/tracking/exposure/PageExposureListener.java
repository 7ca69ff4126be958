/*
 * Reruns the container's visibility check each time the ViewPager selects a page; scroll progress
 * and state changes are ignored, so a drag alone reports nothing.
 */
package app.tracking.exposure;

import androidx.viewpager.widget.ViewPager;

public class PageExposureListener implements ViewPager.OnPageChangeListener {
    public final ContainerExposure exposure;

    public PageExposureListener(ContainerExposure exposure) {
        this.exposure = exposure;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        exposure.checkExposure();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
