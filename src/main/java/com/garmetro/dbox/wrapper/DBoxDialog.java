/*
 * Full-screen dialog with two panes, one for Bluetooth authorization and one showing a box status
 * code; showDialog makes exactly one of them visible and then shows the dialog. Tapping the
 * Bluetooth pane calls DboxHandler.connect. A code 0 reply closes the dialog with a toast, and any
 * other code switches to the status pane with that code. The close icon dismisses the dialog.
 */
package com.garmetro.dbox.wrapper;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.garmetro.dbox.DboxCallback;
import com.garmetro.dbox.DboxHandler;
import com.garmetro.dbox.wrapper.component.BluetoothAuthority;
import com.garmetro.dbox.wrapper.component.DBoxAuthority;

public class DBoxDialog extends Dialog {

    public static final String TAG = "DBoxDialog";

    public ImageView mIvClose;
    public BluetoothAuthority mAuthorityBluetooth;
    public DBoxAuthority mAuthorityDBox;

    public DBoxDialog(Context context) {
        super(context, R.style.Dialog);
        initView();
    }

    /**
     * Returns 0 when the resources give no display metrics.
     */
    private int getWindowWidth() {
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        if (null == displayMetrics) {
            return 0;
        }
        return displayMetrics.widthPixels;
    }

    private int getWindowHeight() {
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        if (null == displayMetrics) {
            return 0;
        }
        return displayMetrics.heightPixels;
    }

    private void initView() {
        super.setContentView(R.layout.dialog_dbox);
        mIvClose = (ImageView) findViewById(R.id.iv_close);
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mAuthorityBluetooth = (BluetoothAuthority) findViewById(R.id.authority_bluetooth);
        // The loading indicator is cleared after 5000 ms even if connect has not answered, and it
        // is cleared again when connect does answer.
        mAuthorityBluetooth.setOnAuthClickListener(new BluetoothAuthority.OnAuthClickListener() {
            @Override
            public void onAuthClick(View v) {
                mAuthorityBluetooth.showLoading(true);

                mAuthorityBluetooth.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (mAuthorityBluetooth != null) {
                                mAuthorityBluetooth.showLoading(false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },5000);

                DboxHandler.connect(new DboxCallback() {
                    @Override
                    public void onDboxStatus(final int code, String msg) {
                        // Replies that arrive after the dialog was closed are ignored.
                        if (!isShowing()) {
                            return;
                        }
                        mAuthorityBluetooth.showLoading(false);
                        Log.e(TAG, "connect code: " + code + " msg: " + msg);
                        if (code == 0) {
                            Toast.makeText(getContext(), getContext().getString(R.string.text_bluetooth_authority_success), Toast.LENGTH_LONG).show();
                            dismiss();
                        } else {
                            // Posted to the view so that the pane switch runs on its thread.
                            mAuthorityBluetooth.post(new Runnable() {
                                @Override
                                public void run() {
                                    showBLEAuth(false, code);
                                }
                            });
                        }
                    }
                });
            }
        });
        mAuthorityDBox = (DBoxAuthority) findViewById(R.id.authority_dbox);
    }

    /**
     * Sets the window to the full display size each time the dialog starts; if there is no window,
     * nothing is resized.
     */
    @Override
    public void onStart() {
        super.onStart();

        if (getWindow() == null) {
            return;
        }
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = getWindowWidth();
        params.height = getWindowHeight();
        getWindow().setAttributes(params);
    }

    /**
     * The status is set on the DBox pane even when the Bluetooth pane is the one made visible, as
     * with showDialog(true, -1).
     */
    private void showBLEAuth(boolean isBLE, int status) {
        mAuthorityBluetooth.setVisibility(isBLE ? View.VISIBLE : View.GONE);
        mAuthorityDBox.setVisibility(isBLE ? View.GONE : View.VISIBLE);

        mAuthorityDBox.setStatus(status);
    }

    /**
     * Callers pass true with -1 to show the Bluetooth pane, or false with a status code to show
     * the DBox pane.
     */
    public void showDialog(boolean isBLE, int status) {
        showBLEAuth(isBLE, status);
        show();
    }
}
