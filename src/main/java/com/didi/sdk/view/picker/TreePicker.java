/*
 * Shows a generic multi-level picker with no time logic. It puts the base picker's wheels in the
 * picker_free layout's time_picker frame, with optional caller views above and below. The top and
 * bottom views must be set before setupViews. onDestroyView detaches them again, so the same
 * instances can be attached when the view is rebuilt.
 */
package com.didi.sdk.view.picker;

import android.view.View;
import android.widget.FrameLayout;

import com.didi.sdk.base.privatelib.R;

import d.d.D.F.picker.PickerItem;
import d.d.D.F.picker.BasePickerV1;

/**
 * 无时间逻辑的Picker
 */
public class TreePicker<T extends PickerItem> extends BasePickerV1<T> {
    public FrameLayout bottomContainer;
    public View bottomView;
    public FrameLayout topContainer;
    public View topView;


    @Override
    public int getLayoutId() {
        return R.layout.picker_free;
    }

    public void setBottomView(View bottomView) {
        this.bottomView = bottomView;
    }

    public void setTopView(View topView) {
        this.topView = topView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        topContainer.removeAllViews();
        bottomContainer.removeAllViews();
    }

    @Override
    public void setupViews() {
        super.setupViews();
        // The containers are only looked up here, so onDestroyView depends on setupViews having
        // run first.
        topContainer = (FrameLayout) rootView.findViewById(R.id.time_picker_top);
        bottomContainer = (FrameLayout) rootView.findViewById(R.id.time_picker_bottom);
        if (topView != null) {
            topContainer.addView(topView);
        }
        if (bottomView != null) {
            bottomContainer.addView(bottomView);
        }
        FrameLayout containerPicker = (FrameLayout) rootView.findViewById(R.id.time_picker);
        containerPicker.addView(pickerContainer);
    }
}
