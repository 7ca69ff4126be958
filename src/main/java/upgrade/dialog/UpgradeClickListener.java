/*
 * Action-button handler: passes the dialog's UpgradeInfo to the listener's onBind, if set, and
 * closes the dialog only for an optional update with background update off, so in other cases it
 * stays up for progress.
 */
package upgrade.dialog;

import android.view.View;

import app.upgrade.core.UpgradeConfig;

public class UpgradeClickListener implements View.OnClickListener {
    public final UpgradeDialog dialog;

    public UpgradeClickListener(UpgradeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (UpgradeDialog.getListener(dialog) != null) {
            UpgradeDialog.getListener(dialog).onBind(UpgradeDialog.getUpgradeInfo(dialog));
        }
        if (!UpgradeDialog.getUpgradeInfo(dialog).isForce
                && !UpgradeConfig.isBackgroundUpdate) {
            // 非强制更新且非后台更新时关闭弹窗
            dialog.dismissDialog();
        }
    }
}
