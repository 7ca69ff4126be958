/*
 * Runnable that passes its stored LicenseState callback to the static
 * LicenseManager.LicenseState.release method when run, for example on another thread.
 */
package crypto;

import com.didi.ifx.license.LicenseManager;

public class LicenseReleaseTask implements Runnable {
    public final LicenseManager.LicenseState callback;

    public LicenseReleaseTask(LicenseManager.LicenseState callback, LicenseManager manager) {
        this.callback = callback;
    }

    @Override
    public void run() {
        LicenseManager.LicenseState.release(callback);
    }
}
