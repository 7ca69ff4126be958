/*
 * Listener handed to the log service by LogManager.addStateListener.
 */
package d.w.a.log;

import java.util.Map;

public interface StateListener {
    void onLevelChanged(int level);

    void onEvent(int id, Map<String, String> fileds);

    void onStart();

    void onStop();
}
