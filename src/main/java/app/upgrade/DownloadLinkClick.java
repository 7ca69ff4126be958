package app.upgrade;

import android.view.View;

import com.garmetro.garvilix.upgrade.UpgradeDialogFragment;

import sdk.upgrade.util.FileUtils;

/**
 * On click, hands the stored url and the fragment's context to FileUtils.installApk.
 */
public class DownloadLinkClick implements View.OnClickListener {
    public final UpgradeDialogFragment fragment;
    public final String url;

    public DownloadLinkClick(UpgradeDialogFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        FileUtils.installApk(this.fragment.getContext(), url);
    }
}
