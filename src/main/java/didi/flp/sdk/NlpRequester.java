/*
 * Contract for network location requests. An NlpClient takes a result listener and handles
 * asynchronous requests keyed by a millisecond timestamp and a nearby VDR location. Results come
 * back to NlpResultListener as NetLocation lists or an error code.
 */
package didi.flp.sdk;

import android.location.Location;

import com.didi.flp.data_structure.NetLocation;

import java.util.List;

public abstract class NlpRequester {
    public static final int NLP_TYPE_DEFAULT = 0;

    public abstract void setRequester(NlpClient client);

    public interface NlpClient {
        void setNLPResultListener(NlpResultListener listener);

        void requestNLPAsync(long timestampMs, Location nearbyVdrLocation);
    }

    public interface NlpResultListener {
        void onNlpResult(long trackTimeMs, List<NetLocation> locations);
        void onNlpError(int err);
    }
}
