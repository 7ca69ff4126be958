/*
 * Caches satellite statistics computed from an Android GpsStatus. setGpsStatus stores the status
 * and recomputes three numbers: the used-in-fix count, the SNR sum over all satellites and the SNR
 * sum over used satellites. The getters return those cached numbers until the next setGpsStatus.
 * Before the first call all three read -1, and isSameStatus compares by reference only.
 */
package didi.flp.sdk.model;

import android.location.GpsSatellite;
import android.location.GpsStatus;

import java.util.Iterator;

public class GpsStatusWrapper {
    public GpsStatus gpsStatus = null;
    public int fixSatelliteNum = -1;
    public float gpsSignalLevel = -1.0f;
    public float usedSnrSum = -1.0f;

    /**
     * gpsSignalLevel is a sum of SNR values, not an average. Three satellites at 20, 30 and 40
     * give 90; if only the first two are used in the fix, usedSnrSum is 50 and fixSatelliteNum is
     * 2. With no satellites, all three end at 0.
     */
    private void updateSatellites(GpsStatus pStatus) {
        gpsSignalLevel = 0.0f;
        usedSnrSum = 0.0f;
        int initialSize = pStatus.getMaxSatellites();
        GpsSatellite gpsSatellite = null;
        Iterator<GpsSatellite> iterator = pStatus.getSatellites().iterator();
        int count = 0;
        fixSatelliteNum = 0;
        // The test count <= initialSize lets at most getMaxSatellites() + 1 satellites be counted.
        while (iterator.hasNext() && count <= initialSize) {
            gpsSatellite = iterator.next();
            gpsSignalLevel += gpsSatellite.getSnr();
            count++;
            if (gpsSatellite.usedInFix()) {
                fixSatelliteNum++;
                usedSnrSum += gpsSatellite.getSnr();
            }
        }
    }

    public boolean isSameStatus(GpsStatus pStatus) {
        return gpsStatus == pStatus;
    }

    public void setGpsStatus(GpsStatus pStatus) {
        this.gpsStatus = pStatus;
        updateSatellites(pStatus);
    }

    public GpsStatus getGpsStatus() {
        return gpsStatus;
    }

    @Override
    public String toString() {
        return "GpsStatusWrapper{" +
                "fixSatelliteNum=" + fixSatelliteNum +
                ", gpsSignalLevel=" + gpsSignalLevel +
                '}';
    }

    public float getUsedSnrSum() {
        return usedSnrSum;
    }

    public int getFixSatelliteNum() {
        return fixSatelliteNum;
    }

    public float getGpsSignalLevel() {
        return gpsSignalLevel;
    }
}
