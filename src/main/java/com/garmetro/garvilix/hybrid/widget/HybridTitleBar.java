/*
 * Title bar view that inflates a layout with a centred title, a hint, left back controls, and a
 * right image and button. Its setters change the text, images, listeners and visibility of those
 * parts. Every constructor calls initView, which must run before any setter because all setters
 * use the view fields it fills. The text setters hide their view when given empty text, and the
 * visibility setters switch between VISIBLE and GONE.
 */
package com.garmetro.garvilix.hybrid.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.garmetro.garvilix.hybrid.R;

import app.util5.StringUtils;

public class HybridTitleBar extends RelativeLayout {

    public TextView titleView;
    public ImageView backImageView;
    public TextView backTextView;
    public ImageView rightImageView;
    public View leftBackView;
    public TextView titleHintView;
    public Button rightButton;

    public View rootView;

    /**
     * Returns a fixed string and does not read titleView.
     */
    public String getTitle() {
        return "未知位置";
    }

    public HybridTitleBar(Context context) {
        super(context);
        initView(context);
    }

    public HybridTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HybridTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HybridTitleBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated without attaching, so its root is kept in rootView and then added
        // as the single child. The background setters below target this child rather than the bar
        // itself.
        rootView = inflater.inflate(R.layout.hybrid_title_bar, this, false);
        addView(rootView);

        titleView = (TextView) rootView.findViewById(R.id.cf_common_title_bar_middle_tv);
        leftBackView = rootView.findViewById(R.id.cf_left_back_button);
        titleHintView = (TextView) rootView.findViewById(R.id.cf_common_title_bar_middle_right_tv);
        rightImageView = (ImageView) rootView.findViewById(R.id.cf_common_title_bar_right_img);
        rightButton = (Button) rootView.findViewById(R.id.cf_right_button);

        backImageView = (ImageView)rootView.findViewById(R.id.cf_common_title_bar_mid_img);
        backTextView = (TextView)rootView.findViewById(R.id.cf_common_title_bar_left_tv);
    }

    public Button getRightButton() {
        return rightButton;
    }

    public void setBackImageUrl(String url) {
        if (StringUtils.isEmpty(url)) {
            backImageView.setVisibility(GONE);
        } else {
            backImageView.setVisibility(VISIBLE);

            // Glide loads the image asynchronously and caches it on disk both as fetched and as
            // transformed, so a repeated URL avoids the network.
            Glide.with(getContext())
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(backImageView);
        }
    }

    public void setBackText(String text) {
        if (StringUtils.isEmpty(text)) {
            backTextView.setVisibility(GONE);
        } else {
            backTextView.setText(text);
            backTextView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void setBackgroundResource(int resourceId) {
        // Background resources go to rootView, the same view that setRootViewColor changes.
        rootView.setBackgroundResource(resourceId);
    }

    public void setLeftBackListener(OnClickListener listener) {
        leftBackView.setOnClickListener(listener);
    }

    public void setLeftOnClickListener(OnClickListener listener) {
        // A null listener is ignored and the existing image and text listeners stay unchanged;
        // setLeftBackListener has no such check.
        if (listener == null) {
            return;
        }

        backImageView.setOnClickListener(listener);
        backTextView.setOnClickListener(listener);
    }

    public void setListener4Title(OnClickListener listener) {
        titleView.setOnClickListener(listener);
    }

    public void setRightButtonListener(OnClickListener onClick) {
        rightButton.setOnClickListener(onClick);
    }

    public void setRightButtonText(String text) {
        if (StringUtils.isEmpty(text)) {
            rightButton.setVisibility(GONE);
        } else {
            rightButton.setText(text);
            rightButton.setVisibility(VISIBLE);
        }
    }

    public void setRightButtonVisible(boolean visible) {
        rightButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setRightCloseListener(OnClickListener onClick) {
        // Switching to a right-side close control hides the left back view, and no method of this
        // class shows it again.
        leftBackView.setVisibility(View.GONE);
        rightImageView.setOnClickListener(onClick);
    }

    public void setRightImg(int resId) {
        rightImageView.setImageResource(resId);
    }

    public void setRightImgListener(OnClickListener listener) {
        rightImageView.setOnClickListener(listener);
    }

    public void setRightImgVisible(boolean visible) {
        rightImageView.setVisibility(visible ? View.VISIBLE : GONE);
    }

    public void setRootViewColor(int colorId) {
        // colorId is a colour resource id, not a colour value, because it is resolved through
        // getResources; setTitleTextColor takes the same kind of id.
        rootView.setBackgroundColor(getResources().getColor(colorId));
    }

    public void setTitle(String title) {
        // TextUtils.isEmpty treats null and zero length the same way, so both hide the title, and
        // the text is still set afterwards.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
        }

        titleView.setText(title);
    }

    /**
     * Unlike the String overload, this leaves visibility unchanged, so a title hidden by an empty
     * string stays hidden.
     */
    public final void setTitle(@StringRes int titleRes) {
        titleView.setText(titleRes);
    }

    public void setTitleHint(String msg) {
        titleHintView.setText(msg);
    }

    public void setTitleTextColor(int colorId) {
        titleView.setTextColor(getResources().getColor(colorId));
    }

    public void setMiddleAction(String name, OnClickListener listener) {

    }

    public void setCenterView(View view) {

    }
}
