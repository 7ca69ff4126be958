/*
 * Builds and sends statistic events through the Omega SDK. Callers chain setters on an
 * EventBuilder that fill its params map, and a send method stores the event kind under the
 * EVENT_SUFFIX key. sendEvent then removes that key, names the event prefix_page_target_suffix,
 * merges the registry's user info, adds a per-page trace id from the shared traceIds map, turns
 * every non-null value into a String and calls Omega.trackEvent. Most builder methods are other
 * names for a few setters, and bindEditText ties a builder to an EditText's focus and text
 * listeners.
 */
package app.tracking;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.didichuxing.omega.sdk.Omega;

import app.router.ServiceRegistry;
import app.tracking.exposure.ExposureItem;
import exposure.tracking.ExposureLog;
import exposure.tracking.UniqueIdGenerator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StatisticTracker {

    public static final String DEFAULT_PREFIX = "am_c_carlife_default";
    public static final String CLICK_SUFFIX = "_ck";
    public static final String ENTRY_SUFFIX = "_ep";
    public static final String PAGE_VIEW_SUFFIX = "_pageView";
    public static final String DISPLAY_SUFFIX = "_display";
    public static final String SLIDE_SUFFIX = "_slide";
    public static final String RESULT_SUFFIX = "_result";

    /**
     * Trace id per page name, shared by every event: the first event of a page creates one through
     * traceIdFor, and later events reuse it until traceIdFor is called again.
     */
    public static Map<String, String> traceIds = new HashMap<>();

    /**
     * Passes the map on unchanged, so the caller must put EVENT_SUFFIX itself; without it
     * buildEventId receives null and StringBuilder appends the text null.
     */
    public static void track(Map<String, Object> params) {
        sendEvent(params);
    }

    /**
     * Returns whatever map the provider gives, or a new empty map when it gives null; sendEvent
     * only reads it through putAll.
     */
    public static Map<String, Object> commonParams() {
        Map<String, Object> params = ServiceRegistry.getUserInfoProvider().getUserInfo();
        if (params == null) params = new HashMap<>();
        return params;
    }

    /**
     * Same joining as ExposureTracker.buildEventId, but with a chosen suffix. Example: a null user
     * id with page home, target search and suffix _ck gives am_c_carlife_default_home_search_ck;
     * with an empty target it gives am_c_carlife_default_home_ck.
     */
    public static String buildEventId(String pageName, String targetName, String suffix) {
        String prefix = ServiceRegistry.getUserInfoProvider().getUserId();
        StringBuilder out = new StringBuilder(prefix == null ? DEFAULT_PREFIX : prefix);
        if (!TextUtils.isEmpty(pageName)) {
            out.append("_").append(pageName);
        }
        if (!TextUtils.isEmpty(targetName)) {
            out.append("_").append(targetName);
        }
        out.append(suffix);
        return out.toString();
    }

    public static void sendEvent(Map<String, Object> params) {
        String page = (String) params.get("pageName");
        String targetName = (String) params.get("targetName");
        // Removed rather than read, so the suffix names the event but is not sent as an attribute.
        // After click and send, a second send of the same builder therefore goes out without _ck.
        String suffix = (String) params.remove("EVENT_SUFFIX");
        String eventId = buildEventId(page, targetName, suffix);
        // User-info entries overwrite event entries with the same key; pageName and targetName
        // were already read, so the id is unaffected.
        params.putAll(commonParams());
        // A null page is never stored by traceIdFor, so its events carry a null amTraceId, which
        // the loop below leaves as null.
        if (!traceIds.containsKey(page)) {
            traceIdFor(page);
        }
        params.put("amTraceId", traceIds.get(page));
        // Replacing the value of an existing key is not a structural change to a HashMap, so this
        // loop does not throw ConcurrentModificationException. Integers such as dispRank become
        // text, and an ExposureItem under targetInfo becomes its JSON through toString.
        for (String key : params.keySet()) {
            Object obj = params.get(key);
            if (obj == null) continue;
            params.put(key, obj.toString());
        }
        ExposureLog.logDebug("Statistic", "eventId:" + eventId + "  " + params.toString());
        Omega.trackEvent(eventId, "", params);
    }

    /**
     * No context, so the FromRes setters do nothing on this builder.
     */
    public static EventBuilder newBuilder() {
        return new EventBuilder(null);
    }

    /**
     * Needed for the resource-id setters; the builder keeps the application context.
     */
    public static EventBuilder newBuilder(Context ctx) {
        return new EventBuilder(ctx);
    }

    /** The callers' other names for {@link #newBuilder()}: each call starts a new event. */
    public static EventBuilder getInstance() {
        return newBuilder();
    }

    public static EventBuilder newEvent() {
        return newBuilder();
    }

    /**
     * Replaces any earlier id for the page, so events sent afterwards share the new one; for a
     * null page it returns null and stores nothing.
     */
    public static String traceIdFor(String page) {
        if (page == null) return null;
        String traceId = UniqueIdGenerator.generateSequenceId();
        traceIds.put(page, traceId);
        return traceId;
    }

    /**
     * Collects one event's attributes. Setters write into params, and a send method fixes the
     * suffix and passes params itself to sendEvent, which changes it, so a builder sent twice
     * resends the merged and stringified map.
     */
    public static class EventBuilder {
        public Map<String, Object> params = new HashMap<>();
        public Context context;
        /**
         * Every ExposureItem given to addTarget, in order; only the first one also goes into
         * params.
         */
        public List<ExposureItem> items;
        /**
         * Starts true and is read and written through the static isEnabled and setEnabled helpers;
         * FocusStatsListener sets it to true when an EditText loses focus.
         */
        public boolean enabled = true;

        public EventBuilder(Context context) {
            if (context != null) {
                this.context = context.getApplicationContext();
            }
        }

        public static boolean isEnabled(EventBuilder builder) {
            return builder.enabled;
        }

        /**
         * Returns the value it was given, not the previous one.
         */
        public static boolean setEnabled(EventBuilder builder, boolean enabled) {
            builder.enabled = enabled;
            return enabled;
        }

        public EventBuilder setPageName(String pageName) {
            params.put("pageName", pageName);
            return this;
        }

        /**
         * Needs a builder made with a context and a positive resource id, or it leaves pageName as
         * it was. A lookup failure is printed and swallowed, and the chain goes on.
         */
        public EventBuilder setPageNameFromRes(int resId) {
            try {
                if (context != null && resId > 0) {
                    params.put("pageName", context.getString(resId));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return this;
        }

        public EventBuilder setTargetName(String targetName) {
            params.put("targetName", targetName);
            return this;
        }

        /**
         * Same rules as setPageNameFromRes, applied to targetName.
         */
        public EventBuilder setTargetNameFromRes(int resId) {
            try {
                if (context != null && resId > 0) {
                    params.put("targetName", context.getString(resId));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return this;
        }

        /**
         * Drops the pair when the key or the value is null, so a null never overwrites an earlier
         * value; the named setters above store null as given.
         */
        public EventBuilder put(String k, Object v) {
            if (null != k && null != v) {
                params.put(k, v);
            }
            return this;
        }

        public EventBuilder setOpType(Object opType) {
            params.put("opType", opType);
            return this;
        }

        public EventBuilder setResultInfo(String info) {
            params.put("resultInfo", info);
            return this;
        }

        public EventBuilder setItemName(Object text) {
            params.put("itemName", text);
            return this;
        }

        /**
         * Stored as an Integer; sendEvent sends it as text.
         */
        public EventBuilder setDispRank(int rank) {
            params.put("dispRank", rank);
            return this;
        }

        public EventBuilder setCardDispRank(int rank) {
            params.put("cardDispRank", rank);
            return this;
        }

        /**
         * Only the first item becomes targetInfo in params, sent as its toString JSON; later items
         * go into items alone. A null item is ignored and does not create the list.
         */
        public EventBuilder addTarget(ExposureItem item) {
            if (item == null) return this;
            if (items == null) {
                items = new ArrayList<>();
                params.put("targetInfo", item);
            }
            items.add(item);
            return this;
        }

        public EventBuilder setBuid(String buid) {
            params.put("buid", buid);
            return this;
        }

        public EventBuilder setPageName(int resId) {
            return setPageNameFromRes(resId);
        }

        /**
         * The other forms of the callers. Module, zone, element, event and action names set the
         * target of the event id (prefix_page_target_suffix), as setTargetName does.
         */
        public EventBuilder page(String pageName) {
            return setPageName(pageName);
        }

        public EventBuilder page(int resId) {
            return setPageNameFromRes(resId);
        }

        public EventBuilder setPage(String pageName) {
            return setPageName(pageName);
        }

        public EventBuilder setPage(int resId) {
            return setPageNameFromRes(resId);
        }

        public EventBuilder pageName(String pageName) {
            return setPageName(pageName);
        }

        public EventBuilder module(String name) {
            return setTargetName(name);
        }

        public EventBuilder setModule(String name) {
            return setTargetName(name);
        }

        public EventBuilder setModule(int resId) {
            return setTargetNameFromRes(resId);
        }

        public EventBuilder setModuleName(String name) {
            return setTargetName(name);
        }

        public EventBuilder zone(String name) {
            return setTargetName(name);
        }

        public EventBuilder section(String name) {
            return setTargetName(name);
        }

        public EventBuilder container(String name) {
            return setTargetName(name);
        }

        public EventBuilder setBlock(String name) {
            return setTargetName(name);
        }

        public EventBuilder setCategory(String name) {
            return setTargetName(name);
        }

        /**
         * Takes any object and uses its toString text; null stores a null target, which
         * buildEventId skips.
         */
        public EventBuilder element(Object name) {
            return setTargetName(name == null ? null : name.toString());
        }

        public EventBuilder element(int resId) {
            return setTargetNameFromRes(resId);
        }

        public EventBuilder setElement(Object name) {
            return setTargetName(name == null ? null : name.toString());
        }

        public EventBuilder setItem(Object name) {
            return setItemName(name);
        }

        public EventBuilder event(String name) {
            return setTargetName(name);
        }

        public EventBuilder event(int resId) {
            return setTargetNameFromRes(resId);
        }

        public EventBuilder setEvent(String name) {
            return setTargetName(name);
        }

        public EventBuilder setEventName(int resId) {
            return setTargetNameFromRes(resId);
        }

        public EventBuilder setEventId(String name) {
            return setTargetName(name);
        }

        public EventBuilder action(Object name) {
            return setTargetName(name == null ? null : name.toString());
        }

        public EventBuilder setAction(Object name) {
            return setTargetName(name == null ? null : name.toString());
        }

        public EventBuilder setAction(int resId) {
            return setTargetNameFromRes(resId);
        }

        /** A click on the named element: the event goes out as a click. */
        public EventBuilder click(String name) {
            // Any later sendPageView, sendDisplay or similar call overwrites this suffix, while
            // send keeps it.
            params.put("EVENT_SUFFIX", CLICK_SUFFIX);
            return setTargetName(name);
        }

        public EventBuilder label(Object label) {
            return put("label", label);
        }

        public EventBuilder setLabel(Object label) {
            return put("label", label);
        }

        public EventBuilder value(Object value) {
            return put("value", value);
        }

        public EventBuilder setValue(Object value) {
            return put("value", value);
        }

        public EventBuilder extra(Object extra) {
            return put("extra", extra);
        }

        /**
         * Same as put: a null key or value is skipped.
         */
        public EventBuilder extra(String key, Object value) {
            return put(key, value);
        }

        public EventBuilder param(Object extra) {
            return put("extra", extra);
        }

        public EventBuilder addParam(Object extra) {
            return put("extra", extra);
        }

        public EventBuilder addParam(String key, Object value) {
            return put(key, value);
        }

        public EventBuilder channel(String channel) {
            return put("channel", channel);
        }

        /** The result of the tracked action: the event goes out as a result. */
        public EventBuilder result(String info) {
            // Example: result("ok") with page pay, a null user id and no target sends
            // am_c_carlife_default_pay_result with resultInfo ok.
            params.put("EVENT_SUFFIX", RESULT_SUFFIX);
            return setResultInfo(info);
        }

        public EventBuilder position(int rank) {
            return setDispRank(rank);
        }

        public EventBuilder rank(int rank) {
            return setDispRank(rank);
        }

        public EventBuilder setBlockIndex(int rank) {
            return setDispRank(rank);
        }

        public EventBuilder exposure(ExposureItem item) {
            return addTarget(item);
        }

        public EventBuilder withExposure(ExposureItem item) {
            return addTarget(item);
        }

        public EventBuilder attributes(ExposureItem item) {
            return addTarget(item);
        }

        public EventBuilder addItem(ExposureItem item) {
            return addTarget(item);
        }

        public EventBuilder params(ExposureItem item) {
            return addTarget(item);
        }

        /** Sends the event, as a click or result where {@link #click} or {@link #result} said so. */
        public void send() {
            // Fills the suffix only when click or result left none, so a plain send names the
            // event prefix_page_target with no suffix.
            if (!params.containsKey("EVENT_SUFFIX")) {
                params.put("EVENT_SUFFIX", "");
            }
            StatisticTracker.sendEvent(params);
        }

        public void report() {
            send();
        }

        public void commit() {
            send();
        }



        public void sendView() {
            sendPageView();
        }

        public void slide() {
            sendSlide();
        }

        public void sendPageView() {
            // Each send method below overwrites the suffix set by click or result and sends at
            // once.
            params.put("EVENT_SUFFIX", PAGE_VIEW_SUFFIX);
            StatisticTracker.sendEvent(params);
        }

        public void sendClick() {
            params.put("EVENT_SUFFIX", CLICK_SUFFIX);
            StatisticTracker.sendEvent(params);
        }

        public void sendResult() {
            params.put("EVENT_SUFFIX", RESULT_SUFFIX);
            StatisticTracker.sendEvent(params);
        }

        public void sendDisplay() {
            params.put("EVENT_SUFFIX", DISPLAY_SUFFIX);
            StatisticTracker.sendEvent(params);
        }

        public void sendSlide() {
            params.put("EVENT_SUFFIX", SLIDE_SUFFIX);
            StatisticTracker.sendEvent(params);
        }

        public void sendEntry() {
            params.put("EVENT_SUFFIX", ENTRY_SUFFIX);
            StatisticTracker.sendEvent(params);
        }

        public EventBuilder bindEditText(EditText editText){
            // setOnFocusChangeListener replaces any focus listener the EditText already had, while
            // text watchers are added alongside existing ones.
            editText.setOnFocusChangeListener(new FocusStatsListener(this));
            editText.addTextChangedListener(new TextStatsListener(this));
            return this;
        }
    }

    public interface ParamsProvider {
        Map<String, Object> provide();
    }
}
