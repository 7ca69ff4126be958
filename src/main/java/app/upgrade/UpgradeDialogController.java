package app.upgrade;

import androidx.fragment.app.FragmentActivity;

import com.garmetro.garvilix.upgrade.UpgradeDialogFragment;

import sdk.upgrade.model.UpgradeInfo;

import upgrade.dialog.DialogView;
import sdk.upgrade.dialog.UpgradePrompt;

/**
 * Dialog view for the upgrade manager, backed by a fragment created in setUpgradeInfo.
 */
public class UpgradeDialogController implements DialogView {
    public FragmentActivity activity;

    public UpgradeDialogFragment dialog;

    @Override
    public boolean isDialogShowing() {
        // Showing means the fragment and its dialog exist, the dialog is visible and the fragment
        // is not being removed.
        return this.dialog != null && this.dialog.getDialog() != null && this.dialog.getDialog().isShowing() && !this.dialog.isRemoving();
    }

    @Override
    public void onProgress(int progress) {
        this.dialog.updateProgress(progress);
    }

    @Override
    public void setDialogListener(UpgradePrompt.DialogListener listener) {
        this.dialog.setDialogListener(listener);
    }

    @Override
    public void setUpgradeInfo(UpgradeInfo info) {
        // Each call replaces the fragment. Every other method except isDialogShowing needs this to
        // have run first.
        this.dialog = new UpgradeDialogFragment();
        this.dialog.setUpgradeInfo(info);
    }

    @Override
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
        // Skipped silently while the dialog is not showing.
        if (isDialogShowing())
            this.dialog.showInstallButton(visible, title);
    }
}
