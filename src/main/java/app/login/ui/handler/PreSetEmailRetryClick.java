/*
 * The retry button of the pre-set-email screen: it asks the fragment's presenter to load the email
 * status.
 */
package app.login.ui.handler;

import android.view.View;

import com.didi.unifylogin.view.PreSetEmailFragment;

public class PreSetEmailRetryClick implements View.OnClickListener {
    public final PreSetEmailFragment fragment;

    public PreSetEmailRetryClick(final PreSetEmailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        fragment.presenter.loadEmailStatus();
    }
}
