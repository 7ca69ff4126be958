/*
 * A title bar that inflates its own layout into itself and exposes the child views as public
 * fields for callers to configure. Every constructor runs initViews, which must finish before any
 * setter runs, since each setter dereferences a field that initViews assigns. Several text and
 * image setters hide their view when given an empty value and show it otherwise, so visibility
 * follows content.
 */
package com.didichuxing.cube.widget;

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

import app.util5.StringUtils;

public class BaseTitleBar extends RelativeLayout {
    public BaseTitleBar(Context context) {
        super(context);
        initViews(context);
    }

    public BaseTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }


    public BaseTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BaseTitleBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    public View rootView;
    public TextView titleView;
    public ImageView rightImgView;
    public ImageView backImageView;
    public TextView backTextView;
    public Button rightButton;
    public TextView titleHintView;
    public View leftBackView;

    private void initViews(Context context) {
        // Passing this as the parent with attachToRoot false applies the XML root's layout params.
        // The explicit addView then makes the inflated root this bar's only child.
        rootView = LayoutInflater.from(context).inflate(R.layout.title_bar_am, this, false);
        addView(rootView);
        titleView = (TextView) rootView.findViewById(R.id.garvilix_common_title_bar_middle_tv);
        leftBackView = rootView.findViewById(R.id.garvilix_common_left_back_button);
        titleHintView = (TextView) rootView.findViewById(R.id.garvilix_common_title_bar_middle_right_tv);
        rightImgView = (ImageView) rootView.findViewById(R.id.garvilix_common_title_bar_right_img);
        rightButton = (Button) rootView.findViewById(R.id.garvilix_right_button_cf_garvilix);
        backImageView = (ImageView) rootView.findViewById(R.id.garvilix_common_title_bar_mid_img);
        backTextView = (TextView) rootView.findViewById(R.id.garvilix_common_title_bar_left_tv);
    }

    /**
     * Labels the given view with the share text; the view must be a Button or the cast throws
     * ClassCastException.
     */
    public void setShareButtonText(View paramView) {
        Button localBtn = (Button) paramView;
        localBtn.setText("分享");
    }


    /**
     * 用来返回一个用来设置点击事件的view
     */
    public Button getRightButton() {
        return rightButton;
    }


    /**
     * Glide loads the URL into the image and caches both source and transformed results on disk.
     * An empty URL only hides the view.
     */
    public void setBackImageUrl(String url) {
        if (StringUtils.isEmpty(url)) {
            backImageView.setVisibility(GONE);
        } else {
            backImageView.setVisibility(VISIBLE);
            Glide.with(getContext()).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(backImageView);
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

    /**
     * Overridden to paint the inflated root instead of this container.
     */
    @Override
    public void setBackgroundResource(int resid) {
        rootView.setBackgroundResource(resid);
    }

    /**
     * This targets the back button view and passes null through. setLeftOnClickListener instead
     * covers the image and text views and ignores null, so null cannot clear the listeners there.
     */
    public void setLeftBackListener(OnClickListener listener) {
        leftBackView.setOnClickListener(listener);
    }

    public void setLeftOnClickListener(OnClickListener listener) {
        if (listener == null) {
            return;
        }
        backImageView.setOnClickListener(listener);
        backTextView.setOnClickListener(listener);
    }

    public void setListener4Title(OnClickListener listener) {
        titleView.setOnClickListener(listener);
    }


    /**
     * 右边的按钮
     *
     * @param listener 点击监听
     */
    public void setRightButtonListener(OnClickListener listener) {
        rightButton.setOnClickListener(listener);
    }

    /**
     * Follows the same empty-hides rule as setBackText; setRightButtonVisible can override the
     * visibility afterwards.
     */
    public void setRightButtonText(String text) {
        if (StringUtils.isEmpty(text)) {
            rightButton.setVisibility(GONE);
        } else {
            rightButton.setText(text);
            rightButton.setVisibility(VISIBLE);
        }
    }

    public void setRightButtonVisible(boolean isShow) {
        rightButton.setVisibility(isShow ? VISIBLE : GONE);
    }

    /**
     * Besides wiring the right image, this also hides the left back view.
     */
    public void setRightCloseListener(OnClickListener listener) {
        leftBackView.setVisibility(GONE);
        rightImgView.setOnClickListener(listener);
    }


    /**
     * 右边的图片
     *
     * @param res 图片资源
     */
    public void setRightImg(int res) {
        rightImgView.setImageResource(res);
    }

    public void setRightImgListener(OnClickListener listener) {
        rightImgView.setOnClickListener(listener);
    }

    public void setRightImgVisible(boolean isShow) {
        rightImgView.setVisibility(isShow ? VISIBLE : GONE);
    }

    /**
     * Takes a color resource id, not a color value; getColor resolves it against the current
     * resources.
     */
    public void setRootViewColor(int colorid) {
        rootView.setBackgroundColor(getResources().getColor(colorid));
    }

    /**
     * Same as setShareButtonText: the view must be a Button.
     */
    public void setShareEntrance(View rightButton) {
        Button btn = (Button) rightButton;
        btn.setText("分享");
    }

    /**
     * 标题设置的方法
     */
    public final void setTitle(@StringRes int resId) {
        // Unlike the String overload, this never changes visibility, so a title hidden by an empty
        // string stays hidden.
        titleView.setText(resId);
    }

    public void setTitle(String text) {
        if (TextUtils.isEmpty(text)) {
            titleView.setVisibility(GONE);
        } else {
            titleView.setVisibility(VISIBLE);
        }

        // The text is set even when it is empty, so a hidden title is also cleared.
        titleView.setText(text);
    }

    public void setTitleAndListener(String title, OnClickListener listener) {
    }


    public void setTitleHint(String hint) {
        titleHintView.setText(hint);
    }

    /**
     * Takes a color resource id, resolved through getColor.
     */
    public void setTitleTextColor(int textcolorId) {
        titleView.setTextColor(getResources().getColor(textcolorId));
    }


    public String getTitle() {
        return "cesbibiaotidfeveve";
    }

    public void onViewClick(View v) {

    }
}
