/*
 * Receives platform NMEA sentences and passes each one, with its timestamp, to GpsCollector, which
 * caches the latest GGA, GSA, RMC and VTG.
 */
package app.vdr.sensor;

import android.location.OnNmeaMessageListener;

public class NmeaListener implements OnNmeaMessageListener{
	
	public final GpsCollector owner;

	/**
	 * @param owner
	 *            外部类实例引用
	 */
	public NmeaListener(GpsCollector owner) {
		this.owner = owner;
	}

	@Override
	public void onNmeaMessage(String message, long timestamp) {
		GpsCollector.handleNmea(owner, message, timestamp) ;
	}

}
