/*
 * Handles the upgrade button. When a listener is set, it shows a short toast and starts the
 * download with the fragment's upgrade info. A non-forced upgrade then closes the dialog. A forced
 * one keeps it open and swaps the buttons for the progress view, starting at zero.
 */
package app.upgrade;

import android.view.View;

import com.garmetro.garvilix.upgrade.UpgradeDialogFragment;

import app.util4.ToastUtils;

public class UpgradeButtonClick implements View.OnClickListener {
    public final UpgradeDialogFragment fragment;

    public UpgradeButtonClick(UpgradeDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (UpgradeDialogFragment.getListener(this.fragment) != null) {
            ToastUtils.showShortToast("开始下载");
            UpgradeDialogFragment.getListener(this.fragment).startDownload(UpgradeDialogFragment.getUpgradeInfo(this.fragment));
        }

        // Upgrade info is read here without a null check, so it must be set before any click,
        // whether or not a listener exists.
        if (!UpgradeDialogFragment.getUpgradeInfo(this.fragment).forceUpgrade) {
            this.fragment.dismiss();
        } else {
            UpgradeDialogFragment.getButtonLayout(this.fragment).setVisibility(View.GONE);
            UpgradeDialogFragment.getProgressLayout(this.fragment).setVisibility(View.VISIBLE);
            // Sets the bar to 0 so the progress view starts empty until onProgress updates arrive.
            this.fragment.updateProgress(0);
        }
    }
}
