/*
 * Routes a CardScanner check result: success posts TcnModelLoadTask to the engine handler, and
 * failure schedules a retry or reports failure.
 */
package app.vdr;

import app.aoe.scanner.CardScanner;

public class TcnCheckCallback implements CardScanner.Callback {
    public final VdrEngine owner;

    public TcnCheckCallback(VdrEngine owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckResult(boolean success) {
        if (success) {
            VdrEngine.getHandler(owner).post(new TcnModelLoadTask(this));
            return;
        }
        
        // With a network, retry after 2000 ms via TcnRetryTask.
        if (VdrEngine.checkNetwork(owner, VdrEngine.getContext(owner))) {
            VdrEngine.getHandler(owner).postDelayed(new TcnRetryTask(this), 2000L);
            return;
        }
        
        // Setting the flag limits this branch and failure code -2 to one run.
        if (!VdrEngine.isTcnEnabled(owner)) {
            owner.registerConnReceiver();
            VdrEngine.setTcnEnabled(owner, true);
            VdrEngine.reportFailure(owner, -2, true);
        }
    }
}
