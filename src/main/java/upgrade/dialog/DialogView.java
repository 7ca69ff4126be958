/*
 * Contract UpgradeDialogManager drives: setUpgradeInfo and setListener, then show3, then
 * onProgress or setInstallButton while isDialogShowing is true.
 */
package upgrade.dialog;

import app.upgrade.model.UpgradeInfo;

/**
 * 自定义dialog模板
 *
 */
public interface DialogView {

    void show3();

    void setUpgradeInfo(final UpgradeInfo upgradeInfo);

    void setListener(UpgradeDialog.DialogListener listener);

    void setInstallButton(boolean isForce, String apkFilePath);

    void dismissDialog();

    boolean isDialogShowing();

    void onProgress(int progress);
}
