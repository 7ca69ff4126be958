/*
 * Cancel button of the QR-code confirmation page: it ends the fragment with
 * Activity.RESULT_CANCELED so the caller receives a cancelled result.
 */
package app.login.ui.handler;

import android.app.Activity;
import android.view.View;

import com.didi.unifylogin.view.ConfirmQRCFragment;

public class ConfirmQRCCancelClick implements View.OnClickListener {

    public final ConfirmQRCFragment fragment;

    public ConfirmQRCCancelClick(final ConfirmQRCFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view){
        fragment.finishWithResult(Activity.RESULT_CANCELED);
    }
}
