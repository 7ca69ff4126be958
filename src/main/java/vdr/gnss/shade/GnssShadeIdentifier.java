/*
 * Detects whether satellites on one side of the planned road direction are shaded, by comparing
 * the average signal strength of satellites used in the fix on either side. A caller opens a
 * detection window with markShadeTime and supplies the map-matched link with setLinkInfo;
 * onGpsStatus then turns each new GPS status into a snapshot, stores per-side SNR averages on it
 * and appends it to the shared GnssStatusCache. identify reads that cache and either flags the
 * weaker side from the newest snapshot alone or looks for a steady SNR drop over recent snapshots
 * whose direction stayed close. All settings are read once from GpsFilterConfig when the singleton
 * is built.
 */
package vdr.gnss.shade;

import android.location.GpsStatus;
import android.os.SystemClock;

import com.didi.vdr.entity.VDRLinkInfo;

import vdr.config.FlpLogger;
import vdr.config.GeoMath;
import vdr.config.GpsFilterConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * GNSS遮挡识别器
 */
public class GnssShadeIdentifier {
    /**
     * Set only when the config enable value is exactly 1; while false, onGpsStatus ignores input
     * and identify returns null.
     */
    public boolean enabled = false;
    /**
     * Length in ms of the window after markShadeTime in which snapshots get side averages and
     * identify answers.
     */
    public long mShadeIdentifyTime = 30 * 1000;
    /**
     * Maximum age in ms of the newest cached snapshot for identify to use it.
     */
    public long mGnssInfoValidTime = 2 * 1000;
    /**
     * Minimum SNR gap between the two sides of the newest snapshot that flags the weaker side at
     * once.
     */
    public int mGnssAbsoluteThresholdValue = 5;
    /**
     * Minimum drop from peak to latest SNR for computeShadeTag to report a trend as shaded.
     */
    public int mGnssRelativeThresholdValue = 4;
    /**
     * Largest direction difference, by GeoMath.angleDiff, between neighbouring snapshots that
     * identify still treats as one trend.
     */
    public int mGnssRelativeChangeIntervalValid = 10;
    public int mGnssRelativeLineAngle = 1;  //递增时下一个和上一个的最大差值
    /**
     * Time of the last accepted status, used to drop repeated calls for the same fix time.
     */
    public long mLastGpsTime = 0;
    public long mLastShadeTime = 0;  //最近一次标记遮挡识别的时间
    public VDRLinkInfo linkInfo = null;  //MM信息

    public static GnssShadeIdentifier getInstance() {
        return GnssShadeIdentifier.ShadeIdentifierHolder.getInstance();
    }

    public GnssShadeIdentifier() {
        int[] values = GpsFilterConfig.getInstance().getShadeIdentifyParams();
        if (values != null) {
            this.enabled = values[0] == 1 ? true : false;
            // Seconds become ms, so identify_time 30 gives a 30000 ms window.
            this.mShadeIdentifyTime = values[1] * 1000L;// 配置单位为秒
            this.mGnssInfoValidTime = values[2] * 1000L;
            this.mGnssAbsoluteThresholdValue = values[3];
            this.mGnssRelativeThresholdValue = values[4];
            this.mGnssRelativeChangeIntervalValid = values[5];
            this.mGnssRelativeLineAngle = values[6];
            if (values[1] > 0) {
                // The cache size is set to the window length in seconds, e.g. 30 snapshots; a
                // non-positive value leaves the cache at its default size.
                GnssStatusCache.getInstance().setMaxSize(values[1]);
            }
        }
        FlpLogger.log("gnss shade identify config: enable = " + this.enabled + ";mShadeIdentifyTime = "
                + this.mShadeIdentifyTime + ";mGnssInfoValidTime = " + this.mGnssInfoValidTime + ";mGnssAbsoluteThresholdValue = "
                + this.mGnssAbsoluteThresholdValue + ";mGnssRelativeThresholdValue = " + this.mGnssRelativeThresholdValue
                + ";mGnssRelativeLineAngle = " + this.mGnssRelativeLineAngle + ";mGnssRelativeChangeIntervalValid = " + this
                .mGnssRelativeChangeIntervalValid + ";");
    }

    public void onGpsStatus(GpsStatus gpsStatus, long gpsTime) {
        if (!this.enabled) {
            return;
        }

        if (this.mLastGpsTime == gpsTime) {
            return;
        }

        // gpsTime becomes the snapshot timestamp that identify compares with
        // SystemClock.elapsedRealtime, so it has to be on that clock.
        GnssStatusInfo statusInfo = new GnssStatusInfo(gpsStatus, gpsTime);
        if (this.enabled &&
                SystemClock.elapsedRealtime() - mLastShadeTime <= mShadeIdentifyTime) {
            // Outside the window or without a planned link the snapshot is still cached but keeps
            // -1 direction and averages, which makes identify reject or stop at it.
            if (linkInfo != null && linkInfo.mPlanLinkID > 0L) {
                // 使用MM规划方向作为区分左右卫星的基准方向
                float vdrMmLineAngle = linkInfo.mPlanDirection;
                // If the direction falls outside (0, 360] the base stays -1; averages are still
                // computed, but identify rejects the snapshot because of the negative base.
                if (vdrMmLineAngle > 0.0F && vdrMmLineAngle <= 360F) {
                    statusInfo.setShadeIdentifyBaseDirection(vdrMmLineAngle);
                }
                computeSnrAverages(statusInfo);

            }
        }
        GnssStatusCache.getInstance().add(statusInfo);
        this.mLastGpsTime = gpsTime;
    }

    /**
     * Splits used-in-fix satellites into the half-circle on each side of the base direction and
     * keeps a running mean of SNR per side; satellites not used in the fix are ignored.
     */
    private void computeSnrAverages(GnssStatusInfo statusInfo) {
        float mainDirection = statusInfo.getShadeIdentifyBaseDirection();
        double reverseDirection = GeoMath.addAngle(mainDirection, 180.0);
        float snrLeft = 0.0F;
        float snrRight = 0.0F;
        int countLeft = 0;
        int countRight = 0;
        List<GnssStatusInfo.GnssSatelliteInfo> satellites = statusInfo.getSatellites();
        for (int i = 0; i < satellites.size(); ++i) {
            GnssStatusInfo.GnssSatelliteInfo satellite = satellites.get(i);
            float azimuth = satellite.getAzimuth();  //卫星方位角
            boolean usedInFix = satellite.isUsedInFix();  //是否参与定位
            float snr = satellite.getSnr();  //信噪比
            // 分别累计两侧参与定位卫星的平均信噪比
            if (reverseDirection < mainDirection) {
                if (azimuth <= mainDirection && azimuth > reverseDirection) {  //卫星方位角在反向角和基准角之间
                    if (usedInFix) {
                        if (countRight != 0) {
                            // Running mean: with 30 already averaged over one satellite, a new 40
                            // gives (30*1+40)/2 = 35.
                            snr = (snrRight * countRight + snr) / (countRight + 1);
                        }

                        ++countRight;
                        snrRight = snr;
                    }
                } else if (usedInFix) {
                    if (countLeft != 0) {
                        snr = (snrLeft * countLeft + snr) / (countLeft + 1);
                    }

                    ++countLeft;
                    snrLeft = snr;
                }
            } else {
                if (azimuth >= mainDirection && azimuth <= reverseDirection) { //卫星方位角在基准角和反向角之间
                    if (usedInFix) {
                        if (countLeft != 0) {
                            snr = (snrLeft * countLeft + snr) / (countLeft + 1);
                        }

                        ++countLeft;
                        snrLeft = snr;
                    }
                } else if (usedInFix) {
                    if (countRight != 0) {
                        snr = (snrRight * countRight + snr) / (countRight + 1);
                    }

                    ++countRight;
                    snrRight = snr;
                }
            }
        }

        // A side with no used-in-fix satellites keeps 0, which identify accepts as valid since it
        // only rejects negative values.
        statusInfo.setAnticlockwiseSnrAvg(snrRight);
        statusInfo.setClockwiseSnrAvg(snrLeft);
    }

    /**
     * Returns null when disabled, outside the window, without a valid planned link, with an empty
     * cache, or when the newest snapshot is stale or lacks averages; otherwise a result whose tags
     * are -1, 0 or 1.
     */
    public ShadeIdentifyResult identify() {
        if (!this.enabled) {
            return null;
        } else if (SystemClock.elapsedRealtime() - this.mLastShadeTime > this.mShadeIdentifyTime) {
            return null;
        } else if (this.linkInfo == null || this.linkInfo.mPlanLinkID <= 0L || this.linkInfo.mPlanDirection < 0.0F || this.linkInfo.mPlanDirection > 360.0F) {
            FlpLogger.log("GNSS:" + (this.linkInfo == null ? "MM is null" : "MM is unvalid"));
            return null;
        } else {
            List<GnssStatusInfo> statuses = GnssStatusCache.getInstance().getStatuses();
            if (statuses != null && !statuses.isEmpty()) {
                GnssStatusInfo statusInfo = statuses.get(statuses.size() - 1);
                if (SystemClock.elapsedRealtime() - statusInfo.getTimestamp() > this.mGnssInfoValidTime) {
                    FlpLogger.log("GNSS last data is unvalid");
                    return null;
                } else if (statusInfo.getShadeIdentifyBaseDirection() < 0.0F || statusInfo.getAnticlockwiseSnrAvg() < 0.0F || statusInfo.getClockwiseSnrAvg() < 0.0F) {
                    FlpLogger.log("GNSS identify data is unvalid");
                    return null;
                } else {
                    ShadeIdentifyResult result = new ShadeIdentifyResult();
                    result.setAnticlockwiseSnrAvg(statusInfo.getAnticlockwiseSnrAvg());
                    result.setClockwiseSnrAvg(statusInfo.getClockwiseSnrAvg());
                    result.setBaseDirection(statusInfo.getShadeIdentifyBaseDirection());
                    // Absolute test on the newest snapshot: with threshold 5, anticlockwise 38 and
                    // clockwise 30, the gap of 8 flags the clockwise side as shaded and leaves the
                    // other tag at -1.
                    if (Math.abs(result.getAnticlockwiseSnrAvg() - result.getClockwiseSnrAvg()) >= this.mGnssAbsoluteThresholdValue) {
                        if (result.getAnticlockwiseSnrAvg() > result.getClockwiseSnrAvg()) {
                            result.setClockwiseShadeTag(1);
                        } else {
                            result.setAnticlockwiseShadeTag(1);
                        }

                        return result;
                    } else {
                        List<Float> baseDirectionList = new ArrayList();
                        List<Float> clockwiseSnrList = new ArrayList();
                        List<Float> anticlockwiseSnrList = new ArrayList();

                        // Walks from newest to oldest, inserting at the front so the lists end in
                        // time order, and stops at the first snapshot with a negative value or
                        // whose direction differs from the next newer kept one by more than
                        // mGnssRelativeChangeIntervalValid.
                        for (int i = statuses.size() - 1; i >= 0; --i) {
                            GnssStatusInfo s = statuses.get(i);
                            float baseDirection = s.getShadeIdentifyBaseDirection();
                            float clockwiseSnr = s.getClockwiseSnrAvg();
                            float anticlockwiseSnr = s.getAnticlockwiseSnrAvg();
                            if (baseDirection < 0.0F || clockwiseSnr < 0.0F || anticlockwiseSnr < 0.0F) {
                                break;
                            }

                            if (!baseDirectionList.isEmpty() && GeoMath.angleDiff(baseDirection, baseDirectionList.get(0)) > this.mGnssRelativeChangeIntervalValid) {
                                break;
                            }

                            if (baseDirection >= 0.0F) {
                                baseDirectionList.add(0, baseDirection);
                                clockwiseSnrList.add(0, clockwiseSnr);
                                anticlockwiseSnrList.add(0, anticlockwiseSnr);
                            }
                        }

                        if (baseDirectionList.isEmpty()) {
                            return result;
                        } else {
                            // Each side is tagged independently from its own SNR series.
                            result.setAnticlockwiseShadeTag(computeShadeTag(anticlockwiseSnrList));
                            result.setClockwiseShadeTag(computeShadeTag(clockwiseSnrList));
                            return result;
                        }
                    }
                }
            } else {
                FlpLogger.log("GNSS Status is null");
                return null;
            }
        }
    }

    /**
     * Finds the first strict maximum among all but the last value, then returns 1 only if the
     * series from that peak to the end falls by more than mGnssRelativeThresholdValue and no
     * checked step rises by more than mGnssRelativeLineAngle; -1 for null or empty input. Example
     * with thresholds 4 and 1: [30, 34, 31, 29] peaks at 34, drops 5 to 29 and its step from 34 to
     * 31 does not rise, so it returns 1.
     */
    private int computeShadeTag(List<Float> snrList) {
        if (snrList != null && !snrList.isEmpty()) {
            float pre = snrList.get(0);
            int index = 0;
            int i;
            for (i = 1; i < snrList.size() - 1; ++i) {
                if (snrList.get(i) > pre) {
                    pre = snrList.get(i);
                    index = i;
                }
            }

            List<Float> subList = snrList.subList(index, snrList.size());
            // Since the peak is never the last value, only a one-value input reaches here with
            // fewer than two values, and it gives 0.
            if (subList.size() < 2) {
                return 0;
            } else if ((float) subList.get(0) - (float) subList.get(subList.size() - 1) > (float) this.mGnssRelativeThresholdValue) {
                for (i = 1; i < subList.size() - 1; ++i) {
                    if ((float) subList.get(i) - (float) subList.get(i - 1) > (float) this.mGnssRelativeLineAngle) {
                        return 0;
                    }
                }
                return 1;
            }
            return 0;
        }
        return -1;
    }

    /**
     * Stamps the current elapsed time, starting a window of mShadeIdentifyTime ms for onGpsStatus
     * and identify.
     */
    public void markShadeTime(int tag) {
        this.mLastShadeTime = SystemClock.elapsedRealtime();
    }

    public void setLinkInfo(VDRLinkInfo linkInfo) {
        this.linkInfo = linkInfo;
    }

    /**
     * Clears the shared cache as well as this object's state and drops the link, so identify
     * returns null until a new link is set.
     */
    public void reset() {
        GnssStatusCache.getInstance().clear();
        this.mLastGpsTime = 0L;
        this.mLastShadeTime = 0L;
        this.linkInfo = null;
    }

    /**
     * The instance is built on the first getInstance call, and Java class initialization runs only
     * once, so a single instance exists.
     */
    private static class ShadeIdentifierHolder {
        public static final GnssShadeIdentifier INSTANCE = new GnssShadeIdentifier();

        public ShadeIdentifierHolder() {
        }

        public static GnssShadeIdentifier getInstance() {
            return INSTANCE;
        }
    }
}
