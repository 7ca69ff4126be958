/*
 * A single-column wheel picker popup that keeps its title, message, prefix, suffix, list of
 * strings and starting index in fields until the layout is built, then copies them into the views
 * in setupViews. After that, the setters update the views directly. A tap on the root view and the
 * title bar's left and right buttons go to listener objects that are given this popup, and the
 * static getters let them reach its click and index listeners.
 */
package com.didi.sdk.view.timepicker;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.didi.sdk.base.privatelib.R;
import com.didi.sdk.view.SimplePopupBase;
import com.didi.sdk.view.titlebar.CommonPopupTitleBar;
import com.didi.sdk.view.wheel.Wheel;

import app.timepicker.listener.SinglePickerConfirmListener;
import app.timepicker.listener.SinglePickerDismissListener;
import app.timepicker.listener.SinglePickerSelectListener;

import java.util.List;

@Deprecated
public class TimePickerSinglePopup extends SimplePopupBase {
    /**
     * Static access to the click listener field, taking the popup as an argument.
     */
    public static View.OnClickListener getClickListener(TimePickerSinglePopup timePickerSinglePopup) {
        return timePickerSinglePopup.clickListener;
    }

    /**
     * Returns the same field as getTimeSelectedListener below.
     */
    public static OnIndexSelectedListener getListener(TimePickerSinglePopup timePickerSinglePopup) {
        return timePickerSinglePopup.listener;
    }

    public View.OnClickListener clickListener;
    public List<String> data;
    public String message;
    public String prefix;
    public TextView prefixView;
    public int selectedIndex = 0;
    public String suffix;
    public TextView suffixView;
    public CommonPopupTitleBar titleBar;
    public String title;
    public Wheel wheel;
    public OnIndexSelectedListener listener;

    public interface OnIndexSelectedListener {
        void onIndexSelected(int index);
    }

    @Override
    public int getLayoutId() {
        return R.layout.time_picker_data_str;
    }

    /**
     * Reads the wheel's current position, not the selectedIndex field, so before the views are
     * bound it returns 0 even after setSelectedIndex(3).
     */
    public int getSelectedIndex() {
        return this.wheel != null ? this.wheel.getSelectedIndex() : 0;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
        if (this.prefixView != null) {
            this.prefixView.setText(this.prefix);
        }
    }

    /**
     * Once the title bar exists, a non-empty message goes straight to it and the field keeps its
     * old value. An empty message only overwrites the field, so the text already shown stays.
     */
    public void setMessage(String message) {
        if (this.titleBar == null || TextUtils.isEmpty(message)) {
            this.message = message;
        } else {
            this.titleBar.setMessage(message);
        }
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
        if (this.suffixView != null) {
            this.suffixView.setText(this.suffix);
        }
    }

    /**
     * Same routing as setMessage: an empty title never clears a title bar that is already bound.
     */
    public void setTitle(String title) {
        if (this.titleBar == null || TextUtils.isEmpty(title)) {
            this.title = title;
        } else {
            this.titleBar.setTitle(title);
        }
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setData(List<String> data) {
        this.data = data;
        if (this.wheel != null) {
            this.wheel.setData(this.data);
        }
    }

    /**
     * The field is applied only at the first bind. Later calls move the wheel directly.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        if (this.wheel != null) {
            this.wheel.setSelectedIndex(selectedIndex);
        }
    }

    @Override
    public void setupViews() {
        bindViews(this.rootView);
    }

    /**
     * Data is given to the wheel before the index, so the index is applied to the supplied list.
     */
    private void bindViews(View rootView) {
        rootView.setOnClickListener(new SinglePickerDismissListener(this));
        this.titleBar = (CommonPopupTitleBar) rootView.findViewById(R.id.title_bar);
        // A null title is skipped, but an empty string is still passed to the title bar.
        if (this.title != null) {
            this.titleBar.setTitle(this.title);
        }
        // The stored message is shown only when both title and message are non-empty, so a message
        // with no title is not shown at bind time.
        if (!(TextUtils.isEmpty(this.title) || TextUtils.isEmpty(this.message))) {
            this.titleBar.setMessage(this.message);
        }
        this.titleBar.setLeft(new SinglePickerConfirmListener(this));
        this.titleBar.setRight(new SinglePickerSelectListener(this));
        this.prefixView = (TextView) rootView.findViewById(R.id.prefix_tv);
        this.suffixView = (TextView) rootView.findViewById(R.id.suffix_tv);
        // Prefix and suffix are set even when null, so each text view shows whatever was stored
        // before binding.
        this.prefixView.setText(this.prefix);
        this.suffixView.setText(this.suffix);
        this.wheel = (Wheel) rootView.findViewById(R.id.wheel_simple);
        this.wheel.setData(this.data);
        this.wheel.setSelectedIndex(this.selectedIndex);
        this.prefixView = (TextView) rootView.findViewById(R.id.prefix_tv);
        this.suffixView = (TextView) rootView.findViewById(R.id.suffix_tv);
    }

    public void setListener(OnIndexSelectedListener listener) {
        this.listener = listener;
    }

    public static OnIndexSelectedListener getTimeSelectedListener(TimePickerSinglePopup o) { return o.listener; }
}
