/*
 * Callback pair for receiving fused location updates or an integer error code.
 */
package didi.flp.sdk;

import com.didi.flp.data_structure.FLPLocation;

public interface FlpLocationListener {

    void onLocationChanged(FLPLocation location);

    void onLocationError(int code);
}
