/*
 * Clickable span for the policy link in the one-key login text. A tap opens a page through
 * RealNameLauncher and sends the law-link tracking event.
 */
package app.login.ui.handler;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import app.login.state.EventTracker;
import app.login.state.RealNameLauncher;
import com.didi.unifylogin.view.OneKeyLoginFragment;

public class OneKeyPolicySpan extends ClickableSpan {

    public final OneKeyLoginFragment fragment;

    public OneKeyPolicySpan(final OneKeyLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View widget) {
        RealNameLauncher.openUrl(fragment.getActivity(), "");
        new EventTracker("pub_pas_one_click_login_law_link_ck")
                .add("", "")
                .send();
    }

    @Override
    public void updateDrawState(@NonNull final TextPaint ds) {
        // Overridden without calling super, so neither the underline nor ClickableSpan's link
        // color is applied.
        ds.setUnderlineText(false);
    }

}
