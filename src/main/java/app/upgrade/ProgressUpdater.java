/*
 * Runnable holding one progress value, captured at construction. When run, it applies that value
 * to the upgrade dialog fragment's progress bar.
 */
package app.upgrade;

import com.garmetro.garvilix.upgrade.UpgradeDialogFragment;

public class ProgressUpdater implements Runnable {
    public final UpgradeDialogFragment fragment;
    public final int progress;

    public ProgressUpdater(UpgradeDialogFragment fragment, int progress) {
        this.fragment = fragment;
        this.progress = progress;
    }

    @Override
    public void run() {
        UpgradeDialogFragment.getProgressBar(this.fragment).setProgress(this.progress);
    }
}
