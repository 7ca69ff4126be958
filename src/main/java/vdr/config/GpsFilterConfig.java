/*
 * Reads feature toggles and their parameters from Apollo and turns them into booleans, numbers or
 * fixed-order arrays for the location filters. Each method fetches its toggle on every call and
 * caches nothing, so a changed toggle takes effect on the next call. When a toggle is off, most
 * methods return false, null or a built-in default, while the two tunnel-location methods return
 * true. Array results are positional, so callers such as the GNSS shade identifier read them by
 * index, and any change of order here must be matched there.
 */
package vdr.config;

import apollo.core.Apollo;
import apollo.core.ApolloParams;
import apollo.core.ApolloToggle;

/**
* 基于Apollo开关的配置读取
*
*/
public class GpsFilterConfig {
	/**
	 * Shared instance created lazily by getInstance; it holds no state, so every instance reads
	 * the same toggles.
	 */
	public static GpsFilterConfig instance;

	public GpsFilterConfig() {
	}

	/**
	 * Synchronized so that concurrent first calls still create a single instance.
	 */
	public static synchronized GpsFilterConfig getInstance() {
		if (instance == null) {
			instance = new GpsFilterConfig();
		}
		return instance;
	}

	/**
	 * 返回六个配置,从左到右依次为:
	 *
	 * FILTER_COUNT_MAX: 最大过滤次数
	 *
	 * FILTER_SPEED_MAX: 过滤的速度阈值
	 *
	 * FILTER_HDOP_MAX: HDOP阈值
	 *
	 * LOC_LINE_ANGLE_CHANGED_MAX: 最大线角度差值
	 *
	 * LOC_LINE_COUNT: 最大线条数
	 *
	 * FILTER_ANGLE_MAX: 过滤的角度阈值
	 *
	 * @return 开关未开启时返回null
	 */
	public int[] getBtLocFilterParams() {

		// Returns null rather than zeros when the toggle is off, so callers can tell an unset
		// feature from a zero threshold; a missing parameter on an enabled toggle reads as 0.
		ApolloToggle toggle = Apollo.getToggle("flpsdk_filter_gps_using_bt_loc");
		if (toggle.isOn()) {
			ApolloParams ap = toggle.getParams();
			return new int[] { ap.getParam("FILTER_COUNT_MAX", 0), ap.getParam("FILTER_SPEED_MAX", 0),
					ap.getParam("FILTER_HDOP_MAX", 0), ap.getParam("LOC_LINE_ANGLE_CHANGED_MAX", 0),
					ap.getParam("LOC_LINE_COUNT", 0), ap.getParam("FILTER_ANGLE_MAX", 0) };
		}
		return null;
	}

	/**
	 * 坏GPS过滤配置
	 *
	 * @return long[] , 分别为 enable, acc_limit, mm_dist_limit
	 */
	public static long[] getBadGpsFilterParams() {
		// Defaults of 0, 75 and 100 apply when the toggle is off, so the caller always gets three
		// values.
		long[] results = new long[] { 0, 75, 100 };
		ApolloToggle toggle = Apollo.getToggle("didi_vdr_filter_bad_gps");

		if (toggle.isOn()) {
			// Parameter defaults match the array defaults, so an enabled toggle with no parameters
			// still yields {0, 75, 100}.
			results[0] = ((Integer) toggle.getParams().getParam("enable", 0));
			results[1] = ((Integer) toggle.getParams().getParam("acc_limit", 75));
			results[2] = ((Integer) toggle.getParams().getParam("mm_dist_limit", 100));
		}

		return results;
	}

	/**
	 * 是否过滤隧道内无卫星的GPS信号
	 *
	 * @return long[] , 分别为 enable, nSatNum, Snr
	 */
	public static long[] getTunnelGpsFilter() {
		// With the toggle off the satellite count and SNR limits are -1; when it is on, missing
		// parameters fall back to 3 satellites and an SNR of 20, while enable still defaults to 0.
		long[] results = new long[] { 0, -1, -1 };
		ApolloToggle toggle = Apollo.getToggle("flpsdk_filter_tunnel_gps_without_satellites");

		if (toggle.isOn()) {
			ApolloParams ap = toggle.getParams();
			results[0] = ((Integer) ap.getParam("enable", 0));
			results[1] = ((Integer) ap.getParam("nSatNum", 3));
			results[2] = (long) ((Integer) ap.getParam("Snr", 20));
		}

		return results;
	}

	public boolean isUseBluetoothAbsoluteLoc() {
		ApolloToggle toggle = Apollo.getToggle("flpsdk_use_bluetooth_absolute_loc");
		if (toggle.isOn()) {
			// Only the exact lowercase string true enables the feature; any other value, including
			// TRUE, reads as false.
			String apply_loc = toggle.getParams().getParam("apply_loc", "false");
			return apply_loc.equals("true");
		}
		return false;
	}

	public boolean isFusionStrategy() {
		ApolloToggle toggle = Apollo.getToggle("flpsdk_fusion_strategy");
		if (toggle.isOn()) {
			// Same exact-string test: the toggle must be on and apply_fusion must equal true.
			String apply_fusion = toggle.getParams().getParam("apply_fusion", "false");
			return apply_fusion.equals("true");
		}
		return false;
	}

	public boolean isUpdateTunnel() {
		ApolloToggle toggle = Apollo.getToggle("flpsdk_update_tunnel");
		if (toggle.isOn()) {
			String enable = toggle.getParams().getParam("enable", "false");
			return enable.equals("true");
		}
		return false;
	}

	public boolean isUseNewV2p(){
		ApolloToggle toggle = Apollo.getToggle("flpsdk_use_new_v2p");
		if(toggle.isOn()){
			String apply_v2p = toggle.getParams().getParam("apply_v2p", "false");
			return apply_v2p.equals("true");
		}
		return false;
	}

	public boolean isVdrStrategy() {
		// matchPhoneModel reads phone_type from this same toggle, so switching it off also empties
		// every phone model match.
		ApolloToggle toggle = Apollo.getToggle("flpsdk_vdr_strategy");
		if (toggle.isOn()) {
			String apply_vdr = toggle.getParams().getParam("apply_vdr", "false");
			return apply_vdr.equals("true");
		}
		return false;
	}

	/**
	 * 高架道路检测开关
	 */
	public boolean isElevatedRoadDetection() {
		// Depends only on the toggle state; no parameters are read.
		ApolloToggle toggle = Apollo.getToggle("vdrsdk_elevated_road_detaction");
		if (toggle.isOn()) {
			return true;
		}
		return false;
	}

	/**
	 * 蓝牙位置相对时间更新的时间间隔（毫秒），默认300
	 */
	public long getBtLocRelativeTime() {
		ApolloToggle toggle = Apollo.getToggle("flpsdk_use_bt_loc_relative_time");
		// 300 ms applies both when the toggle is off and when time_ms is missing.
		long time = 300L;

		if (toggle.isOn()) {
			ApolloParams ap = toggle.getParams();
			time = ap.getParam("time_ms", 300);
		}
		return time;
	}

	/**
	 * 返回四个配置,从左到右依次为:
	 * 
	 * normalMinInterval: 普通请求情况下，网络定位请求间隔的最小值，单位：毫秒
	 * 
	 * normalMaxInterval: 普通请求情况下，网络定位请求间隔的最大值，单位：毫秒
	 * 
	 * fusionMinInterval: 融合请求情况下，网络定位请求间隔的最小值，单位：毫秒
	 * 
	 * fusionMaxInterval: 融合请求情况下，网络定位请求间隔的最大值，单位：毫秒
	 *
	 * @return long[]
	 */
	public long[] getNlpRequestIntervals() {
		ApolloToggle toggle = Apollo.getToggle("flpsdk_nlp_request_configure");

		if (toggle.isOn()) {
			ApolloParams ap = toggle.getParams();
			// Configured values are seconds and are multiplied by 1000, so the default
			// normal_min_interval of 20 becomes 20000 ms; with the toggle off the method returns
			// null instead of these defaults.
			long[] results = {
					ap.getParam("normal_min_interval", 20L).longValue() * 1000L,
					ap.getParam("normal_max_interval", 60L).longValue() * 1000L,
					ap.getParam("fusion_min_interval", 10L).longValue() * 1000L,
					ap.getParam("fusion_max_interval", 30L).longValue() * 1000L};
			{
				return results;
			}
		}
		return null;
	}

	/**
	 * 是否启用新的bad gps处理方式
	 * @return 是否启用新的bad gps处理方式
	 */
	public boolean isNewBadGpsEnabled() {
		ApolloToggle toggle = Apollo.getToggle("flp_sdk_new_bad_gps");
		if (toggle.isOn()) {
			// Unlike the other string switches the parameter defaults to true, so turning the
			// toggle on without an enable parameter enables the new handling.
			String enable = toggle.getParams().getParam("enable", "true");
			return enable.equals("true");
		}
		return false;
	}

	public int[] getShadeIdentifyParams() {
		ApolloToggle toggle = Apollo.getToggle("flpsdk_gnss_shade_identify");
		if (toggle.isOn()) {
			ApolloParams ap = toggle.getParams();
			// The order here is the index contract read by the GNSS shade identifier constructor:
			// enable, identify time in seconds, info valid time in seconds, absolute threshold,
			// relative threshold, line angle, change interval.
			return new int[]{
					ap.getParam("enable", 0),
					ap.getParam("identify_time", 30),
					ap.getParam("gnss_info_valid_time", 2),
					ap.getParam("gnss_absolute_threshold_value", 5),
					ap.getParam("gnss_relative_threshold_value", 4),
					ap.getParam("gnss_relative_line_angle", 10),
					ap.getParam("gnss_relative_change_interval", 1)
			};
		}
		return null;
	}

	/**
	 * 是否开启测试用的传感器轨迹
	 */
	public boolean isSensorTraceForTest() {
		ApolloToggle toggle = Apollo.getToggle("flpsdk_sensor_trace_for_test");
		if (toggle.isOn()) {
			return true;
		}
		return false;
	}

	public long getVdrSensorSampleTime() {
		ApolloToggle toggle = Apollo.getToggle("VDR_SENSOR_SAMPLE");
		if (toggle.isOn()) {
			ApolloParams ap = toggle.getParams();
			// Returns 0 when the toggle is off and 7200 when it is on without sample_time.
			return ap.getParam("sample_time", 7200L);
		}
		return 0L;
	}

	/**
	 * 是否上报蓝牙数据用于统计
	 */
	public boolean isUploadBluetoothLocForStatistics() {
		ApolloToggle toggle = Apollo.getToggle("flpsdk_upload_bluetooth_location_4_statistics");
		if (toggle.isOn()) {
			return true;
		}
		return false;
	}

	/**
	 * 是否使用出隧道时的位置
	 */
	public boolean isUseLocExitingTunnel() {
		ApolloToggle toggle =Apollo.getToggle("locsdk_start_bluetooth_transfer");
		if (toggle.isOn()) {
			// Defaults to true when the toggle is off or the parameter is missing, so this
			// location is used unless the parameter holds something other than true.
			String isUseLocExitingTunnel = toggle.getParams().getParam("flp_use_loc_exiting_tunnel", "true");
			return isUseLocExitingTunnel.equals("true");
		}
		return true;
	}

	/**
	 * 是否使用隧道内的位置
	 */
	public boolean isUseLocInTunnel() {
		ApolloToggle toggle =Apollo.getToggle("locsdk_start_bluetooth_transfer");
		if (toggle.isOn()) {
			// Shares its toggle with isUseLocExitingTunnel but reads its own parameter, so the two
			// can be switched independently.
			String isUseLocInTunnel = toggle.getParams().getParam("flp_use_loc_in_tunnel", "true");
			return isUseLocInTunnel.equals("true");
		}
		return true;
	}

	/**
	 * 根据手机型号匹配VDR config
	 * ALL_PHONE: 所有手机
	 * NEXUS_ALL: nexus手机
	 * HUAWEI_ALL: 华为手机
	 * XIAOMI_ALL: 小米手机
	 * OPPO_ALL: OPPO手机
	 * VIVO_ALL: vivo所有型号手机
	 * NEXUS_6P: nexus6P手机
	 * P9: 华为p9
	 * P10: 华为p10
	 * MINOTE: 小米note
	 * MI_6: 小米6
	 * OPPO_R9: 欧珀r9
	 * @param brandMdl 手机厂商brand + 手机型号model
	 * @return flp config内部版本号
	 */
	public String matchPhoneModel(String brandMdl) {
		// brandMdl must not be null; upper-casing makes the brand and model substring tests
		// case-insensitive.
		String brandMdlUp = brandMdl.toUpperCase();
		// version first holds the phone_type list and is then overwritten with the result, so with
		// the toggle off every branch below returns an empty string.
		String version = "";

		ApolloToggle toggle = Apollo.getToggle("flpsdk_vdr_strategy");
		if (toggle.isOn()) {
			ApolloParams ap = toggle.getParams();
			version = ap.getParam("phone_type", "");
		}

		// All matches are substring tests, so ALL_PHONE anywhere in phone_type enables every
		// brand, and the first brand whose substring appears in the input decides the branch.
		boolean isAll = version.indexOf("ALL_PHONE") >= 0;
		// nexus
		if (brandMdlUp.indexOf("NEXUS") >= 0) {
			// Each brand branch returns one result string whichever of its models matched; the
			// model checks only decide which extra phone_type token can enable it. For example,
			// phone_type holding just this brand's _ALL token enables every model of the brand,
			// while a model token enables only that model.
			boolean isNexusAll = version.indexOf("NEXUS_ALL") >= 0;
			// 6p
			if (brandMdlUp.indexOf("NEXUS 6P") >= 0) {
				if (isAll || isNexusAll || version.indexOf("NEXUS_6P") >= 0) {
					version =  "NEXUS_6P";
				} else {
					version =  "";
				}
			} else {
				if (isAll || isNexusAll) {
					version =  "NEXUS_6P";
				} else {
					version =  "";
				}
			}
		}
		// huawei
		else if (brandMdlUp.indexOf("HUAWEI") >= 0) {
			boolean isHuaweiAll = version.indexOf("HUAWEI_ALL") >= 0;
			// p9
			if (brandMdlUp.indexOf("EVA") >= 0) {
				if (isAll || isHuaweiAll || version.indexOf("P9") >= 0) {
					version =  "P9";
				} else {
					version =  "";
				}
			}
			// p10
			else if (brandMdlUp.indexOf("VTR") >= 0) {
				if (isAll || isHuaweiAll || version.indexOf("P10") >= 0) {
					version =  "P9";
				} else {
					version =  "";
				}
			} else {
				if (isAll || isHuaweiAll) {
					version =  "P9";
				} else {
					version =  "";
				}
			}
		}
		// xiaomi
		else if (brandMdlUp.indexOf("XIAOMI") >= 0) {
			boolean isXiaomiAll = version.indexOf("XIAOMI_ALL") >= 0;
			// note
			if (brandMdlUp.indexOf("MI NOTE") >= 0) {
				if (isAll || isXiaomiAll || version.indexOf("MINOTE") >= 0) {
					version =  "MINOTE";
				} else {
					version =  "";
				}
			}
			// mi 6
			else if (brandMdlUp.indexOf("MI 6") >= 0) {
				if (isAll || isXiaomiAll || version.indexOf("MI_6") >= 0) {
					version =  "MINOTE";
				} else {
					version =  "";
				}
			} else {
				if (isAll || isXiaomiAll) {
					version =  "MINOTE";
				} else {
					version =  "";
				}
			}
		}
		// oppo
		else if (brandMdlUp.indexOf("OPPO") >= 0) {
			boolean isOppoAll = version.indexOf("OPPO_ALL") >= 0;
			if (brandMdlUp.indexOf("OPPO R9") >= 0) {
				if (isAll || isOppoAll || version.indexOf("OPPO_R9") >= 0) {
					version = "OPPO_R9M";
				} else {
					version = "";
				}
			} else {
				if (isAll || isOppoAll) {
					version = "OPPO_R9M";
				} else {
					version = "";
				}
			}
		}
		// vivo所有型号手机
		else if (brandMdlUp.indexOf("VIVO") >= 0) {
			boolean isVivoAll = version.indexOf("VIVO_ALL") >= 0;
			if (isAll || isVivoAll) {
				version = "DEFAULT";
			} else {
				version = "";
			}
		}
		else if (isAll) {
			version = "DEFAULT";
		} else {
			version = "";
		}

		return version;
	}
}
