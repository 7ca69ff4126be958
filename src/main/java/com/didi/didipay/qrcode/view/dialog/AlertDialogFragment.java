/*
 * Shows a message dialog with a left and a right text button, built through the nested Builder.
 * The Builder collects the message, button texts, the left-hidden flag, cancelability and a
 * DialogListener, and build() copies them into a fresh fragment. When the base class asks for the
 * view, createDialogView inflates the layout and fills in the texts. It gives each button a click
 * listener that receives this fragment, and hides the left button and its divider when leftHidden
 * is set. The values must be set before the view is created, because they are read only there.
 */
package com.didi.didipay.qrcode.view.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.didipay.R;

import shared.common.pay.qrcode.view.dialog.DialogListener;
import sdk.common.pay.qrcode.view.dialog.LeftClickListener;
import sdk.common.pay.qrcode.view.dialog.RightClickListener;

public class AlertDialogFragment extends BaseDialogFragment {

    /**
     * Display values copied in by the Builder; createDialogView reads them once, so changing them
     * after the view exists does not update the screen.
     */
    public String message;
    public String leftText;
    public String rightText;
    public boolean leftHidden;
    public boolean cancelable;

    public TextView messageView;
    public TextView leftButton;
    public TextView rightButton;
    public View dividerView;
    public View rootView;

    public DialogListener listener;

    private void setLeftText(String leftText) {
        this.leftText = leftText;
    }

    private void setMessage(String message) {
        this.message = message;
    }

    private void setRightText(String rightText) {
        this.rightText = rightText;
    }

    public void setLeftHidden(boolean leftHidden) {
        this.leftHidden = leftHidden;
    }

    /**
     * Called from BaseDialogFragment.onCreateView, so it runs again each time the fragment's view
     * is rebuilt.
     */
    @Override
    public View createDialogView(LayoutInflater inflater,
                                 ViewGroup container) {
        rootView = inflater.inflate(
                R.layout.didipay_dialog_qrpay, container);

        messageView = (TextView) rootView.findViewById(R.id.didipay_dialog_qrpay_msg);
        messageView.setText(message);
        leftButton = (TextView) rootView.findViewById(R.id.didipay_dialog_qrpay_left);
        leftButton.setText(leftText);
        // Each click listener is handed the fragment itself rather than the DialogListener field.
        leftButton.setOnClickListener(new LeftClickListener(this));
        rightButton = (TextView) rootView.findViewById(R.id.didipay_dialog_qrpay_right);
        rightButton.setText(rightText);
        rightButton.setOnClickListener(new RightClickListener(this));
        dividerView = rootView.findViewById(R.id.didipay_dialog_qrpay_line);

        // The divider's visibility follows the left button in both branches.
        if (leftHidden) {
            leftButton.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        } else {
            leftButton.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
        }

        // Reapplies the flag stored by the Builder, the same value build() already passed to
        // setCancelable.
        setCancelable(cancelable);
        return rootView;
    }

    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    /**
     * Unset fields keep Java defaults: leftHidden and cancelable are false, and the texts and
     * listener are null, so a dialog built without setCancelable(true) cannot be cancelled.
     */
    public static class Builder {

        public String message;
        public String leftText;
        public String rightText;
        public boolean leftHidden = false;
        public DialogListener listener;
        public boolean cancelable;

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setLeftHidden(boolean leftHidden) {
            this.leftHidden = leftHidden;
            return this;
        }

        public Builder setRightText(String rightText) {
            this.rightText = rightText;
            return this;
        }

        public Builder setLeftText(String leftText) {
            this.leftText = leftText;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setListener(DialogListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Creates a new fragment on each call; as a nested class the Builder can reach the outer
         * class's private setters.
         */
        public AlertDialogFragment build() {
            AlertDialogFragment builder = new AlertDialogFragment();
            builder.setLeftHidden(leftHidden);
            builder.setCancelable(cancelable);
            builder.cancelable = cancelable;
            builder.setMessage(message);
            builder.setLeftText(leftText);
            builder.setRightText(rightText);
            builder.setListener(listener);
            return builder;
        }
    }
}
