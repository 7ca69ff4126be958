/*
 * Shows a loading dialog from a fixed layout and style. Because setCancelable(false) keeps the
 * back key from closing it, the code that shows it must also dismiss it.
 */
package com.garmetro.dbox.wrapper.widget;

import android.app.Dialog;
import android.content.Context;

import com.garmetro.dbox.wrapper.R;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.Dialog);
        initView();
        setCancelable(false);
    }

    private void initView() {
        super.setContentView(R.layout.dialog_dbox_sdk_loading);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

}
