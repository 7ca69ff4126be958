/*
 * Reads collection and tracing settings from remote toggles through one lazily created shared
 * instance. Each getter queries its toggle on every call, so a changed remote value takes effect
 * at the next call, and it falls back to a built-in default when the toggle is off.
 */
package app.fingerprint.upload;

import apollo.core.Apollo;
import apollo.core.ApolloParams;
import apollo.core.ApolloToggle;

/**
 * 读取动态配置项
 */
public class CollectConfig {
    public static CollectConfig instance;
    public boolean started = false;

    /**
     * Synchronized so two threads calling this first at the same moment cannot create two
     * instances.
     */
    public static synchronized CollectConfig getInstance() {
        if (instance == null) {
            instance = new CollectConfig();
        }
        return instance;
    }

    public boolean isGpsStatusInHuawei() {
        return Apollo.getToggle("locsdk_add_gps_status_in_huawei").isEnabled();
    }

    public boolean isCellRssiOptimized() {
        return Apollo.getToggle("locsdk_cell_rssi_optm").isEnabled();
    }

    public boolean isGlobalEnabled() {
        return Apollo.getToggle("collectsdk_global_enabled").isEnabled();
    }

    public boolean isGpsLimitProvider() {
        return Apollo.getToggle("tracesdk_gps_limit_provider").isEnabled();
    }

    /**
     * Shares its toggle with getTraceSatelliteCount; a disabled toggle gives 10, and an enabled
     * one without min_distance also gives 10.
     */
    public int getTraceMinDistance() {
        int ret = 10;
        ApolloToggle cutInToggle = Apollo.getToggle("locsdk_trace_gps_satellite");
        if (cutInToggle.isEnabled()) {
            ApolloParams ap = cutInToggle.getParams();
            ret = ((Integer) ap.getParam("min_distance", 10)).intValue();
        }
        return ret;
    }

    public int getTraceSatelliteCount() {
        int time = 0;
        ApolloToggle cutInToggle = Apollo.getToggle("locsdk_trace_gps_satellite");
        if (cutInToggle.isEnabled()) {
            ApolloParams ap = cutInToggle.getParams();
            time = ((Integer) ap.getParam("count", 0)).intValue();
        }
        return time;
    }

    /**
     * 读取上传参数 <br/>
     *
     * @return long[upload_threshold_interval, upload_threshold_record_amount,
     * upload_threshold_count_per_day]
     */
    public long[] getUploadParams() {
        long[] value = new long[3];

        // Defaults: index 0 is one day in milliseconds (24*60*60*1000 = 86,400,000), index 1 is
        // 1000 records, index 2 is 1,000,000 uploads per day.
        value[0] = 24 * 60 * 60 * 1000;
        value[1] = 1000;
        value[2] = 1000000;

        ApolloToggle cutInToggle = Apollo.getToggle("collectsdk_upload_params");
        if (cutInToggle.isEnabled()) {
            ApolloParams ap = cutInToggle.getParams();
            // Any failure while reading, such as a non-Integer value at index 0, is swallowed:
            // fields read before it keep their new values and the rest keep their defaults.
            try {
                value[0] = ((Integer) ap.getParam("upload_threshold_interval", (Object) 86400000)).intValue();
                value[1] = ap.getParam("upload_threshold_record_amount", value[1]).longValue();
                value[2] = ap.getParam("upload_threshold_count_per_day", value[2]).longValue();
            } catch (Exception e) {
            }
        }

        TraceLog.info("requestUploadParams interval=" + value[0] + " amount=" + value[1] + " daycount=" + value[2]);
        return value;
    }

}
