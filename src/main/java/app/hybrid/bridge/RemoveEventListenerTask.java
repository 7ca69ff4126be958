/*
 * Runnable that drops every JavaScript callback registered for the event named in params under
 * "event", by removing that whole entry from the module's shared callback map.
 */
package app.hybrid.bridge;

import com.garmetro.garvilix.hybrid.module.EventModule;

import org.json.JSONObject;

public class RemoveEventListenerTask implements Runnable {
    public final EventModule module;
    public final JSONObject params;

    public RemoveEventListenerTask(final EventModule module, final JSONObject params) {
        this.module = module;
        this.params = params;
    }

    @Override
    public void run() {
        if (this.params != null) {
            String eventName = params.optString("event");
            module.mCallbacks.remove(eventName);
        }
    }
}
