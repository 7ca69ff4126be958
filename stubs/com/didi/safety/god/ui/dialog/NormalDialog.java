/* Stand-in for the safety SDK's two-button dialog (outside code): "stay" (R.id.confirm) and
 * "leave" (R.id.cancel), both handed to the one button listener the caller sets. */
package com.didi.safety.god.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.didi.safety.god.R;

public class NormalDialog {

    private Dialog dialog;
    private View.OnClickListener listener;

    public void show(Activity activity) {
        dialog = new Dialog(activity);
        dialog.setContentView(R.layout.safety_god_normal_dialog);
        View.OnClickListener forward = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        };
        dialog.findViewById(R.id.confirm).setOnClickListener(forward);
        dialog.findViewById(R.id.cancel).setOnClickListener(forward);
        dialog.show();
    }

    public void setOnButtonClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
