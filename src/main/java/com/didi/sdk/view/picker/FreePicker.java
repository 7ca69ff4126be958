/*
 * Picker shell whose layout has top, bottom and wheel slots. Subclasses hand in a top and bottom
 * view before setupViews, which places them, together with pickerContainer, into those slots.
 */
package com.didi.sdk.view.picker;

import android.view.View;
import android.widget.FrameLayout;

import com.didi.sdk.base.privatelib.R;

import d.d.D.F.picker.CascadePicker;
import d.d.D.F.picker.PickerItem;

public class FreePicker<T extends PickerItem> extends CascadePicker<T> {

    public View topView;
    public View bottomView;
    public FrameLayout topContainer;
    public FrameLayout bottomContainer;

    @Override
    public int getLayoutId() {
        return R.layout.picker_free;
    }

    public void setBottomView(View bottomView) {
        // Only stored; the view appears only if it is set before setupViews runs.
        this.bottomView = bottomView;
    }

    public void setTopView(View topView) {
        this.topView = topView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the containers lets the same top and bottom views be added again when the view
        // is rebuilt.
        topContainer.removeAllViews();
        bottomContainer.removeAllViews();
    }

    @Override
    public void setupViews() {
        super.setupViews();
        topContainer = rootView.findViewById(R.id.time_picker_top);
        bottomContainer = rootView.findViewById(R.id.time_picker_bottom);
        if (topView != null) {
            topContainer.addView(topView);
        }
        if (bottomView != null) {
            bottomContainer.addView(bottomView);
        }
        FrameLayout picker = (FrameLayout) rootView.findViewById(R.id.time_picker);
        picker.addView(pickerContainer);
    }
}
