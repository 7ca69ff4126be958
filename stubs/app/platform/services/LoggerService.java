/* Stand-in for the MFE platform's log service contract (outside code by this product's maker). */
package app.platform.services;

import java.util.Map;

public interface LoggerService {
    void setLogType(int logType);

    void infoEvent(String eventName, Map<String, Object> params);

    void warnEvent(String eventName, Map<String, Object> params);

    void errorEvent(String eventName, Map<String, Object> params);

    void traceEvent(String eventName, Map<String, Object> params);

    void debugEvent(String eventName, Map<String, Object> params);
}
