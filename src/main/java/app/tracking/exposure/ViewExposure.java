/*
 * Tracks exposure of one view. The view is tagged with this object so that descendants can find it
 * as their container, and the constructor links to the nearest ContainerExposure above, either at
 * once or when the view attaches. report reads the view's ExposureItem through ExposureHelper. It
 * then either sends the item directly, deduplicated by reportedItems, or hands it to the parent's
 * batch. Page, target and trace id missing here are taken from ancestor containers.
 */
package app.tracking.exposure;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;

import com.garvilix.cube_statistic.R;

import app.tracking.ExposureTracker;
import exposure.tracking.ExposureHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ViewExposure implements View.OnAttachStateChangeListener {
    public View view;
    public ContainerExposure parent;
    public String pageName;
    public String targetName;
    public String traceId;
    /**
     * When true, the view sends its own event even with a parent, instead of joining the parent's
     * batch.
     */
    public boolean delegateToParent = false;
    public boolean paused = false;
    public Map<String, Object> extraParams = new HashMap<>();
    public List<ExposureItem> reportedItems = new ArrayList<>();

    public ViewExposure(View view) {
        this.view = view;
        if(this.view == null) {
            throw new IllegalArgumentException(getClass().getCanonicalName()+" ==> view cannot be null");
        }
        this.view.setTag(R.id.tag_exposure, this);
        // A view not yet in a hierarchy has no parent to find, so the search is retried on attach.
        if (!tryAttachParent()) {
            this.view.addOnAttachStateChangeListener(this);
        }
    }

    private void fillFromParent() {
        ContainerExposure exposure = parent;
        // Walks up until all three values are filled or no container is left; the nearest
        // ancestor's non-empty value wins.
        while (exposure != null && (TextUtils.isEmpty(pageName) || TextUtils.isEmpty(targetName) || TextUtils.isEmpty(traceId))) {
            if (TextUtils.isEmpty(pageName)) {
                pageName = exposure.pageName;
            }
            if (TextUtils.isEmpty(targetName)) {
                targetName = exposure.targetName;
            }
            if (TextUtils.isEmpty(traceId)) {
                traceId = exposure.traceId;
            }
            exposure = exposure.findParentExposure();
        }
    }

    public void setDelegateToParent(boolean delegateToParent) {
        this.delegateToParent = delegateToParent;
    }

    public ViewExposure setTargetName(String targetName) {
        this.targetName = targetName;
        return this;
    }

    /** The callers' other names for {@link #setTargetName}: the module the view's items belong to. */
    public ViewExposure setModule(String targetName) {
        return setTargetName(targetName);
    }

    public ViewExposure setModuleName(String targetName) {
        return setTargetName(targetName);
    }

    public ViewExposure bindModule(String targetName) {
        return setTargetName(targetName);
    }

    public ViewExposure bindEvent(String targetName) {
        return setTargetName(targetName);
    }

    public ViewExposure setGroup(String targetName) {
        return setTargetName(targetName);
    }

    public ViewExposure setTrackTag(String targetName) {
        return setTargetName(targetName);
    }

    public void setTraceId(String traceId) {
        // A null id is ignored and an equal id keeps reportedItems, so only a real change lets
        // items report again.
        if (traceId == null) return;
        if (traceId.equals(this.traceId)) return;
        this.traceId = traceId;
        reportedItems.clear();
    }

    public void reportIfVisible() {
        if (shouldReport()) {
            report();
        }
    }

    public ContainerExposure findParentExposure(){
        ContainerExposure exposure;
        if (parent != null) {
            return parent;
        }
        exposure = null;
        // Stops at the first parent that is not a View. The result is cached in parent; a null
        // result is searched again on the next call.
        for (ViewParent p = view.getParent(); p != null; p = p.getParent()) {
            if (!(p instanceof View)) {
                break;
            }
            Object tag = ((View) p).getTag(R.id.tag_exposure);
            if (tag != null && (tag instanceof ContainerExposure)) {
                exposure = (ContainerExposure) tag;
                break;
            }
        }
        parent = exposure;
        return parent;
    }

    public void pause() {
        paused = true;
    }

    public String getPageName() {
        return pageName;
    }

    public String getTargetName() {
        return targetName;
    }

    public String getTraceId() {
        return traceId;
    }

    public View getView() {
        return view;
    }

    public int getIndex() {
        // Position in the parent's children list, which is the order children were added, not the
        // on-screen order; -1 without a parent.
        if(parent != null) {
            return parent.indexOfChild(this);
        }
        return -1;
    }

    public boolean isDelegateToParent() {
        return delegateToParent;
    }

    public boolean shouldReport() {
        return !paused && ExposureHelper.isGlobalVisible(view);
    }

    public void refresh() {
        reportIfVisible();
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        tryAttachParent();
        // Removed after the first attach whether or not a parent was found, so a later attempt
        // needs a direct tryAttachParent call.
        view.removeOnAttachStateChangeListener(this);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
    }

    public void report() {
        //report self
        ExposureItem item = ExposureHelper.getExposureData(view);
        // Only items whose dispRank field is -1 get the index, stored as text; with no parent that
        // index is -1.
        if (item != null && item.dispRank == -1) {
            item.putParam("dispRank", getIndex());
        }
        if (delegateToParent || parent == null) {
            // Dedupe uses ExposureItem.equals, so an item with the same attributes is sent once
            // per trace id.
            if (reportedItems.contains(item)) return;
            reportedItems.add(item);
            reportWithTarget(item);
        } else parent.addItem(item);
    }

    public void resume() {
        paused = false;
    }

    public ViewExposure setPageName(String pageName) {
        this.pageName = pageName;
        return this;
    }

    public boolean tryAttachParent() {
        if(parent != null) return true;
        parent = findParentExposure();
        if(parent == null) return false;
        // Joining the parent schedules its delayed visibility check; this view also reports at
        // once if it is visible.
        parent.addChild(this);
        reportIfVisible();
        return true;
    }

    public void reportWithTarget(Object item) {
        fillFromParent();
        Map<String, Object> params = new HashMap<>();
        params.put("pageName", pageName);
        params.put("targetName", targetName);
        params.put("amTraceId", traceId);
        // Extras are copied after the base keys, so an extra named pageName, targetName or
        // amTraceId replaces them.
        params.putAll(extraParams);
        if (parent != null) {
            int dispRank = parent.indexOfChild(this);
            if (dispRank != -1) {
                // Example: the third child added to a plain container gets dispRank 2; a nested
                // ContainerExposure uses cardDispRank instead.
                params.put(getDispRankKey(), dispRank);
            }
        }
        if (item != null)
            params.put("targetInfo", item.toString());
        // ExposureTracker names the event prefix_page_target_exposure, for example
        // am_c_carlife_default_home_feed_exposure for page home and target feed with a null user
        // id.
        ExposureTracker.track(params);
    }

    public String getDispRankKey() {
        return "dispRank";
    }

    public void setView(View view) {
        this.view = view;
    }

    public void setItem(ExposureItem item) {
        view.setTag(R.id.tag_exposure_data, item);
        // Reports right away if the view is visible, rather than waiting for a scroll or a parent
        // check.
        refresh();
    }

    /** 为曝光埋点增加额外参数
     * @return 当前的extraParams
     */
    public Map<String, Object> putExtra(String key, Object value) {
        extraParams.put(key, value);
        return extraParams;
    }
}
