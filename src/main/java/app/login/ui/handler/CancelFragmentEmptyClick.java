/*
 * Click listener tied to the cancel fragment whose handler performs no action.
 */
package app.login.ui.handler;

import android.view.View;

import com.didi.unifylogin.view.CancelFragment;

public class CancelFragmentEmptyClick implements View.OnClickListener {
    public final CancelFragment fragment;

    public CancelFragmentEmptyClick(final CancelFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Attaching this listener makes the view clickable, so taps are consumed here without any
     * effect.
     */
    @Override
    public void onClick(final View v) {
    }
}
