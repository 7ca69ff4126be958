/*
 * A Runnable that sends the held update-check request when it runs.
 */
package app.upgrade.core;

import app.update.request.CheckUpdateRequester;

public class UpdateCheckTask implements Runnable {
    public final CheckUpdateRequester checker;
    public final UpgradeManager owner;

    public UpdateCheckTask(UpgradeManager manager, CheckUpdateRequester updateChecker) {
        this.owner = manager;
        this.checker = updateChecker;
    }

    @Override
    public void run() {
        checker.request();
    }

}
