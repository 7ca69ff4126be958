/*
 * Picker whose title and confirm controls follow a global display mode. In Global mode the title
 * bar is hidden and a separate title row and confirm button are shown; in any other mode it is the
 * reverse. A title or message set before the views exist is stored and applied in initTitleBar.
 */
package com.didi.sdk.view.picker;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.didi.sdk.base.privatelib.R;
import com.didi.sdk.view.TimePickerMode;
import com.didi.sdk.view.titlebar.CommonPopupTitleBar;

import app.dialog.internal.DialogGlobalConfig;

import d.d.D.F.picker.BasePickerV1;
import d.d.D.F.picker.ConfirmListener;
import d.d.D.F.picker.PickerItem;
import d.d.D.F.picker.TitleCloseListener;
import d.d.D.F.picker.TitleLeftListener;
import d.d.D.F.picker.TitleRightListener;

public class SimplePickerV1<T extends PickerItem> extends BasePickerV1<T> {
    public CharSequence title;
    public String message;

    public CommonPopupTitleBar titleBar;

    @Override
    public int getLayoutId() {
        return R.layout.picker_local_global;
    }

    private void submitSelection() {
        // Called for the notifications it fires; its returned list is not used before the dialog
        // closes.
        getSelectedItems();
        dismiss();
    }

    /** Used by the confirm listeners. */
    public static void confirmSelection(SimplePickerV1 picker) {
        picker.submitSelection();
    }

    public void setMessage(String message) {
        // After setup, an empty message is only stored in the field, and the title bar keeps its
        // old message.
        if (titleBar != null && !TextUtils.isEmpty(message)) {
            titleBar.setMessage(message);
        } else {
            this.message = message;
        }
    }

    @Override
    public void setupViews() {
        super.setupViews();
        // Needs rootView and pickerContainer from super.setupViews, so it must run afterwards.
        initTitleBar(rootView);
    }

    private void initTitleBar(View rootView) {
        titleBar = (CommonPopupTitleBar) rootView.findViewById(R.id.title_bar);
        TextView titleBar2 = rootView.findViewById(R.id.title_bar2);
        rootView.findViewById(R.id.rl_root);
        View titleView = rootView.findViewById(R.id.containertitle_bar);
        if (title != null) {
            // The title goes into both the bar and the second title text, because the mode decides
            // which of them is visible.
            titleBar.setTitle(title.toString());
            titleBar2.setText(title.toString());
        }
        if (!TextUtils.isEmpty(message)) {
            titleBar.setMessage(message);
        }

        titleBar.setRight(new TitleRightListener(this));
        rootView.findViewById(R.id.imageClose).setOnClickListener(new TitleCloseListener(this));

        TextView confirmView = (TextView) rootView.findViewById(R.id.tv_confirm2);
        // Visibility is decided once here, so a later mode change shows only on the next setup.
        if (DialogGlobalConfig.getInstance().getStyle().getMode() == TimePickerMode.Global) {
            titleBar.setVisibility(View.GONE);
            confirmView.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleBar.setVisibility(View.VISIBLE);
            confirmView.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
        }

        // The same view as confirmView above; its click listener is attached in either mode.
        rootView.findViewById(R.id.tv_confirm2).setOnClickListener(new ConfirmListener(this));
        titleBar.setLeft(new TitleLeftListener(this));

        FrameLayout picker = rootView.findViewById(R.id.time_picker);
        picker.addView(pickerContainer);
    }

    public void setTitle(CharSequence title) {
        // After setup, a null title is stored but the views keep their text.
        if (titleBar != null && title != null) {
            titleBar.setTitle(title.toString());
            ((TextView) rootView.findViewById(R.id.title_bar2)).setText(title.toString());
        } else {
            this.title = title;
        }
    }
}
