/*
 * A click handler that opens the agreement's link by passing the linkUrl of the fragment's current
 * agreement to the scheme dispatcher.
 */
package app.home.dialog;

import android.view.View;

import com.garmetro.garvilix.widget.AgreementDialogFragment;

import app.scheme2.SchemeDispatcher;

public class AgreementLinkClick implements View.OnClickListener {
    public final AgreementDialogFragment fragment;

    public AgreementLinkClick(AgreementDialogFragment dialogFragment) {
        fragment = dialogFragment;
    }

    @Override
    public void onClick(View v) {
        // The agreement is read when the user taps, not when the listener is built, so the link
        // follows whatever agreement the fragment holds at that moment.
        SchemeDispatcher.routeUrl(AgreementDialogFragment.getAgreement(fragment).linkUrl);
    }
}
