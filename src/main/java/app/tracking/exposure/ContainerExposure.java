/*
 * Groups child exposures under a scrolling or paging container and reports their items in batches.
 * Children with delegateToParent off hand their items to addItem. The first pending item posts
 * reportTask, so items arriving within 50 ms go out as one event, and a full reportIfVisible
 * flushes them at once. Scroll stop, RecyclerView idle and ViewPager page selection rerun the
 * visibility check.
 */
package app.tracking.exposure;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.util5.CollectionUtils;
import exposure.tracking.ScrollExposureTracker;

import java.util.ArrayList;
import java.util.List;

public class ContainerExposure extends ViewExposure implements ScrollExposureTracker.ExposureCallback {
    public List<ViewExposure> children = new ArrayList<>();
    public List<ExposureItem> pendingItems = new ArrayList<>();
    public boolean scheduled = false;
    /**
     * True while reportIfVisible runs its children, so addItem skips posting and report flushes
     * the whole batch at the end.
     */
    public boolean reporting = false;
    public Runnable reportTask = new ExposureReportTask(this);
    public Runnable resetTask = new ExposureResetTask(this);

    public ContainerExposure(View view) {
        super(view);
        this.delegateToParent = true;
        attachListeners();
    }

    public static boolean setScheduled(ContainerExposure exposure, boolean scheduled) {
        exposure.scheduled = scheduled;
        return scheduled;
    }

    private void attachListeners() {
        // Any other view type gets no listener and is only rechecked through addChild scheduling
        // or explicit calls.
        if (this.view instanceof ScrollView || this.view instanceof HorizontalScrollView) {
            new ScrollExposureTracker(view).setCallback(this);
        } else if (this.view instanceof RecyclerView) {
            ((RecyclerView) view).addOnScrollListener(new ScrollExposureListener(this));
        } else if (this.view instanceof ViewPager) {
            ((ViewPager) view).addOnPageChangeListener(new PageExposureListener(this));
        }
    }

    public int indexOfChild(ViewExposure child) {
        return children.indexOf(child);
    }

    @Override
    public void setTraceId(String traceId) {
        super.setTraceId(traceId);
        // Each child that gets a new id clears its reportedItems, so all items can be reported
        // again.
        for (ViewExposure child : children) {
            child.setTraceId(traceId);
        }
    }

    @Override
    public void reportIfVisible() {
        reporting = true;
        if (shouldReport()) {
            // children is null when ViewExposure's constructor runs this override through
            // tryAttachParent, because this class's fields are not yet initialized then.
            if (children != null) {
                for (ViewExposure child : children) {
                    child.reportIfVisible();
                }
            }
            report();
        }
        reporting = false;
    }

    @Override
    public void pause() {
        super.pause();
        if (children != null) {
            for (ViewExposure child : children) {
                child.pause();
            }
        }
    }

    @Override
    public void report() {
        CollectionUtils.mergeUnique(reportedItems, pendingItems);
        List<ExposureItem> temp = pendingItems;
        if (temp == null || temp.size() == 0) {
            return;
        }
        // Sends the pending list as one event; its targetInfo is the list's toString, with each
        // item's JSON in brackets.
        reportWithTarget(pendingItems);
        pendingItems = new ArrayList<>();
    }

    public void addChild(ViewExposure child) {
        if (child != null && !children.contains(child)) {
            children.add(child);
            scheduleReport(child);
        }
    }


    public void addItem(ExposureItem item) {
        if (item == null) return;
        pendingItems.add(item);
        this.extraParams.putAll(item.getExtraParams());
        if(!reporting) {
            // Example: three children report within 50 ms; only the first posts reportTask, which
            // then sends all three in one event.
            if (pendingItems.size() == 1) {
                view.postDelayed(reportTask, 50);
            }
        }
    }

    public void scheduleReport(ViewExposure child) {
        // Debounces: later calls before resetTask runs are ignored, and one visibility check 50 ms
        // later covers every child added in the meantime.
        if (scheduled) return;
        scheduled = true;
        view.postDelayed(resetTask, 50);
    }

    public void checkExposure() {
        reportIfVisible();
    }

    @Override
    public void onScrollStopped() {
        checkExposure();
    }

    @Override
    public void resume() {
        super.resume();
        if (children != null) {
            for (ViewExposure child : children) {
                child.resume();
            }
        }
    }

    @Override
    public String getDispRankKey() {
        // This container's own position among its parent's children is sent as cardDispRank
        // instead of dispRank.
        return "cardDispRank";
    }
}
