/*
 * Fills a CaptchaImageView from a captcha RPC result, and every path first marks loadFinished. A
 * non-empty captcha string is decoded into the view's bitmap and shown, and the view's refresh
 * listener, if set, is notified. Otherwise the default captcha drawable may replace the bitmap,
 * and a warning toast shows the server's error or a generic captcha-failure string. A transport
 * failure always shows the default image and a network-error toast.
 */
package ui.listeners;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.net.pojo.response.GetCaptchaResponse;
import com.didi.unifylogin.utils.customview.CaptchaImageView;

import app.util5.StringUtils;
import login.ui.listener.LoginDialogs;
import app.net.rpc.RpcService;

import java.io.IOException;

/**
 * 验证码回调
 */
public class CaptchaCallback implements RpcService.RpcCallback<GetCaptchaResponse> {
    public final CaptchaImageView captchaView;

    public CaptchaCallback(CaptchaImageView captchaView) {
        this.captchaView = captchaView;
    }

    @Override
    public void onSuccess(GetCaptchaResponse response) {
        captchaView.loadFinished = true;
        if (response != null && !TextUtils.isEmpty(response.captcha)) {
            captchaView.captchaBitmap = captchaView.decodeCaptcha(response.captcha);
            captchaView.captchaImage.setImageBitmap(captchaView.captchaBitmap);
            if (CaptchaImageView.getRefreshListener(captchaView) != null) {
                CaptchaImageView.getRefreshListener(captchaView).onRefresh();
            }
        } else {
            // A reply with errno 0 but an empty captcha keeps an earlier image. A null reply, a
            // nonzero errno or no earlier bitmap gets the default drawable.
            if (captchaView.captchaBitmap == null || response == null || response.errno != 0) {
                captchaView.captchaBitmap = BitmapFactory.decodeResource(captchaView.getResources(),
                        R.drawable.login_unify_img_captcha_default);
            }
            captchaView.captchaImage.setImageBitmap(captchaView.captchaBitmap);
            // The server's error text takes priority; the generic captcha-failure string covers
            // null replies and empty text.
            if (response != null && !StringUtils.isEmpty(response.error)) {
                LoginDialogs.showWarnToast(captchaView.getContext(), response.error);
            } else {
                LoginDialogs.showWarnToastResId(captchaView.getContext(), R.string.login_unify_str_captcha_failed);
            }
        }
    }

    @Override
    public void onFailure(IOException e) {
        captchaView.loadFinished = true;
        // Unlike the success path, any earlier captcha image is discarded here.
        captchaView.captchaBitmap = BitmapFactory.decodeResource(captchaView.getResources(),
                R.drawable.login_unify_img_captcha_default);
        captchaView.captchaImage.setImageBitmap(captchaView.captchaBitmap);
        LoginDialogs.showWarnToastResId(captchaView.getContext(), R.string.login_unify_net_error);
    }
}
