/*
 * Starts the install the same way, then calls dismiss rather than dismissDialog, so the dialog's
 * context stays set; chosen for optional foreground updates.
 */
package upgrade.dialog;

import android.view.View;

import app.upgrade.util.FileUtils2;

public class InstallDismissClickListener implements View.OnClickListener {
    public final UpgradeDialog dialog;
    public final String apkPath;

    public InstallDismissClickListener(UpgradeDialog dialog, String apkFilePath) {
        this.dialog = dialog;
        this.apkPath = apkFilePath;
    }

    @Override
    public void onClick(View v) {
        FileUtils2.installApk(UpgradeDialog.getContext(dialog), apkPath);
        dialog.dismiss();
    }
}
