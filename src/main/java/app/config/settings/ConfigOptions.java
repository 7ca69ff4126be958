/*
 * Mutable holder of settings whose defaults are set in the constructor, plus a concurrent filter
 * map that decides which names match. Setters and getters only store and read fields, while the
 * two upload checks combine the paused flag with a network flag. matchesFilter tests allProcesses
 * first, then the filter map, then the name list from CacheDirSettings. The three add methods each
 * create the map lazily, and clearFilters empties it without removing it. The plain fields are
 * public and have no synchronization; only the map is concurrent.
 */
package app.config.settings;

import android.text.TextUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import app.cachedir.CacheDirSettings;

public class ConfigOptions {
    public boolean paused;
    public boolean forceUpload;
    public long reportDelayMs;
    public int maxEvents;
    public long sessionTimeoutMs;
    public double sampleRate;
    public boolean allProcesses;
    public long flushIntervalMs;
    public boolean debugMode;
    public long timeoutMs;
    public long maxDiskBytes;
    public long maxStorage;
    public boolean anrEnabled;
    public boolean crashEnabled;
    public boolean wifiOnly;
    public boolean mobileOnly;
    public int eventMask;
    public ConcurrentMap<String, Boolean> filters;

    /**
     * Event mask 65535 sets all sixteen low bits, session timeout 900000 ms is 15 minutes, flush
     * interval and report delay are 10 s, and sample rate is 0. wifiOnly and mobileOnly are left
     * false, so both upload checks return false until one is set.
     */
    public ConfigOptions() {
        this.paused = false;
        this.eventMask = 65535;
        this.crashEnabled = true;
        this.anrEnabled = true;
        this.maxEvents = 2000;
        this.maxStorage = 500000000L;
        this.maxDiskBytes = 100000000L;
        this.timeoutMs = 5000L;
        this.debugMode = false;
        this.sessionTimeoutMs = 900000L;
        this.flushIntervalMs = 10000L;
        this.forceUpload = false;
        this.reportDelayMs = 10000L;
        this.sampleRate = 0.0D;
        this.allProcesses = false;
    }

    public void setMaxEvents(int maxEvents) {
        this.maxEvents = maxEvents;
    }

    public void setEventMask(int eventMask){
        this.eventMask = eventMask;
    }

    public void setWifiOnly(boolean wifiOnly) {
        this.wifiOnly = wifiOnly;
    }

    public void setMobileOnly(boolean mobileOnly) {
        this.mobileOnly = mobileOnly;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public long getMaxDiskBytes() {
        return this.maxDiskBytes;
    }

    public long getMaxStorage() {
        return this.maxStorage;
    }

    public void setAllProcesses(boolean allProcesses) {
        this.allProcesses = allProcesses;
    }

    public void setAnrEnabled(boolean anrEnabled) {
        this.anrEnabled = anrEnabled;
    }

    public void setCrashEnabled(boolean crashEnabled) {
        this.crashEnabled = crashEnabled;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void setForceUpload(boolean forceUpload) {
        this.forceUpload = forceUpload;
    }

    public void setMaxDiskBytes(long maxDiskBytes) {
        this.maxDiskBytes = maxDiskBytes;
    }

    public void setMaxStorage(long maxStorage) {
        this.maxStorage = maxStorage;
    }

    public void setTimeoutMs(long timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    public void setSessionTimeoutMs(long sessionTimeoutMs) {
        this.sessionTimeoutMs = sessionTimeoutMs;
    }

    public void setReportDelayMs(long reportDelayMs) {
        this.reportDelayMs = reportDelayMs;
    }

    public void setFlushIntervalMs(long flushIntervalMs) {
        this.flushIntervalMs = flushIntervalMs;
    }

    public long getSessionTimeoutMs() {
        return this.sessionTimeoutMs;
    }

    public int getMaxEvents() {
        return this.maxEvents;
    }

    public long getTimeoutMs() {
        return this.timeoutMs;
    }

    public long getFlushIntervalMs() {
        return this.flushIntervalMs;
    }

    public boolean isForceUpload() {
        return this.forceUpload;
    }

    /**
     * True only when not paused and wifiOnly is set; for example, paused=false and wifiOnly=true
     * gives true, and setting paused makes it false whatever wifiOnly holds.
     */
    public boolean isUploadAllowed() {
        return !this.paused && this.wifiOnly;
    }

    public boolean isMobileUploadAllowed() {
        return !this.paused && this.mobileOnly;
    }

    public boolean isPaused() {
        return this.paused;
    }

    public boolean isDebugMode() {
        return this.debugMode;
    }

    public boolean isAllProcesses() {
        return this.allProcesses;
    }

    public boolean isAnrEnabled() {
        return this.anrEnabled;
    }

    public boolean isCrashEnabled() {
        return this.crashEnabled;
    }

    /**
     * Each comma-separated piece is stored mapped to true without trimming, so "a, b" stores "a"
     * and " b". An empty string stores one empty key, which matches every non-empty name in
     * matchesFilter because contains("") is true.
     */
    public void addFilterList(String filter) {
        if (this.filters == null) {
            this.filters = new ConcurrentHashMap();
        }

        String[] parts = filter.split(",");
        int count = parts.length;
        for(int index = 0; index < count; ++index) {
            String f = parts[index];
            this.filters.put(f, true);
        }
    }

    public int getEventMask() {
        return this.eventMask;
    }

    /**
     * ConcurrentHashMap rejects null keys, so a null filter throws NullPointerException.
     */
    public void addFilter(String filter) {
        if (this.filters == null) {
            this.filters = new ConcurrentHashMap();
        }

        this.filters.put(filter, true);
    }

    public long getReportDelayMs() {
        return this.reportDelayMs;
    }

    public boolean matchesFilter(String pkg) {
        // A null or empty name never matches, even when allProcesses is set.
        if (TextUtils.isEmpty(pkg)) {
            return false;
        }
        if (this.allProcesses) {
            return true;
        }
        ConcurrentMap<String, Boolean> filters = this.filters;
        // With no map at all this returns false without consulting the CacheDirSettings names; an
        // existing map, even an empty one, lets the name list be checked.
        if (filters == null) {
            return false;
        }
        // the first filter key contained in the name decides the result
        for (String entry : filters.keySet()) {
            // A key mapped to false excludes the name and ends the search before the
            // CacheDirSettings list is consulted. ConcurrentHashMap iteration order is
            // unspecified, so if two keys with different values both occur in the name, either
            // value can win.
            if (pkg.contains(entry)) {
                Boolean hasFilter = this.filters.get(entry);
                return hasFilter != null && hasFilter;
            }
        }
        // Fallback: the name matches when it contains any name from the CacheDirSettings list.
        List<String> names = CacheDirSettings.getNameFilters();
        if (names != null && names.size() > 0) {
            for (String name : names) {
                if (pkg.contains(name)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Entries keep the Boolean values they are given, so this is the only way shown to add false
     * entries that exclude names.
     */
    public void addFilters(Map<String, Boolean> filters) {
        if (this.filters == null) {
            this.filters = new ConcurrentHashMap();
        }

        this.filters.putAll(filters);
    }

    public double getSampleRate() {
        return this.sampleRate;
    }

    public void setSampleRate(double sampleRate) {
        this.sampleRate = sampleRate;
    }

    /**
     * The map is emptied but kept, so afterwards matchesFilter goes on to the CacheDirSettings
     * list instead of returning false early.
     */
    public void clearFilters() {
        if (this.filters != null && !this.filters.isEmpty()) {
            this.filters.clear();
        }

    }
}
