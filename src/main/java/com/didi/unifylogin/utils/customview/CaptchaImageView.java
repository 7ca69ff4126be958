package com.didi.unifylogin.utils.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.Base64;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The picture of a sign-in picture check. The server's answer (ui.listeners.CaptchaCallback) puts
 * the picture it sends, Base64 image data, in the image and tells the refresh listener.
 */
public class CaptchaImageView extends FrameLayout {
    /** Whether the last request for a picture has come back, with a picture or not. */
    public boolean loadFinished;
    public Bitmap captchaBitmap;
    public final ImageView captchaImage;
    private OnRefreshListener refreshListener;

    public CaptchaImageView(Context context) {
        this(context, null);
    }

    public CaptchaImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        captchaImage = new ImageView(context);
        captchaImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(captchaImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public static OnRefreshListener getRefreshListener(CaptchaImageView view) {
        return view.refreshListener;
    }

    public void setRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    /** The picture of the server's Base64 image data; null when the data is no image. */
    public Bitmap decodeCaptcha(String captcha) {
        try {
            byte[] bytes = Base64.decode(captcha, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** Told when a new picture is shown. */
    public interface OnRefreshListener {
        void onRefresh();
    }
}
