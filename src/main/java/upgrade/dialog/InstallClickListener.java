/*
 * Install-button handler: hands the dialog's context and stored APK path to FileUtils2.installApk,
 * leaving the dialog open; chosen for forced or background updates.
 */
package upgrade.dialog;

import android.view.View;

import app.upgrade.util.FileUtils2;

public class InstallClickListener implements View.OnClickListener {
    public final UpgradeDialog dialog;
    public final String apkPath;

    public InstallClickListener(UpgradeDialog dialog, String apkFilePath) {
        this.dialog = dialog;
        this.apkPath = apkFilePath;
    }

    @Override
    public void onClick(View v) {
        FileUtils2.installApk(UpgradeDialog.getContext(dialog), apkPath);
    }
}
