/*
 * Clickable text span for the service-agreement link: it opens the configured service URL when one
 * is set, and it removes the underline.
 */
package login.ui.listener;

import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import app.login.state.EventTracker;
import app.login.state.RealNameLauncher;
import login.api.LoginConfig;

import com.didi.unifylogin.base.view.AbsLoginHomeFragment;

public class ServiceUrlSpan extends ClickableSpan {

    public final AbsLoginHomeFragment fragment;


    public ServiceUrlSpan(AbsLoginHomeFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View view) {
        // Unlike LawUrlSpan, no log line is written; the tracking event below is sent whether or
        // not a URL exists.
        if (!TextUtils.isEmpty(LoginConfig.getServiceUrl())) {
            RealNameLauncher.openUrl(fragment.getActivity(), LoginConfig.getServiceUrl());
        }
        new EventTracker("tone_p_x_login_law_ck").send();
    }

    /**
     * super is not called, so the span keeps the text's own color and shows no underline.
     */
    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
