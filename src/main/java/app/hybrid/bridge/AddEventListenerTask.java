/*
 * Runnable that adds a JavaScript callback to an EventModule's shared map from event name to
 * callback lists, taking the name from params under "event".
 */
package app.hybrid.bridge;

import com.garmetro.garvilix.hybrid.module.EventModule;

import sdk.hybrid.bridge.JsCallback2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AddEventListenerTask implements Runnable {

    public final EventModule eventModule;
    public final JsCallback2 callback;
    public final JSONObject params;

    public AddEventListenerTask(final EventModule eventModule, final JSONObject params, final JsCallback2 callback) {
        this.eventModule = eventModule;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void run() {
        Object eventList = null;
        if (this.params != null) {
            String eventName = params.optString("event");
            eventList = eventModule.mCallbacks.get(eventName);
            // A missing list marks the first listener for this name, so the broadcast is
            // registered once before the list is created. Later listeners, repeats included, are
            // only appended, and null params do nothing.
            if (eventList == null) {
                eventModule.registerBroadcast(eventName);
                eventList = new ArrayList();
                ((ArrayList) eventList).add(callback);
                eventModule.mCallbacks.put(eventName, (List)eventList);
            } else {
                ((List) eventList).add(callback);
            }
        }
    }
}
