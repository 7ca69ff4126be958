/*
 * Pager adapter that reports a very large virtual page count when the owning LoopPagerView loops,
 * so pages can be swiped endlessly. Each virtual position is mapped back with position modulo
 * getRealCount before the subclass's getView builds the page. notifyDataSetChanged also makes the
 * pager view refresh, and getItemPosition returning POSITION_NONE forces every page to be rebuilt.
 */
package com.didichuxing.cube.widget;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public abstract class LoopPagerAdapter extends PagerAdapter {

    public LoopPagerView pagerView;

    public LoopPagerAdapter(LoopPagerView pagerView) {
        this.pagerView = pagerView;
    }

    public LoopPagerView getPagerView() {
        return this.pagerView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public final int getCount() {
        // Looping with 0 or 1 real items keeps the real count, so a lone page cannot be swiped;
        // with 2 or more the count becomes Integer.MAX_VALUE.
        if (this.pagerView.isLoop()) {
            return this.getRealCount() <= 1 ? this.getRealCount() : Integer.MAX_VALUE;
        } else {
            return this.getRealCount();
        }
    }

    abstract public int getRealCount();

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // E.g. with 3 real items, virtual position 7 requests real item 1. A view still attached
        // elsewhere is detached first, since a View can have only one parent.
        View view = this.getView(container, position % this.getRealCount());
        if (view.getParent() != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            parent.removeView(view);
        }

        container.addView(view);
        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Runs after the base notification so the pager view re-centres, updates its indicator and
        // restarts auto-scroll against the new count.
        this.pagerView.refresh();
    }

    public abstract View getView(ViewGroup container, int position);

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is recreated on notifyDataSetChanged.
        return POSITION_NONE;
    }
}
