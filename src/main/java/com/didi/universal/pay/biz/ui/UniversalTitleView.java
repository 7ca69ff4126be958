/*
 * Builds a title bar by inflating R.layout.universal_title into this RelativeLayout, then binds
 * the close icon and the title text and lets a host register a callback for close clicks. Both
 * constructors run the same setup, so the child views exist before any setter is called. A click
 * goes to a CloseIconClickListener that holds this view and reads the callback back through the
 * static accessor.
 */
package com.didi.universal.pay.biz.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.didi.universal.pay.biz.R;

import vendor.common.universal.pay.biz.ui.CloseIconClickListener;

public class UniversalTitleView extends RelativeLayout {
    public View closeIcon;
    public TextView titleView;
    /**
     * Stays null until setCloseIconListener runs.
     */
    public CloseIconListener closeIconListener;

    public interface CloseIconListener {
        void onCloseIconClick();
    }

    public void setCloseIconListener(CloseIconListener listener) {
        this.closeIconListener = listener;
    }

    // Used by the close icon click listener to reach the registered callback
    public static CloseIconListener getCloseIconListener(UniversalTitleView view) {
        return view.closeIconListener;
    }

    public UniversalTitleView(Context context) {
        super(context);
        initView();
    }

    public UniversalTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Passing true attaches the inflated layout to this view, so root is this view itself and
        // the lookups below search its new children.
        final View root = LayoutInflater.from(getContext()).inflate(R.layout.universal_title, this, true);
        closeIcon = root.findViewById(R.id.universal_title_icon);
        titleView = root.findViewById(R.id.universal_title_name);
        closeIcon.setOnClickListener(new CloseIconClickListener(this));
    }

    public void setTitle(String title) {
        this.titleView.setText(title);
    }

    public void setTitle(@StringRes int titleId) {
        this.titleView.setText(titleId);
    }
}
