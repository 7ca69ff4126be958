/*
 * A click handler that closes the agreement dialog fragment and then asks the fragment's static
 * helper to fetch the agreement for that fragment.
 */
package app.home.dialog;

import android.view.View;

import com.garmetro.garvilix.widget.AgreementDialogFragment;

public class AgreementDismissClick implements View.OnClickListener {
    public final AgreementDialogFragment fragment;

    public AgreementDismissClick(AgreementDialogFragment dialogFragment) {
        fragment = dialogFragment;
    }

    @Override
    public void onClick(View v) {
        // The dismiss runs before the fetch, so the request starts after the dialog has been told
        // to close.
        fragment.dismiss();
        AgreementDialogFragment.fetchAgreementFor(fragment);
    }
}
