/*
 * Callback for computed location results and integer status codes.
 */
package app.vdr.sensor;

import com.didi.vdr.entity.DidiVDRLocation;

public interface VdrLocationListener {

    public void onLocationChanged(DidiVDRLocation dvr);

    public void onStatusChanged(int status);
}
