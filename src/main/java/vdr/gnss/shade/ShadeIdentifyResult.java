/*
 * Carries one shade decision: per-side tags and the SNR averages and base direction they were
 * computed from.
 */
package vdr.gnss.shade;

public class ShadeIdentifyResult {
    /**
     * -1 is left when a side was not judged, e.g. the other side after identify's absolute test,
     * or an empty SNR series.
     */
    public static final int TAG_UNKNOWN = -1;
    public static final int TAG_NOT_SHADED = 0;
    public static final int TAG_SHADED = 1;
    /**
     * Both tags start at -1, so a side identify never sets reads as unknown.
     */
    public int clockwiseShadeTag = -1;
    public int anticlockwiseShadeTag = -1;
    /**
     * Copied from the newest snapshot, not averaged over the trend.
     */
    public float clockwiseSnrAvg;
    public float anticlockwiseSnrAvg;
    /**
     * Planned link direction in degrees that split satellites into the two sides.
     */
    public float baseDirection;

    public ShadeIdentifyResult() {
    }

    public int getAnticlockwiseShadeTag() {
        return this.anticlockwiseShadeTag;
    }

    public void setClockwiseShadeTag(int clockwiseShadeTag) {
        this.clockwiseShadeTag = clockwiseShadeTag;
    }

    public void setClockwiseSnrAvg(float clockwiseSnrAvg) {
        this.clockwiseSnrAvg = clockwiseSnrAvg;
    }

    public int getClockwiseShadeTag() {
        return this.clockwiseShadeTag;
    }

    public float getClockwiseSnrAvg() {
        return this.clockwiseSnrAvg;
    }

    @Override
    public String toString() {
        return "GnssShadeIdentifyResult{baseDirection=" + this.baseDirection + ", clockwiseShadeTag=" + this.clockwiseShadeTag + ", anticlockwiseShadeTag=" + this.anticlockwiseShadeTag + ", clockwiseSnrAvg=" + this.clockwiseSnrAvg + ", anticlockwiseSnrAvg=" + this.anticlockwiseSnrAvg + "}";
    }

    public void setAnticlockwiseShadeTag(int anticlockwiseShadeTag) {
        this.anticlockwiseShadeTag = anticlockwiseShadeTag;
    }

    public float getAnticlockwiseSnrAvg() {
        return this.anticlockwiseSnrAvg;
    }

    public float getBaseDirection() {
        return this.baseDirection;
    }

    public void setAnticlockwiseSnrAvg(float anticlockwiseSnrAvg) {
        this.anticlockwiseSnrAvg = anticlockwiseSnrAvg;
    }

    public void setBaseDirection(float baseDirection) {
        this.baseDirection = baseDirection;
    }
}
