/*
 * Confirm button of the QR-code confirmation page; each tap delegates to the fragment's static
 * triggerConfirm helper with the held fragment.
 */
package app.login.ui.handler;

import android.view.View;

import com.didi.unifylogin.view.ConfirmQRCFragment;

public class ConfirmQRCClick implements View.OnClickListener {

    public final ConfirmQRCFragment fragment;

    public ConfirmQRCClick(final ConfirmQRCFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view){
        ConfirmQRCFragment.triggerConfirm(fragment);
    }
}
