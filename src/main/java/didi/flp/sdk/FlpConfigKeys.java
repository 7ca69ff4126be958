/*
 * Constant table for the SDK: configuration key strings, model file names, byte and int codes, and
 * default intervals. The string constants fall into groups by prefix: upper-case filter keys,
 * flpsdk_/vdrsdk_/locsdk_ switches, didi_ per-location values, gnss_ thresholds and short lon/lat
 * style field names. The byte TYPE_* codes follow the same numbering VdrLocation.getSourceName
 * decodes, where 1 is gps and 4 is inertial. Most members are final, but the four *_INTERVAL_*_MS
 * fields are plain static fields. Any code can reassign them, and every later reader sees the new
 * value.
 */
package didi.flp.sdk;

public class FlpConfigKeys {
    /**
     * Upper-case keys for filter limits by count, speed, HDOP and angle; this class holds no
     * default values for them.
     */
    public static final String FILTER_COUNT_MAX_KEY = "FILTER_COUNT_MAX";
    public static final String FILTER_SPEED_MAX_KEY = "FILTER_SPEED_MAX";
    public static final String FILTER_HDOP_MAX_KEY = "FILTER_HDOP_MAX";
    public static final String FILTER_ANGLE_MAX_KEY = "FILTER_ANGLE_MAX";
    /**
     * These are file names, not keys: the four model files are named exactly like this, version
     * suffix included, so a renamed file is no longer matched.
     */
    public static final String GPS_QUALITY_MODEL_FILE = "gps_quality_flp4.model";
    public static final String OBS_MODEL_FILE = "obs_flp4.model";
    public static final String RANK_LINK_MODEL_FILE = "rank_link_v5.model";
    public static final String RECALL_LINK_MODEL_FILE = "recall_link_v4.model";
    /**
     * Keys for a location line's point count and its largest allowed angle change.
     */
    public static final String LOC_LINE_COUNT_KEY = "LOC_LINE_COUNT";
    public static final String LOC_LINE_ANGLE_CHANGED_MAX_KEY = "LOC_LINE_ANGLE_CHANGED_MAX";


    /**
     * Three switches, one for each direction source that fusion can be turned off by: GPS bearing,
     * VDR angle and link direction.
     */
    public static final String NO_FUSION_BY_GPS_BEARING_KEY = "no_fusion_by_gps_bearing";
    public static final String NO_FUSION_BY_VDR_ANGLE_KEY = "no_fusion_by_vdr_angle";
    public static final String NO_FUSION_BY_LINK_DIRECTION_KEY = "no_fusion_by_link_direction";

    /**
     * The didi_ keys name values attached to a single location; their names parallel the
     * gpsSource, hdop, gpsSignal and fixSatellites fields of FusionFlags.
     */
    public static final String BT_LOC_SOURCE_KEY = "didi_bt_loc_source";
    public static final String BT_LOC_ELAPSED_REALTIME_KEY = "didi_bt_loc_elapsed_realtime";
    public static final String GPS_SOURCE_KEY = "didi_gps_source";
    public static final String VDR_FILTER_BAD_GPS_KEY = "didi_vdr_filter_bad_gps";
    public static final String NMEA_GGA_HDOP_KEY = "didi_nmea_gga_hdop";
    public static final String SIGNAL_LEVEL_KEY = "didi_signal_level";
    public static final String FIX_SATELLITE_NUM_KEY = "didi_fix_satellite_num";
    /**
     * Feature switches are spelled exactly as written, including vdrsdk_elevated_road_detaction,
     * so lookups must go through these constants rather than retyped text.
     */
    public static final String USE_FUSION_LOC_KEY = "flpsdk_use_fusion_loc";
    public static final String USE_NEW_V2P_KEY = "flpsdk_use_new_v2p";
    public static final String ELEVATED_ROAD_DETECTION_KEY = "vdrsdk_elevated_road_detaction";
    public static final String READ_FISHBONE_KEY = "flpsdk_read_fishbone";
    public static final String USE_BLUETOOTH_ABSOLUTE_LOC_KEY = "flpsdk_use_bluetooth_absolute_loc";
    public static final String USE_BT_LOC_RELATIVE_TIME_KEY = "flpsdk_use_bt_loc_relative_time";
    public static final String UPLOAD_BLUETOOTH_LOCATION_KEY = "flpsdk_upload_bluetooth_location_4_statistics";
    public static final String GNSS_SHADE_IDENTIFY_KEY = "flpsdk_gnss_shade_identify";
    public static final String SENSOR_TRACE_FOR_TEST_KEY = "flpsdk_sensor_trace_for_test";
    public static final String FILTER_TUNNEL_GPS_NO_SATELLITES_KEY = "flpsdk_filter_tunnel_gps_without_satellites";

    /**
     * GNSS shade thresholds: a relative value, an absolute value, a line angle and a change
     * interval.
     */
    public static final String GNSS_RELATIVE_THRESHOLD_KEY = "gnss_relative_threshold_value";
    public static final String GNSS_ABSOLUTE_THRESHOLD_KEY = "gnss_absolute_threshold_value";
    public static final String GNSS_RELATIVE_LINE_ANGLE_KEY = "gnss_relative_line_angle";
    public static final String GNSS_RELATIVE_CHANGE_INTERVAL_KEY = "gnss_relative_change_interval";

    public static final String GNSS_INFO_VALID_TIME_KEY = "gnss_info_valid_time";
    public static final String IDENTIFY_TIME_KEY = "identify_time";

    public static final String VDR_STRATEGY_KEY = "flpsdk_vdr_strategy";
    public static final String UPDATE_GPS_ERROR_KEY = "flp_update_gps_error";
    public static final String VDR_LOC_INVALID_KEY = "vdr_loc_invalid";
    public static final String VDR_LOC_ERROR_KEY = "vdr_loc_error";

    public static final String NLP_REQUEST_CONFIGURE_KEY = "flpsdk_nlp_request_configure";
    public static final String FUSION_STRATEGY_KEY = "flpsdk_fusion_strategy";
    public static final String FILTER_GPS_USING_BT_LOC_KEY = "flpsdk_filter_gps_using_bt_loc";
    public static final String REQUEST_APOLLO_AB_KEY = "flpsdk_request_apollo_ab";
    public static final String NEW_BAD_GPS_KEY = "flp_sdk_new_bad_gps";
    public static final String START_BLUETOOTH_TRANSFER_KEY = "locsdk_start_bluetooth_transfer";
    public static final String UPDATE_TUNNEL_KEY = "flpsdk_update_tunnel";
    public static final String USE_LOC_EXITING_TUNNEL_KEY = "flp_use_loc_exiting_tunnel";
    public static final String USE_LOC_IN_TUNNEL_KEY = "flp_use_loc_in_tunnel";

    /**
     * The apply_* keys switch individual stages by name: loc, fusion, v2p and vdr.
     */
    public static final String APPLY_LOC_KEY = "apply_loc";
    public static final String APPLY_FUSION_KEY = "apply_fusion";
    public static final String APPLY_V2P_KEY = "apply_v2p";
    public static final String APPLY_VDR_KEY = "apply_vdr";

    /**
     * Minimum and maximum intervals for the normal and fusion cases; the *_INTERVAL_*_MS fields
     * further down hold defaults in milliseconds.
     */
    public static final String NORMAL_MIN_INTERVAL_KEY = "normal_min_interval";
    public static final String NORMAL_MAX_INTERVAL_KEY = "normal_max_interval";
    public static final String FUSION_MIN_INTERVAL_KEY = "fusion_min_interval";
    public static final String FUSION_MAX_INTERVAL_KEY = "fusion_max_interval";

    /**
     * Short field names for a location record; the capital S in Snr and the n prefix in nSatNum
     * are part of the key and must match exactly.
     */
    public static final String LON_KEY = "lon";
    public static final String LAT_KEY = "lat";
    public static final String ACY_KEY = "acy";
    public static final String DIR_KEY = "dir";
    public static final String SPEED_KEY = "spd";
    public static final String TS_KEY = "ts";
    public static final String SATELLITE_QUALITY_KEY = "quality";
    public static final String SNR_KEY = "Snr";
    public static final String SAT_NUM_KEY = "nSatNum";
    public static final String FUSED_KEY = "fused";
    /**
     * The same string VdrLocation.toLocation passes to its Location constructor and getSourceName
     * returns for source type 1.
     */
    public static final String GPS_PROVIDER = "gps";
    public static final String PHONE_TYPE_KEY = "phone_type";

    public static final String VDR_SENSOR_SAMPLE_KEY = "VDR_SENSOR_SAMPLE";
    public static final String SAMPLE_TIME_KEY = "sample_time";
    public static final String TIME_MS_KEY = "time_ms";
    public static final String MM_DIST_LIMIT_KEY = "mm_dist_limit";
    public static final String ACC_LIMIT_KEY = "acc_limit";

    /**
     * All five ENABLE_KEY* constants hold the same string "enable", so they are equal and select
     * the same map entry.
     */
    public static final String ENABLE_KEY = "enable";
    public static final String ENABLE_KEY_ALT = "enable";
    public static final String ENABLE_KEY_ALT2 = "enable";
    public static final String ENABLE_KEY_ALT3 = "enable";
    public static final String ENABLE_KEY_ALT4 = "enable";
    public static final boolean DEFAULT_FLAG = true;

    public static final String VDR_B_KEY = "vdr_b";
    public static final String VDR_B_CONF_KEY = "vdr_b_conf";
    public static final String VDR_STATIC_KEY = "vdr_static";

    public static final String COMMA = ",";
    public static final String JSON_OPEN_BRACE = "{";
    public static final String JSON_CLOSE_BRACE = "}";
    public static final String JSON_OPEN_BRACKET = "[";
    public static final String JSON_CLOSE_BRACKET = "]";
    public static final String JSON_COLON = ":";
    public static final String STG_KEY = "stg";

    /**
     * Byte location-type codes: -1 is unknown, 0 is none, then 1 to 4; VdrLocation.getSourceName
     * names 1 gps, 4 inertial and every other value vdr.
     */
    public static final byte TYPE_UNKNOWN = (byte)-1;
    public static final byte TYPE_NONE = (byte) 0;
    public static final byte TYPE_GPS = (byte) 1;
    public static final byte TYPE_NETWORK = (byte) 2;
    public static final byte TYPE_VDR = (byte) 3;
    public static final byte TYPE_INERTIAL = (byte) 4;

    public static final int RESULT_OK = 0;

    public static final int CODE_11 = 11;
    public static final int CODE_12 = 12;

    /**
     * These are milliseconds and not final: 20 * 1000 = 20000 for the normal default and 60 * 1000
     * = 60000 for fusion.
     */
    public static long NORMAL_INTERVAL_DEFAULT_MS = 20 * 1000;
    public static long NORMAL_INTERVAL_SHORT_MS = 10 * 1000;
    public static long FUSION_INTERVAL_DEFAULT_MS = 60 * 1000;
    public static long FUSION_INTERVAL_SHORT_MS = 30 * 1000;

    /**
     * Unlike the *_MS fields, these hold the bare numbers in their names (15, 20, 10, 30, 60,
     * 120), so a caller that needs milliseconds must multiply by 1000. Each _ALT variant equals
     * its plain twin.
     */
    public static final long INTERVAL_15S = 15;
    public static final long INTERVAL_20S = 20;
    public static final long INTERVAL_10S = 10;
    public static final long INTERVAL_30S = 30;
    public static final long INTERVAL_60S = 60;
    public static final long INTERVAL_20S_ALT = 20;
    public static final long INTERVAL_10S_ALT = 10;
    public static final long INTERVAL_60S_ALT = 60;
    public static final long INTERVAL_120S = 120;

    /**
     * Named in milliseconds, unlike the INTERVAL_*S values above.
     */
    public static final long INTERVAL_150MS = 150;

    /**
     * The products evaluate to 7200 and 50400 seconds, while the TIMEOUT_* values are
     * milliseconds: 10000 is ten seconds and 90000 is ninety.
     */
    public static final long TWO_HOURS_SECONDS = 2 * 3600;
    public static final long FOURTEEN_HOURS_SECONDS = 14 * 3600;
    public static final long TIMEOUT_10000MS = 10000;
    public static final long TIMEOUT_10000MS_ALT = 10000;
    public static final long TIMEOUT_90000MS = 90000;

    public static final int MODE_0 = 0;
    public static final int MODE_1 = 1;
    public static final int MODE_2 = 2;
    public static final int MODE_3 = 3;
    public static final int MODE_4 = 4;
    public static final int MODE_5 = 5;
    public static final int MODE_6 = 6;
    public static final int MODE_7 = 7;
    public static final int MODE_8 = 8;
    public static final int MODE_11 = 11;
    public static final int MODE_12 = 12;
    public static final int MODE_13 = 13;
    public static final int MODE_14 = 14;
    public static final int MODE_15 = 15;
    public static final int MODE_16 = 16;

    public static final int STATE_0 = 0;
    public static final int STATE_1 = 1;
    public static final int STATE_2 = 2;
    public static final int STATE_3 = 3;
    public static final int STATE_4 = 4;

    public static final int LEVEL_0 = 0;
    public static final int LEVEL_1 = 1;

    /**
     * These use a different numbering from TYPE_*: VDR is 2 here but 3 there, and GPS is 5 here
     * but 1 there, so values from the two sets can't be compared directly.
     */
    public static final int SOURCE_TYPE_VDR = 2;
    public static final int SOURCE_TYPE_GPS = 5;

    public static final boolean DEBUG_ENABLED = false;
}
