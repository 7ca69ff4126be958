/*
 * Passes each message from LogCenter to the shared FusionCache.Logger instance; the FusionCache
 * given to the constructor is kept in target.
 */
package d.d.u.fusioncache;

import app.logging.core.LogCenter;

public class LogForwarder implements LogCenter.Listener {
    public final FusionCache target;

    public LogForwarder(FusionCache target) {
        this.target = target;
    }

    @Override
    public void onLog(String message) {
        FusionCache.Logger.instance.log(message);
    }
}
