/*
 * Button handler for an AlertDialogFragment that only dismisses the dialog. The stored activity is
 * never read here, so this click passes no result.
 */
package app.belvinex.colorful.callback;

import android.view.View;

import com.didi.sdk.view.dialog.AlertDialogFragment;
import com.didichuxing.diface.biz.bioassay.self.DiFaceColorfulActivity;

public class DismissDialogListener implements AlertDialogFragment.e_2 {

    public final DiFaceColorfulActivity activity;

    public DismissDialogListener(DiFaceColorfulActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(AlertDialogFragment dialog, View view) {
        dialog.dismiss();
    }
}
