package app.common.upgrade.ui;

import app.upgrade.model.UpgradeInfo;

/** Stand-in for the upgrade SDK's dialog contract (outside code): what the dialog's buttons ask. */
public final class UpgradeDialogHelper {
    private UpgradeDialogHelper() {}

    /** Told when the user starts the download of the shown version, or cancels. */
    public interface DialogListener {
        void startDownload(UpgradeInfo info);

        void onCancel();
    }
}
