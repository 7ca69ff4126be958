/*
 * Shows a modal dialog anchored to the bottom of the screen, fills its title, body and button text
 * from a nested bundle, and reports the outcome through the lifecycle callback. init builds the
 * dialog and attaches a click listener and a dismiss listener. Both listeners share this
 * component's confirmed flag. onResume shows the dialog and onDestroy dismisses it, so init must
 * run first because both use the dialog it creates. Pressing confirm sets the flag and reports 0,
 * and a dismissal while the flag is unset reports 2.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import lifecycle.LifecycleAdapter;
import lifecycle.Module;
import lifecycle.ResultCallback;

import app.factories.annotation.AutoRegister;
import logging.Logger;

import god.safety.didi.com.frame.R;

import java.util.List;

/**
 * The alias is also the suffix of the key that init reads the nested bundle from
 * ("keyBOTTOM_DIALOG").
 */
@AutoRegister(alias = BottomDialogComponent.ALIAS, value = Module.class)
public class BottomDialogComponent extends LifecycleAdapter {
    public static final String ALIAS = "BOTTOM_DIALOG";
    public Button confirmButton;
    public TextView titleView;
    public TextView contentView;
    public Dialog dialog;
    /**
     * Set to true by ConfirmClickListener and read by DialogDismissListener to decide whether a
     * dismissal counts as a cancel.
     */
    public boolean confirmed;
    public Logger logger = Logger.create();

    @Override
    public void init(Context context, Bundle params, ResultCallback callback) {
        logger.debug("BOTTOM_DIALOG component onCreate......");
        // Precondition: params must hold a nested bundle under this key, because the list reads
        // further down use it without a null check.
        Bundle bundle = params.getBundle("keyBOTTOM_DIALOG");
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.velsaza_bottom_dialog, null);
        confirmButton = (Button)view.findViewById(R.id.confirm_btn);
        // The listener gets this component as well as the callback, so a click can raise the
        // confirmed flag before the result is reported.
        confirmButton.setOnClickListener(new ConfirmClickListener(BottomDialogComponent.this, callback));
        titleView = view.findViewById(R.id.title);
        contentView = view.findViewById(R.id.content);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM); //设置对话框位置
        // A transparent window background leaves only the inflated layout visible, without the
        // default dialog frame.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        WindowManager windowManager = window.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        // The window spans the full display width and half its height; for example, a 1080x1920
        // display gives a 1080x960 dialog.
        wl.height = display.getHeight()/2;
        wl.width = display.getWidth();
        window.setAttributes(wl);
        // Outside taps no longer close the dialog, but the back key still can, because a Dialog is
        // cancelable by default; that dismissal reports 2.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(new DialogDismissListener(this, callback));
        // Only element 0 of each list is used, and a missing or empty list leaves the layout's
        // default text in place.
        List<String> titles = bundle.getStringArrayList("title");
        List<String> contents = bundle.getStringArrayList("cont");
        List<String> confirms = bundle.getStringArrayList("button");
        if (titles != null && !titles.isEmpty()) {
            titleView.setText(titles.get(0));
        }
        if (contents != null && !contents.isEmpty()) {
            contentView.setText(contents.get(0));
        }
        if (confirms != null && !confirms.isEmpty()) {
            confirmButton.setText(confirms.get(0));
        }
    }

    @Override
    public void onDestroy() {
        logger.debug("BOTTOM_DIALOG component onDestroy......");
        // Dismissing a showing dialog fires DialogDismissListener, so destroying an unconfirmed
        // component reports 2.
        dialog.dismiss();
    }

    @Override
    public void onResume() {
        dialog.show();
    }

    public void setConfirmed(boolean value) {
        confirmed = value;
    }

    public boolean getConfirmed() {
        return confirmed;
    }
}
