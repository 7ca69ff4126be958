/*
 * Click handler that asks VerifyDialogFragment to reload the verify info; the clicked view is
 * ignored, so it can sit on any view.
 */
package app.verify.listener;

import android.view.View;

import com.didi.payment.auth.feature.verify.fragmemt.VerifyDialogFragment;

public class VerifyCardClickListener implements View.OnClickListener {

    public final VerifyDialogFragment fragment;

    public VerifyCardClickListener(VerifyDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        VerifyDialogFragment.reloadVerifyInfo(fragment);
    }

}
