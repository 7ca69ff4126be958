/*
 * Listener passed to the log service by LogManager.addListener.
 */
package d.w.a.log;

import java.util.Map;

public interface DataListener {
    void onReceivedDataChanged(int current, Map<String, String> status);
}
