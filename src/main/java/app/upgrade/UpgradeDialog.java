/*
 * Dialog tied to an upgrade fragment, with onBackPressed overridden to do nothing so the back key
 * cannot close it.
 */
package app.upgrade;

import android.app.Dialog;
import android.content.Context;

import com.garmetro.garvilix.upgrade.UpgradeDialogFragment;

public class UpgradeDialog extends Dialog {
    public final UpgradeDialogFragment fragment;

    public UpgradeDialog(UpgradeDialogFragment fragment, Context context, int theme) {
        super(context, theme);
        this.fragment = fragment;
    }

    @Override
    public void onBackPressed() {
    }
}
