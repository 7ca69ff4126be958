package com.didi.sdk.view.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the UI kit's wheel picker (outside code), on the platform's NumberPicker: shows a
 * list of texts (each with the suffix), one selected, and tells its listener of a new selection.
 */
public class Wheel extends NumberPicker {

    /** Told the new selected position. */
    public interface OnItemChangedListener {
        void onItemChanged(int position);
    }

    public interface OnItemChangeListener extends OnItemChangedListener {
    }

    private final List<String> data = new ArrayList<>();
    private String suffix = "";

    public Wheel(Context context) {
        this(context, null);
    }

    public Wheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
    }

    public void setData(List<String> items) {
        data.clear();
        if (items != null) data.addAll(items);
        show(Math.min(getValue(), Math.max(data.size() - 1, 0)));
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix == null ? "" : suffix;
        show(getValue());
    }

    private void show(int index) {
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(data.size() - 1, 0));
        if (!data.isEmpty()) {
            String[] shown = new String[data.size()];
            for (int i = 0; i < shown.length; i++) shown[i] = data.get(i) + suffix;
            setDisplayedValues(shown);
        }
        setValue(index);
    }

    public void setSelectedIndex(int index) {
        setValue(index);
    }

    public int getSelectedIndex() {
        return getValue();
    }

    public String getSelectedValue() {
        return data.isEmpty() ? null : data.get(getValue());
    }

    public void setOnItemSelectedListener(final OnItemChangedListener listener) {
        setOnValueChangedListener(listener == null ? null : new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                listener.onItemChanged(newVal);
            }
        });
    }
}
