/*
 * Adds view recycling to the looping adapter: pages removed by destroyItem are pooled in
 * recycledViews, and getView reuses the first pooled view that is non-null and detached before
 * falling back to createView. Either way the view then goes through bindView with the real
 * position, so subclasses build views in createView and fill content in bindView.
 */
package com.didichuxing.cube.widget;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class LoopPagerCacheAdapter extends LoopPagerAdapter {

    public LoopPagerCacheAdapter(LoopPagerView pagerView) {
        super(pagerView);
    }

    /**
     * Pool of destroyed pages; a view leaves the pool when getView reuses it.
     */
    public ArrayList<View> recycledViews = new ArrayList<>(1);

    @Override
    public View getView(ViewGroup container, int position) {
        Iterator<View> iterator = this.recycledViews.iterator();

        View currentView;
        do {
            if (!iterator.hasNext()) {
                currentView = this.createView(container, position);
                this.bindView(currentView, position);
                return currentView;
            }

            currentView = iterator.next();
        } while (currentView == null || currentView.getParent() != null);

        this.bindView(currentView, position);
        this.recycledViews.remove(currentView);
        return currentView;
    }

    abstract public View createView(ViewGroup parent, int position);

    abstract public void bindView(View view, int position);

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pooled before the base class removes it from the container; it only becomes eligible for
        // reuse once detached.
        this.recycledViews.add((View) object);
        super.destroyItem(container, position, object);
    }
}
