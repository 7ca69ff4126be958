/*
 * A vertical stack of logo, title and subtitle, built in code. The logo starts hidden and appears
 * once an image is set or setLogoShow(true) is called. The subtitle hides itself when given null
 * or empty text. setLogoStyle does the same as setup: it sets the stack's gravity and the title
 * size in sp.
 */
package com.didi.unifylogin.utils.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The head of the sign-in home screens: logo, title and subtitle.
 */
public class LoginTopInfoView extends LinearLayout {
    private final ImageView logoView;
    private final TextView titleView;
    private final TextView subTitleView;

    public LoginTopInfoView(Context context) {
        this(context, null);
    }

    public LoginTopInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        logoView = new ImageView(context);
        titleView = new TextView(context);
        // The default title size is 22sp, until setup replaces it.
        titleView.setTextSize(22);
        subTitleView = new TextView(context);
        // The logo side in pixels, used for both width and height: 144dp, which is 432px at
        // density 3.0.
        int logo = Math.round(144 * getResources().getDisplayMetrics().density);
        addView(logoView, new LayoutParams(logo, logo));
        addView(titleView);
        addView(subTitleView);
        // Gone rather than invisible, so the stack takes no room for the logo until one is given.
        logoView.setVisibility(GONE);
    }

    public void setLogoImageId(int resId) {
        logoView.setImageResource(resId);
        // Setting an image also shows the logo, even after an earlier setLogoShow(false).
        logoView.setVisibility(VISIBLE);
    }

    public void setLogoShow(boolean show) {
        logoView.setVisibility(show ? VISIBLE : GONE);
    }

    /** The head's style: its gravity and its title's size in sp. */
    public void setup(Context context, int gravity, float titleSize) {
        setGravity(gravity);
        titleView.setTextSize(titleSize);
    }

    public void setLogoStyle(Context context, int gravity, float titleSize) {
        setup(context, gravity, titleSize);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setSubTitle(CharSequence subTitle) {
        subTitleView.setText(subTitle);
        // An empty subtitle is GONE, so the stack closes up. setSubTitle("") hides it, and
        // setSubTitle("x") shows it again.
        subTitleView.setVisibility(subTitle == null || subTitle.length() == 0 ? View.GONE : View.VISIBLE);
    }
}
