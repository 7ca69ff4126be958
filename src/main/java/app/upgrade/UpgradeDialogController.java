/*
 * Implements the upgrade manager's DialogView on top of one UpgradeDialogFragment. setUpgradeInfo
 * creates that fragment, so it must run before showDialog, setListener, onProgress or
 * dismissDialog, which all use it without a null check. show3 shows it under the tag upgrade
 * through the activity's support fragment manager.
 */
package app.upgrade;

import androidx.fragment.app.FragmentActivity;

import com.garmetro.garvilix.upgrade.UpgradeDialogFragment;

import app.upgrade.model.UpgradeInfo;

import upgrade.dialog.DialogView;
import app.common.upgrade.ui.UpgradeDialogHelper;
import upgrade.dialog.UpgradeDialog;

public class UpgradeDialogController implements DialogView {
    public FragmentActivity activity;

    public UpgradeDialogFragment dialog;

    @Override
    public boolean isDialogShowing() {
        // True only when a fragment exists, its Dialog has been created and is showing, and the
        // fragment is not being removed. If any of these fails, the result is false.
        return this.dialog != null && this.dialog.getDialog() != null && this.dialog.getDialog().isShowing() && !this.dialog.isRemoving();
    }

    @Override
    public void onProgress(int progress) {
        this.dialog.updateProgress(progress);
    }

    public void setDialogListener(UpgradeDialogHelper.DialogListener listener) {
        this.dialog.setListener(listener);
    }

    @Override
    public void setUpgradeInfo(UpgradeInfo info) {
        // Each call builds a new fragment. A listener set on the previous one is not carried over,
        // so setListener must follow this call.
        this.dialog = new UpgradeDialogFragment();
        this.dialog.setUpgradeInfo(info);
    }

    public void showDialog() {
        this.dialog.show(this.activity.getSupportFragmentManager(), "upgrade");
    }

    public UpgradeDialogController(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void dismissDialog() {
        this.dialog.dismiss();
    }

    @Override
    public void setInstallButton(boolean visible, String title) {
        // Skipped while the dialog is not showing, so calls made before it appears or after it
        // closes have no effect.
        if (isDialogShowing())
            this.dialog.showInstallButton(visible, title);
    }

    @Override
    public void show3() {
        showDialog();
    }

    /** The manager's listener, told of the fragment's buttons: download is onBind, cancel is onConfirm. */
    @Override
    public void setListener(final UpgradeDialog.DialogListener listener) {
        setDialogListener(new UpgradeDialogHelper.DialogListener() {
            @Override
            public void startDownload(UpgradeInfo info) {
                listener.onBind(info);
            }

            @Override
            public void onCancel() {
                listener.onConfirm();
            }
        });
    }
}
