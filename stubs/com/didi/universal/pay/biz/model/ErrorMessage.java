/*
 * Part of the cashier SDK's stand-in (outside code that can't be had): the error the cashier's
 * managers hand to the pay view: its text, code, an optional icon, and up to two buttons, each a
 * text with the click listener it runs.
 */
package com.didi.universal.pay.biz.model;

import android.view.View;

public class ErrorMessage {
    public String message;
    public int errorCode;
    /** A drawable resource shown above the text; 0 for none. */
    public int icon;
    public ErrorButton cancelBtn;
    public ErrorButton confirmBtn;

    public class ErrorButton {
        public final String text;
        public final View.OnClickListener listener;

        public ErrorButton(String text, View.OnClickListener listener) {
            this.text = text;
            this.listener = listener;
        }
    }
}
