package app.hybrid.ui;

import android.content.DialogInterface;

import com.garmetro.garvilix.hybrid.entrance.HybridActivity;

/**
 * The leave confirmation's "Cancel": the user stays on the page.
 */
public class HybridDialogCancelListener implements DialogInterface.OnClickListener {

    public final HybridActivity activity;

    public HybridDialogCancelListener(HybridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
