/*
 * Time picker with the shared title bar and confirm button. The setters store title, subtitle,
 * confirm text and backgrounds, push them to the views if those exist, and setupViews replays them
 * once the views are inflated.
 */
package com.didi.sdk.view.picker;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.didi.sdk.base.privatelib.R;

import d.d.D.F.picker.ActionCallback;
import d.d.D.F.picker.TimePickerConfirmListener;
import d.d.D.F.picker.TimePickerDismissListener;

import app.util5.StringUtils;

/**
 * 统一时间选择弹窗
 */
public class CommonTimePicker extends TimePicker {

    public TextView titleView;
    public TextView subtitleView;
    public TextView confirmView;
    public String titleText;
    public String subtitle;
    public String confirmText;
    public Drawable confirmBackground;
    public Drawable background;
    public ActionCallback callback;

    /**
     * Null or empty text is skipped, so the layout's own text stays.
     */
    private void refreshConfirm() {
        if (confirmView != null && !StringUtils.isEmpty(confirmText)) {
            confirmView.setText(confirmText);
        }
    }

    /**
     * An empty subtitle hides its view instead of leaving old text showing.
     */
    private void refreshSubtitle() {
        if (subtitleView != null) {
            if (!StringUtils.isEmpty(subtitle)) {
                subtitleView.setText(subtitle);
                subtitleView.setVisibility(View.VISIBLE);
            } else {
                subtitleView.setVisibility(View.GONE);
            }
        }
    }

    private void refreshTitle() {
        if (titleView != null && !StringUtils.isEmpty(titleText)) {
            titleView.setText(titleText);
        }
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        refreshConfirm();
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        refreshSubtitle();
    }

    public void setTitle(String title) {
        this.titleText = title;
        refreshTitle();
    }

    public void setBackground(Drawable background) {
        // Below API 16 nothing is stored or applied. A null value is stored but not applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.background = background;
            if (rootView != null && this.background != null) {
                rootView.setBackground(background);
            }
        }
    }

    @Override
    public void setupViews() {
        View titleView = LayoutInflater.from(getContext()).inflate(R.layout.v_unified_popup_titlebar, null);
        // Handed to FreePicker before super.setupViews, so its setup can place the view in the top
        // container.
        setTopView(titleView);
        View bottomView = LayoutInflater.from(getContext()).inflate(R.layout.v_unified_popup_bottom, null);
        setBottomView(bottomView);

        this.titleView = ((TextView) titleView.findViewById(R.id.tv_dialog_title));
        this.subtitleView = ((TextView) titleView.findViewById(R.id.tv_dialog_subtitle));
        this.confirmView = ((TextView) bottomView.findViewById(R.id.tv_dialog_confirm));

        titleView.findViewById(R.id.iv_dialog_close).setOnClickListener(new TimePickerDismissListener(this));
        // Applies the stored value here, because a setConfirmBackground call made before setup had
        // no view to write to.
        setConfirmBackground(confirmBackground);
        confirmView.setOnClickListener(new TimePickerConfirmListener(this));

        super.setupViews();
        // These run after super.setupViews, so the stored values are written into the views just
        // found.
        setBackground(background);
        refreshTitle();
        refreshSubtitle();
        refreshConfirm();
    }

    public void setConfirmBackground(Drawable confirmBackground) {
        this.confirmBackground = confirmBackground;
        // A null value is stored but not applied, leaving the current background in place.
        if (null != this.confirmView && null != confirmBackground) {
            this.confirmView.setBackgroundDrawable(confirmBackground);
        }
    }

    public static ActionCallback getCallback(CommonTimePicker picker) {
        return picker.callback;
    }

    public void setCallback(ActionCallback callback) {
        this.callback = callback;
    }
}
