/*
 * Click listener for the cancel fragment that forwards each tap to the fragment's presenter,
 * asking it to confirm the deletion; the fragment is its only state.
 */
package app.login.ui.handler;

import android.view.View;

import com.didi.unifylogin.view.CancelFragment;

public class CancelFragmentActionClick implements View.OnClickListener {
    public final CancelFragment fragment;
    public CancelFragmentActionClick(final CancelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        fragment.presenter.confirmDelete();
    }
}
