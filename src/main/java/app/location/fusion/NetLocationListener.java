/*
 * Forwards each network location from the NLP poller straight to the engine's feedNetLocation,
 * without queuing it.
 */
package app.location.fusion;

import com.didi.flp.data_structure.NetLocation;

public class NetLocationListener implements NlpLocationPoller.NlpLocationListener {
    public final FlpInternalEngine engine;

    public NetLocationListener(FlpInternalEngine engine) {
        this.engine = engine;
    }

    @Override
    public void onNetLocation(NetLocation netLocation) {
        engine.feedNetLocation(netLocation);
    }
}
