/*
 * Click handler that passes the fixed url and the dialog fragment's context to
 * FileUtils2.installApk. The url is captured at construction and cannot change afterward.
 */
package app.upgrade;

import android.view.View;

import com.garmetro.garvilix.upgrade.UpgradeDialogFragment;

import app.upgrade.util.FileUtils2;

public class DownloadLinkClick implements View.OnClickListener {
    public final UpgradeDialogFragment fragment;
    public final String url;

    public DownloadLinkClick(UpgradeDialogFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        FileUtils2.installApk(this.fragment.getContext(), url);
    }
}
