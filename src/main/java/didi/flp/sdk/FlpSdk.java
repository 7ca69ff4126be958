/*
 * Abstract entry point of the fused location SDK, exposed as a process-wide singleton whose
 * concrete class is FusionEngine. Callers get it through getInstance. The abstract methods fall
 * into three groups. Configuration covers mode, state, config map, logger and location listeners.
 * Lifecycle covers start, stop and destroy. Input feeding covers platform and VDR locations, VDR
 * link info, geo points, GPS status and trace lines.
 */
package didi.flp.sdk;

import android.content.Context;
import android.location.GpsStatus;
import android.location.Location;

import com.didi.vdr.entity.GeoPoint;
import com.didi.vdr.entity.VDRLinkInfo;

import didi.flp.sdk.fusion.FusionEngine;

import java.util.Map;

public abstract class FlpSdk {
    /**
     * STATE_K and STATE_D both equal 0, so they can't be told apart by value; the remaining
     * STATE_* constants run from 1 to 6.
     */
    public static final int STATE_K = 0;
    public static final int STATE_D = 0;
    public static final int STATE_E = 1;
    public static final int STATE_F = 2;
    public static final int STATE_G = 3;
    public static final int STATE_H = 4;
    public static final int STATE_I = 5;
    public static final int STATE_J = 6;

    public static final int MODE_A = 0;
    public static final int MODE_B = 1;
    public static final int MODE_C = 2;

    /**
     * volatile so that a thread seeing a non-null value also sees a fully constructed
     * FusionEngine, which the double-checked locking in getInstance relies on.
     */
    public static volatile FlpSdk instance;

    /**
     * The unsynchronized first test skips the lock once the instance exists, and the second test
     * inside the lock stops two racing threads from both constructing one. Only the first call's
     * context reaches FusionEngine; later contexts are ignored.
     */
    public static FlpSdk getInstance(Context context) {
        if (instance == null) {
            synchronized (FlpSdk.class) {
                if (instance == null) {
                    instance = new FusionEngine(context);
                }
            }
        }

        return instance;
    }

    public abstract void setMode(int mode);
    public abstract void setState(int state);
    public abstract void setConfig(boolean enable, Map<String, String> cfg);
    public abstract void addLocationListener(FlpLocationListener listener);

    public abstract void start();
    public abstract void stop();
    public abstract void destroy();

    public abstract void onLocation(Location location);
    public abstract void onVdrLocation(Location location);
    public abstract void onVdrLinkInfo(VDRLinkInfo vdrLinkInfo);
    public abstract VDRLinkInfo getVdrLinkInfo();
    @Deprecated
    public abstract void setNlpClient(NlpRequester.NlpClient nlpClient);

    public abstract void setLogger(FlpLogger log);
    public abstract void log(String location);

    public abstract void onGeoPoints(GeoPoint[] geoPoints);
    public abstract void onGpsStatus(GpsStatus pStatus, long timestamp);
    public abstract void onTrace(long timestamp, String trace);
}
