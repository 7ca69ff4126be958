/*
 * Plain holder for a timestamp, an angle and a min/max pair. Its defaults are -1 for minValue and
 * angle, 361 for maxValue and 0 for timeStamp.
 */
package fusion;

public class MatchBounds {
    public long timeStamp = 0;
    public float minValue = -1;
    public float maxValue = 360 + 1;
    public float angle = -1;

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public float getAngle() {
        return angle;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public float getMaxValue() {
        return maxValue;
    }

    public float getMinValue() {
        return minValue;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }

    public void setMinValue(float minValue) {
        this.minValue = minValue;
    }

}
