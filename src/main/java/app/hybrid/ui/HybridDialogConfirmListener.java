package app.hybrid.ui;

import android.content.DialogInterface;

import com.garmetro.garvilix.hybrid.entrance.HybridActivity;

/**
 * The leave confirmation's "OK": the page asks no more and the screen closes.
 */
public class HybridDialogConfirmListener implements DialogInterface.OnClickListener {

    public final HybridActivity activity;

    public HybridDialogConfirmListener(HybridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        HybridActivity.setConfirmInfo(activity, null);
        activity.finish();
    }
}
