/*
 * Holds four flags for a cache request: force refresh, disk, memory and header saving, which
 * default to false, true, true and true. The Builder edits a single CacheOptions through the
 * static setters, and build returns that same object, so builder calls made after build still
 * change it.
 */
package d.d.u.fusioncache;

public class CacheOptions {
    public boolean forceRefresh = false;
    public boolean useDisk = true;
    public boolean useMemory = true;
    public boolean saveHeaders = true;

    public static class Builder {
        public CacheOptions options;

        /**
         * The options object is created once per Builder, and every build call returns this same
         * instance.
         */
        public Builder() {
            this.options = new CacheOptions();
        }

        public Builder useMemory(boolean e) {
            CacheOptions.setUseMemory(options, e);
            return this;
        }

        public Builder saveHeaders(boolean e) {
            CacheOptions.setSaveHeaders(options, e);
            return this;
        }

        public Builder useDisk(boolean e) {
            CacheOptions.setUseDisk(options, e);
            return this;
        }

        public Builder forceRefresh(boolean e) {
            CacheOptions.setForceRefresh(options, e);
            return this;
        }

        public CacheOptions build() {
            return options;
        }
    }

    /**
     * Each static setter writes its field and returns the value it was given, not the old one.
     */
    public static boolean setForceRefresh(CacheOptions options, boolean value) {
        options.forceRefresh = value;
        return value;
    }

    public static boolean setUseDisk(CacheOptions options, boolean value) {
        options.useDisk = value;
        return value;
    }

    public static boolean setUseMemory(CacheOptions options, boolean value) {
        options.useMemory = value;
        return value;
    }

    public static boolean setSaveHeaders(CacheOptions options, boolean value) {
        options.saveHeaders = value;
        return value;
    }

    public boolean isSaveHeaders() {
        return this.saveHeaders;
    }

    public boolean isUseDisk() {
        return this.useDisk;
    }

    public boolean isForceRefresh() {
        return this.forceRefresh;
    }

    public boolean isUseMemory() {
        return this.useMemory;
    }

}
