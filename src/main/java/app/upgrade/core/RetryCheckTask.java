/*
 * A Runnable that starts a non-forced UpgradeManager.initSdk with a stored context when it runs.
 */
package app.upgrade.core;

import android.content.Context;

public class RetryCheckTask implements Runnable {
    public final Context context;
    public final UpgradeManager owner;


    public RetryCheckTask(UpgradeManager manager, Context context) {
        this.owner = manager;
        this.context = context;
    }
    @Override
    public void run() {
        owner.initSdk(context, false);
    }
}
