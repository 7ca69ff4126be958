/*
 * Keeps the most recent NMEA GGA sentences and reads the HDOP from the newest one, but only when
 * its position matches a separately supplied location. onNmeaSentence filters incoming lines and
 * appends GGA sentences to a small copy-on-write buffer, and setLastLocation records the location
 * to match. getHdop parses the newest sentence and compares its converted coordinates with that
 * location. Both must be present for getHdop to return anything but -1, and clear resets both.
 */
package didi.flp.sdk;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import java.util.concurrent.CopyOnWriteArrayList;

import vdr.config.GeoMath;

public class NmeaTracker {
    public Context context = null;
    /**
     * Oldest sentence first; addMessage trims the list so it never holds more than six entries.
     */
    public CopyOnWriteArrayList<NmeaMessage> messages = new CopyOnWriteArrayList<>();
    public final static int SOURCE_INDEX = 5;

    public Location lastLocation;

    public NmeaTracker(Context context) {
        this.context = context;
    }

    public void setLastLocation(Location lastLocation) {
        this.lastLocation = lastLocation;
    }

    public NmeaMessage getLatestMessage() {
        if (messages.size() > 0) {
            return messages.get(messages.size() - 1);
        } else {
            return null;
        }
    }

    /**
     * Returns the GGA HDOP field, or -1 in these cases: no sentence or no location, a malformed
     * sentence, an empty coordinate or HDOP field, or a position 1E-6 degrees or more away from
     * lastLocation on either axis.
     */
    public float getHdop() {
        // Read into a local once so the null check and the later comparison use the same object
        // even if setLastLocation runs in between.
        Location location = lastLocation;
        NmeaMessage nmeaMsg = getLatestMessage();
        if (nmeaMsg == null) {
            return -1.0f;
        }

        String nmeaSentence = nmeaMsg.getMessage();

        if (location == null) {
            return -1.0f;
        }

        try {
            // GGA fields by index are 2 and 3 for latitude and hemisphere, 4 and 5 for longitude
            // and hemisphere, and 8 for HDOP. A sentence with too few fields throws an
            // ArrayIndexOutOfBoundsException, and the catch turns that into -1.
            String[] parts = nmeaSentence.split(",");
            String latPart = parts[2];
            String lngPart = parts[4];
            if (!TextUtils.isEmpty(latPart) && !TextUtils.isEmpty(lngPart)) {
                double lat = Double.parseDouble(latPart);
                double lng = Double.parseDouble(lngPart);
                lat = nmeaToDegrees(lat);
                lng = nmeaToDegrees(lng);
                String latHem = parts[3];
                // An empty hemisphere field makes charAt throw, which also ends in -1.
                if ('S' == latHem.charAt(0)) {
                    lat = -lat;
                }

                String lngHem = parts[5];
                if ('W' == lngHem.charAt(0)) {
                    lng = -lng;
                }

                // The comparison below uses the GeoMath.convertLonLat result, not the raw GGA
                // degrees.
                double[] lonlat = GeoMath.convertLonLat(lng, lat);
                lng = lonlat[0];
                lat = lonlat[1];

                // only report the HDOP when the GGA position matches the last location
                if (Math.abs(lat - location.getLatitude()) < 1E-6
                        && Math.abs(lng - location.getLongitude()) < 1E-6) {
                    String hdopPart = parts[8];
                    if (!TextUtils.isEmpty(hdopPart)) {
                        return Float.parseFloat(hdopPart);
                    }
                }
            }
        } catch (Exception e) {
        }

        return -1.0f;
    }

    public void onNmeaSentence(String nmeaSentence, long timestamp) {
        if (nmeaSentence == null) {
            return;
        }

        // Any talker ID starting with G passes, e.g. $GPGGA, $GNGGA or $GLGGA; every other line is
        // dropped.
        if (!nmeaSentence.startsWith("$G")) {
            return;
        }

        // keep GGA sentences only, e.g. $GPGGA or $GNGGA
        try {
            String[] parts = nmeaSentence.split(",");
            // Characters 3 to 5 of the first field are the sentence type: "$GNGGA".substring(3, 6)
            // gives "GGA". A first field shorter than six characters throws, and the catch drops
            // the sentence.
            String source = parts[0].substring(3, 6);
            if ("GGA".equals(source)) {
                addMessage(messages, nmeaSentence, timestamp);
            }
        } catch (Exception e) {
        }
    }

    private void addMessage(CopyOnWriteArrayList<NmeaMessage> list, String nmeaSentence,
                            long timestamp) {
        // The trim happens before the add: at six entries the oldest is removed and the new one
        // appended, so the size stays at six.
        if (list.size() > 5) {
            list.remove(0);
        }

        // Stores both the wall-clock arrival time and the caller-supplied timestamp.
        list.add(new NmeaMessage(System.currentTimeMillis(), timestamp,
                nmeaSentence));
    }

    public synchronized void clear() {
        messages.clear();
        lastLocation = null;
    }

    /**
     * Converts NMEA ddmm.mmmm to decimal degrees: 3150.78 gives 31 degrees plus 50.78 / 60 =
     * 0.8463, so 31.8463.
     */
    private double nmeaToDegrees(double nmea) {
        int deg = (int) (nmea / 100);
        double min = (nmea - (deg * 100)) / 60;
        return deg + min;
    }

    public static class NmeaMessage {
        public long callbackTime;
        public long timestamp;
        public String message;

        public NmeaMessage(long callbackTime, long timestamp, String message) {
            super();
            this.callbackTime = callbackTime;
            this.timestamp = timestamp;
            this.message = message;
        }

        public String getMessage() {
            return message;
        }

        public long getTimestamp() {
            return timestamp;
        }

        @Override
        public String toString() {
            return "NmeaMessage{" + "callbackTime=" + callbackTime
                    + ", timestamp=" + timestamp + ", message='" + message
                    + '\'' + '}';
        }
    }
}
