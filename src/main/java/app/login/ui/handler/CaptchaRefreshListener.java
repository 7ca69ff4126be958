/*
 * Listener for the captcha image's refresh request; it asks the fragment's captcha view to load a
 * new image and keeps only the fragment.
 */
package app.login.ui.handler;

import com.didi.unifylogin.utils.customview.CaptchaImageView;
import com.didi.unifylogin.view.CaptchaFragment;

public class CaptchaRefreshListener implements CaptchaImageView.OnRefreshListener {

    public final CaptchaFragment fragment;

    public CaptchaRefreshListener(CaptchaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.captchaView.refreshImage();
    }
}
