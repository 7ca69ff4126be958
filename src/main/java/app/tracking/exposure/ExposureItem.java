/*
 * Holds one exposed element's attributes as string values in params, plus extraParams that
 * ContainerExposure.addItem merges into the container's event. toString is the JSON of params, or
 * the children list's text when there are children. equals and hashCode compare that text, so
 * items with the same attributes count as duplicates in reportedItems.
 */
package app.tracking.exposure;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExposureItem {
    public static final Gson GSON = new Gson();
    public String buid;
    public String activeId;
    /**
     * Set only by constructors. The two-argument constructor gives -1, which makes
     * ViewExposure.report fill the rank with the view's index; the no-argument constructor leaves
     * 0, so no fill happens.
     */
    public int dispRank;
    public Map<String, Object> params = new HashMap<>();

    public Map<String, Object> extraParams = new HashMap<>();

    public List<ExposureItem> children = new ArrayList<>();

    public ExposureItem() {
    }

    public ExposureItem(String buid, String activeId, int dispRank) {
        this.buid = buid;
        this.activeId = activeId;
        this.dispRank = dispRank;
        // String.valueOf turns a null buid or activeId into the text null.
        this.params.put("buid", String.valueOf(buid));
        this.params.put("activeId", String.valueOf(activeId));
        this.params.put("dispRank", String.valueOf(dispRank));
    }

    public ExposureItem(long buid, String activeId, int dispRank) {
        this.buid = String.valueOf(buid);
        this.activeId = activeId;
        this.dispRank = dispRank;
        this.params.put("buid", String.valueOf(buid));
        this.params.put("activeId", String.valueOf(activeId));
        this.params.put("dispRank", String.valueOf(dispRank));
    }

    public ExposureItem(long buid, long activeId, int dispRank) {
        this(String.valueOf(buid), String.valueOf(activeId), dispRank);
    }

    public ExposureItem(String buid, String activeId) {
        this(buid, activeId, -1);
    }

    public void addChild(ExposureItem child) {
        children.add(child);
    }

    /**
     * Writes params only, so the dispRank field and the -1 check in ViewExposure.report keep the
     * constructor's value.
     */
    public ExposureItem setDispRank(int rank) {
        this.params.put("dispRank", String.valueOf(rank));
        return this;
    }
    /**
     * 添加参数，值以字串保存
     */
    public ExposureItem putParam(String key, Object value) {
        this.params.put(key, String.valueOf(value));
        return this;
    }

    /** The callers' other names for {@link #putParam} and {@link #setDispRank}. */
    public ExposureItem put(String key, Object value) {
        return putParam(key, value);
    }

    public ExposureItem index(int rank) {
        return setDispRank(rank);
    }

    public ExposureItem position(int rank) {
        return setDispRank(rank);
    }

    /**
     * 设置跳转的url
     */
    public ExposureItem setToUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return this;
        }

        params.put("toUrl", url);
        return this;
    }

    /**
     * 设置活动id
     */
    public ExposureItem setActiveId(String id) {
        if (TextUtils.isEmpty(id)) {
            return this;
        }
        params.put("activeId", id);
        return this;
    }

    /** 添加额外参数，会合并到容器曝光的参数中
     */
    public ExposureItem putExtra(String key, Object value){
        this.extraParams.put(key, value);
        return this;
    }

    public void setExtraParams(Map<String, Object> extraParams){
        // Replaces the map; a null map would make the putAll in ContainerExposure.addItem throw
        // NullPointerException.
        this.extraParams=extraParams;
    }

    public Map<String, Object> getExtraParams(){
        return this.extraParams;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (obj instanceof ExposureItem) {
            // Equality follows the current params, so changing params after an item is stored
            // changes which items it matches.
            return toString().equals(obj.toString());
        }
        return false;
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        if (children.size() != 0) return children.toString();
        return GSON.toJson(params);
    }

}
