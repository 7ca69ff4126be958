/*
 * Bridge handler that ignores its params and returns the saved service history, newest-first order
 * reversed from storage, under the key data.
 */
package jsbridge;

import com.garmetro.garvilix.global.util.HistoryServiceManager;

import app.factories.annotation.AutoRegister;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

@AutoRegister(ResultConverter.class)
public class ServiceListHandler extends BaseResultHandler {
    @Override
    public HashMap<String, Object> buildResult(Object o) {
        final ArrayList<HistoryServiceManager.DiDiService> history = HistoryServiceManager.getInstance().getServices();
        // Reverses the returned list in place, turning its stored order back to front before it is
        // placed in the map.
        Collections.reverse(history);
        return new HashMap<String, Object>() {
            {
                put("data", history);
            }
        };
    }
}
