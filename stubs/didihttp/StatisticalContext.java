package didihttp;

import java.util.Map;

import okhttp3.Request;

/**
 * Stand-in for the http library's record of one call (outside code, not served): its request and
 * its timings.
 */
public class StatisticalContext {

    private final Request request;
    public long startMillis;
    public long endMillis;
    public int code;

    public StatisticalContext(Request request) {
        this.request = request;
    }

    public Request request() {
        return request;
    }

    public void fillStatistics(Map<String, Object> map) {
        map.put("method", request.method());
        map.put("code", code);
        map.put("duration", endMillis - startMillis);
    }
}
