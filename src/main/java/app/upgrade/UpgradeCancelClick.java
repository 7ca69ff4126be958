/*
 * Handles the cancel button. It calls onCancel on the fragment's listener when one is set, then
 * dismisses the dialog in either case.
 */
package app.upgrade;

import android.view.View;

import com.garmetro.garvilix.upgrade.UpgradeDialogFragment;

public class UpgradeCancelClick implements View.OnClickListener {
    public final UpgradeDialogFragment fragment;

    public UpgradeCancelClick(UpgradeDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (UpgradeDialogFragment.getListener(this.fragment) != null) {
            UpgradeDialogFragment.getListener(this.fragment).onCancel();
        }
        this.fragment.dismiss();
    }
}
