package com.shizhefei.view.indicator;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the tab-indicator library (outside code, not served): joins an {@link Indicator}
 * to a ViewPager. The adapter gives a tab view and a page (a view or a fragment) per position; a
 * tab click selects its page and paging moves the selected tab and its bar.
 */
public class IndicatorViewPager {

    private final Indicator indicator;
    private final ViewPager viewPager;

    public IndicatorViewPager(Indicator indicator, ViewPager viewPager) {
        this.indicator = indicator;
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                IndicatorViewPager.this.indicator.select(position, offset);
            }

            @Override
            public void onPageSelected(int position) {
                IndicatorViewPager.this.indicator.select(position, 0);
            }
        });
    }

    public void setIndicatorScrollBar(ScrollBar scrollBar) {
        indicator.setScrollBar(scrollBar);
    }

    public void setAdapter(IndicatorPagerAdapter adapter) {
        viewPager.setAdapter(adapter.pagerAdapter());
        adapter.onChanged = () -> setTabs(adapter);
        setTabs(adapter);
    }

    private void setTabs(IndicatorPagerAdapter adapter) {
        List<View> tabs = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            tabs.add(adapter.getViewForTab(i, null, (ViewGroup) indicator));
        }
        indicator.setTabs(tabs, position -> viewPager.setCurrentItem(position, true));
        indicator.select(viewPager.getCurrentItem(), 0);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        viewPager.setCurrentItem(item, smoothScroll);
        indicator.select(item, 0);
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    /** A tab view per position, and the pages behind them. */
    public abstract static class IndicatorPagerAdapter {
        public abstract int getCount();

        public abstract View getViewForTab(int position, View convertView, ViewGroup container);

        abstract PagerAdapter pagerAdapter();

        /** Set by the IndicatorViewPager that shows this adapter: rebuilds its tabs. */
        Runnable onChanged;

        /** The data changed: pages and tabs are made again from the adapter (part car's car centre). */
        public void notifyDataSetChanged() {
            PagerAdapter pages = pagerAdapter();
            if (pages != null) pages.notifyDataSetChanged();
            if (onChanged != null) onChanged.run();
        }
    }

    /** Pages that are views. */
    public abstract static class IndicatorViewPagerAdapter extends IndicatorPagerAdapter {
        private PagerAdapter pages;

        public abstract View getViewForPage(int position, View convertView, ViewGroup container);

        /** As PagerAdapter.getItemPosition: POSITION_NONE has the page made again on a change. */
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_UNCHANGED;
        }

        @Override
        PagerAdapter pagerAdapter() {
            if (pages != null) return pages;
            return pages = new PagerAdapter() {
                @Override
                public int getItemPosition(@NonNull Object object) {
                    return IndicatorViewPagerAdapter.this.getItemPosition(object);
                }

                @Override
                public int getCount() {
                    return IndicatorViewPagerAdapter.this.getCount();
                }

                @Override
                public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                    return view == object;
                }

                @NonNull
                @Override
                public Object instantiateItem(@NonNull ViewGroup container, int position) {
                    View page = getViewForPage(position, null, container);
                    container.addView(page);
                    return page;
                }

                @Override
                public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                    container.removeView((View) object);
                }
            };
        }
    }

    /** Pages that are fragments. */
    public abstract static class IndicatorFragmentPagerAdapter extends IndicatorPagerAdapter {
        private final FragmentManager fragmentManager;

        public IndicatorFragmentPagerAdapter(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public abstract Fragment getFragmentForPage(int position);

        @Override
        PagerAdapter pagerAdapter() {
            return new FragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                @NonNull
                @Override
                public Fragment getItem(int position) {
                    return getFragmentForPage(position);
                }

                @Override
                public int getCount() {
                    return IndicatorFragmentPagerAdapter.this.getCount();
                }
            };
        }
    }
}
