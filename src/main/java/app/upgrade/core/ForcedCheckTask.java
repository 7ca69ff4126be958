/*
 * A Runnable that starts a forced UpgradeManager.initSdk with a stored context when it runs.
 */
package app.upgrade.core;

import android.content.Context;

public class ForcedCheckTask implements Runnable {
    public final Context context;
    public final UpgradeManager owner;

    public ForcedCheckTask(UpgradeManager manager, Context context) {
        this.owner = manager;
        this.context = context;
    }

    @Override
    public void run() {
        owner.initSdk(context, true);
    }
}
