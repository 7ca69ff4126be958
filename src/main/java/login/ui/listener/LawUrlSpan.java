/*
 * Clickable text span for the legal-agreement link: it opens the configured URL and logs the
 * click, and it shows no underline.
 */
package login.ui.listener;

import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import app.login.state.EventTracker;
import app.login.state.LoginLogger;
import app.login.state.RealNameLauncher;
import login.api.LoginConfig;

import com.didi.unifylogin.base.view.AbsLoginHomeFragment;

public class LawUrlSpan extends ClickableSpan {
    public final AbsLoginHomeFragment fragment;

    public LawUrlSpan(AbsLoginHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // With no URL configured, nothing is opened or logged, but the tracking event below is
        // still sent.
        if (!TextUtils.isEmpty(LoginConfig.getLawUrl())) {
            LoginLogger.log(fragment.tag + " click LawUrl");
            RealNameLauncher.openUrl(fragment.getActivity(), LoginConfig.getLawUrl());
        }
        new EventTracker("tone_p_x_login_law_ck").send();
    }

    /**
     * super is not called, so ClickableSpan's default link color is not applied; the text keeps
     * its paint color and only loses the underline.
     */
    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
