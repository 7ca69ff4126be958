// Stand-in for the mask SDK's notice dialog (outside code): a title, a message and up to two
// buttons whose clicks go to the caller's listeners; it goes away with its screen.
package com.didichuxing.diface.gauze.toolkit;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

public class FaceGauzeNotifyDialog {
    private final Dialog dialog;
    private final TextView title;
    private final TextView message;
    private final LinearLayout buttons;

    public FaceGauzeNotifyDialog(Activity activity, Lifecycle lifecycle) {
        dialog = new Dialog(activity);
        dialog.setCancelable(false);
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        title = new TextView(activity);
        message = new TextView(activity);
        buttons = new LinearLayout(activity);
        box.addView(title);
        box.addView(message);
        box.addView(buttons);
        dialog.setContentView(box);
        lifecycle.addObserver((LifecycleEventObserver) (owner, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                dismiss();
            }
        });
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setMessage(CharSequence text) {
        message.setText(text);
    }

    public void setPositiveButton(int text, View.OnClickListener listener) {
        addButton(text, listener);
    }

    public void setNegativeButton(int text, View.OnClickListener listener) {
        addButton(text, listener);
    }

    private void addButton(int text, View.OnClickListener listener) {
        Button button = new Button(dialog.getContext());
        button.setText(text);
        button.setOnClickListener(listener);
        buttons.addView(button);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
