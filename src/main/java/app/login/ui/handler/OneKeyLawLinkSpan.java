/*
 * Clickable text span for the law link supplied by the one-key phone model. A tap opens the
 * model's law URL and tracks the click with the law name.
 */
package app.login.ui.handler;

import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import app.login.state.EventTracker;
import app.login.state.RealNameLauncher;
import com.didi.thirdpartylogin.base.onekey.OneKeyPhoneModel;
import com.didi.unifylogin.view.OneKeyLoginFragment;

public class OneKeyLawLinkSpan extends ClickableSpan {

    public final OneKeyLoginFragment fragment;

    public final OneKeyPhoneModel model;

    public OneKeyLawLinkSpan(final OneKeyLoginFragment fragment, final OneKeyPhoneModel model) {
        this.fragment = fragment;
        this.model = model;
    }

    @Override
    public void onClick(final View widget) {
        // With a null or empty law URL the tap does nothing, not even tracking.
        if (!TextUtils.isEmpty(model.getLawUrl())) {
            RealNameLauncher.openUrl(fragment.getActivity(),
                    model.getLawUrl());
            new EventTracker("pub_pas_one_click_login_law_link_ck")
                    .add("", model.getLawName())
                    .send();

        }
    }

    @Override
    public void updateDrawState(@NonNull final TextPaint ds) {
        // super is not called, so ClickableSpan's link color is not applied; the text keeps the
        // paint's current color and has no underline.
        ds.setUnderlineText(false);
    }

}
