/*
 * Reads remotely configured toggles and returns their parameters, falling back to built-in values
 * when a toggle is not allowed. Methods that return arrays pack several parameters by position, so
 * callers must index them in the order each method fills them. Several readers also write a line
 * through DebugLogger.
 */
package app.vdr.sensor;

import apollo.core.Apollo;
import apollo.core.ApolloToggle;

import java.util.HashMap;

public class VdrConfig {

    /**
     * Holds the toggle most recently fetched by getTrackEventSample and is reassigned on every
     * call.
     */
    public static ApolloToggle trackSampleConfig = null;
    /**
     * Remembers the first sample value logged for each event id, so later values for the same id
     * are returned but not logged again.
     */
    public static HashMap<String, Long> loggedEventIds = new HashMap<>();

    /**
     * Returns [enable, acc_limit, mm_dist_limit]; {0, 75, 100} applies when the toggle is off and
     * also as the per-parameter default, and Integer parameters are widened to long.
     */
    public static long[] getBadGpsFilterConfig() {
        long[] info = new long[]{0, 75, 100};
        ApolloToggle toggle = Apollo.getToggle("didi_vdr_filter_bad_gps");
        if (toggle.allow()) {
            info[0] = (Integer) toggle.getExperiment().getParam("enable", 0);
            info[1] = (Integer) toggle.getExperiment().getParam("acc_limit", 75);
            info[2] = (Integer) toggle.getExperiment().getParam("mm_dist_limit", 100);
        }
        return info;
    }

    /**
     * Returns [gps_acc_limit, gyro_time_limit]; it gives {-1, -1} only when the toggle is off,
     * while an allowed toggle without these parameters yields 12 and 6000.
     */
    public static long[] getPhoneModelLimits() {
        long[] limits = new long[]{-1, -1};
        ApolloToggle toggle = Apollo.getToggle("didivdr_phone_model_customization");
        if (toggle.allow()) {
            limits[0] = (Integer) toggle.getExperiment().getParam("gps_acc_limit", 12);
            limits[1] = (Integer) toggle.getExperiment().getParam("gyro_time_limit", 6000);
        }
        return limits;
    }

    /**
     * Returns -1 when the toggle is off or the parameter is absent; VdrSensorManager captures the
     * result once when it loads, and a value of zero or less disables throttling in
     * SensorEventHandler.
     */
    public static long getSensorMinFrequency() {
        long frequency = -1;
        ApolloToggle apolloToggle = Apollo.getToggle("vdrsdk_sensor_frequency");
        if (apolloToggle.allow()) {
            frequency = apolloToggle.getExperiment().getParam("min_frequency_us", (long) (-1));
        }
        DebugLogger.getInstance().log(String.format("vdrsdk_sensor_frequency min_frequency_us:" + frequency));
        return frequency;
    }

    /**
     * @return String 返回的版本，比如：a_model
     * 如果开启了 Apollo 配置，则获取设置的版本，没有配置任何版本时为默认值 a_model；未开启配置时也返回 a_model。
     */
    public static String getTcnModelVersion() {
        String modelVersion = "a_model";
        ApolloToggle apolloToggle = Apollo.getToggle("vdrsdk_tcn_ab_model");
        if (apolloToggle.allow()) {
            modelVersion = apolloToggle.getExperiment().getParam("model_version", "a_model");
            DebugLogger.getInstance().log(String.format("vdrsdk tcn new model: %s", modelVersion));
        } else {
            DebugLogger.getInstance().log(String.format("vdrsdk tcn old model"));
        }
        return modelVersion;
    }

    /**
     * Returns [enable, ifx_verify], with both elements 0 when the toggle is off or the parameter
     * is absent.
     */
    public static long[] getTcnEnableConfig() {
        ApolloToggle toggle = Apollo.getToggle("vdrsdk_enable_tcn");
        long[] enables = new long[]{0, 0};
        if (toggle.allow()) {
            enables[0] = (int) toggle.getExperiment().getParam("enable", 0);
            enables[1] = (int) toggle.getExperiment().getParam("ifx_verify", 0);
        }
        return enables;
    }

    /**
     * Same layout and defaults as getTcnEnableConfig, read from a separate toggle.
     */
    public static long[] getTcnV2EnableConfig() {
        ApolloToggle toggle = Apollo.getToggle("vdrsdk_enable_tcn_v2");
        long[] enables = new long[]{0, 0};
        if (toggle.allow()) {
            enables[0] = (int) toggle.getExperiment().getParam("enable", 0);
            enables[1] = (int) toggle.getExperiment().getParam("ifx_verify", 0);
        }
        return enables;
    }

    /**
     * Logs the selected version only when the toggle is allowed.
     */
    public static String getTcnVersionSelector() {
        String tcnVersion = "";
        ApolloToggle toggle = Apollo.getToggle("vdrsdk_tcn_version_selector");
        if (toggle.allow()) {
            tcnVersion = (String) toggle.getExperiment().getParam("version", "");
            DebugLogger.getInstance().log(String.format("vdrsdk apollo tcn version: %s", tcnVersion));
        }
        return tcnVersion;
    }

    /**
     * A null id returns -1 without reading the toggle; otherwise the parameter named by the id is
     * used, defaulting to 100, so an id configured as 10 returns 10.
     */
    public static long getTrackEventSample(String eventId) {
        if (eventId == null) {
            return -1;
        }

        long sample = 100;
        trackSampleConfig = Apollo.getToggle("vdrsdk_track_event_sample");
        if (trackSampleConfig.allow()) {
            sample = (int) trackSampleConfig.getExperiment().getParam(eventId, 100);
        }

        if (!loggedEventIds.containsKey(eventId)) {
            loggedEventIds.put(eventId, sample);
            DebugLogger.getInstance().log(String.format("event id: %s, sample:%d", eventId, sample));
        }
        return sample;
    }
}
