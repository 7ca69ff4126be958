/*
 * Shows a generic picker in the shared picker_local_global layout, with a title bar and an
 * alternate header. Its options come from BasePickerV1. A title or message set before setupViews
 * is kept in a field and applied by bindViews; one set afterwards goes straight to the title bar.
 * Confirm, close, submit and cancel each get a listener object that holds this picker.
 */
package com.didi.sdk.view.picker;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.didi.sdk.base.privatelib.R;
import com.didi.sdk.view.titlebar.CommonPopupTitleBar;

import lib.sdk.base.view.picker.PickerCancelListener;
import lib.sdk.base.view.picker.PickerConfirmListener;
import lib.sdk.base.view.picker.PickerDismissListener;
import d.d.D.F.picker.PickerItem;
import lib.sdk.base.view.picker.PickerSubmitListener;
import d.d.D.F.picker.BasePickerV1;

/**
 * 简单选择器
 */
public class SimplePickerV2<T extends PickerItem> extends BasePickerV1<T> {
    public CommonPopupTitleBar titleBar;
    public CharSequence title;
    public String message;

    private void confirmAndDismiss() {
        getSelectedItems();
        dismiss();
    }

    // 静态入口：确认并关闭
    public static void dispatchConfirm(SimplePickerV2 picker) {
        // confirmAndDismiss is private, so code that only holds a SimplePickerV2 reference
        // confirms and closes it through this static hook.
        picker.confirmAndDismiss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.picker_local_global;
    }

    private void bindViews(View view) {
        titleBar = view.findViewById(R.id.title_bar);
        TextView titleBar2 = view.findViewById(R.id.title_bar2);
        view.findViewById(R.id.rl_root);
        View containerTitleBar = view.findViewById(R.id.containertitle_bar);

        // title is non-null here only if setTitle ran before the views existed, and both the popup
        // bar and title_bar2 get the same text.
        if (title != null) {
            titleBar.setTitle(title.toString());
            titleBar2.setText(title.toString());
        }
        if (!TextUtils.isEmpty(message)) {
            titleBar.setMessage(message);
        }
        titleBar.setRight(new PickerConfirmListener(SimplePickerV2.this));
        TextView tvConfirm2 = (TextView) view.findViewById(R.id.tv_confirm2);
        view.findViewById(R.id.imageClose).setOnClickListener(new PickerDismissListener(SimplePickerV2.this));

            // The alternate header with tv_confirm2 and the close icon is always the one shown
            // here. titleBar stays bound so setTitle and setMessage still reach it.
            titleBar.setVisibility(View.GONE);
            tvConfirm2.setVisibility(View.VISIBLE);
            containerTitleBar.setVisibility(View.VISIBLE);
        view.findViewById(R.id.tv_confirm2).setOnClickListener(new PickerSubmitListener(SimplePickerV2.this));
        titleBar.setLeft(new PickerCancelListener(SimplePickerV2.this));
        ((FrameLayout) view.findViewById(R.id.time_picker)).addView(pickerContainer);
    }

    /**
     * Before setupViews titleBar is null, so the value is stored for bindViews. After setup an
     * empty message is stored instead of shown, which leaves the bar's current text as it was.
     */
    public void setMessage(String message) {
        if (titleBar != null && !TextUtils.isEmpty(message)) {
            titleBar.setMessage(message);
        } else {
            this.message = message;
        }
    }

    @Override
    public void setupViews() {
        super.setupViews();
        bindViews(rootView);
    }

    public void setTitle(CharSequence title) {
        if (titleBar != null && title != null) {
            titleBar.setTitle(title.toString());
            ((TextView) rootView.findViewById(R.id.title_bar2)).setText(title.toString());
        } else {
            this.title = title;
        }
    }
}
