/*
 * Builds an alert dialog fragment from a Params record. Builder, or its short-named subclass a_2,
 * fills a Params, and create() hands that same object to a new AlertDialogFragment. onCreateDialog
 * then passes it to AlertController, which makes the content view and keeps the title and message
 * views. setTitle and setMessage write to params and, once the controller holds those views, to
 * the visible dialog too. Cancelability is read from params only when the dialog is created.
 */
package com.didi.sdk.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;

import com.didi.sdk.view.BaseDialogFragment;

/**
 * The app's alert: an optional icon and title, a message and up to three buttons, each calling its
 * listener (a button without one dismisses). Made by Builder.
 */
public class AlertDialogFragment extends BaseDialogFragment {

    /** Called when a button of the alert is clicked. */
    public interface OnClickListener {
        /**
         * The interface has a single method, so callers may pass a lambda. The three empty
         * sub-interfaces below add nothing, so any of them is accepted wherever an OnClickListener
         * is.
         */
        void onClick(AlertDialogFragment fragment, View view);
    }

    public interface DialogClickListener extends OnClickListener {
    }

    public interface ButtonClickListener extends OnClickListener {
    }

    public interface OnDialogClickListener extends OnClickListener {
    }

    /** Click listener under its short name. */
    public interface e_2 {
        /**
         * Takes the same arguments as OnClickListener.onClick but is a separate type; a_2.wrap
         * adapts it to an OnClickListener.
         */
        void a(AlertDialogFragment fragment, View view);
    }

    /** Told the new state when the alert's check box changes. */
    public interface CheckChangeCallback {
        void onCheckChanged(boolean checked);
    }

    /**
     * A button's label is either text or a string resource id; the Builder sets one and leaves the
     * other null or 0.
     */
    static class ButtonParam {
        CharSequence text;
        int textRes;
        OnClickListener listener;
    }

    /**
     * Holds every option of one alert; a button left null is not configured. cancelable starts
     * true and decides both back-key and touch-outside cancelling.
     */
    static class Params {
        CharSequence title;
        CharSequence message;
        AlertController.IconType iconType = AlertController.IconType.NONE;
        ButtonParam positive;
        ButtonParam negative;
        ButtonParam neutral;
        boolean positiveDefault;
        boolean cancelable = true;
        boolean closeVisible;
        int buttonTextColor;
    }

    /**
     * create() replaces this with the Builder's Params, so this default only stays for a fragment
     * made without a Builder.
     */
    public Params params = new Params();
    /**
     * Each fragment gets its own controller. onCreateDialog has it build the view, and it keeps
     * the title and message views that setTitle and setMessage update.
     */
    public AlertController controller = new AlertController();
    /**
     * Set by create() from the Builder; onCreateDialog uses requireContext() instead.
     */
    public Context context;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext());
        // The no-title feature must be requested before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(controller.createView(this, requireContext(), params, dialog));
        // Both cancel paths follow the one flag: with cancelable false, neither a touch outside
        // nor the back key closes the alert.
        dialog.setCanceledOnTouchOutside(params.cancelable);
        setCancelable(params.cancelable);
        return dialog;
    }

    public void setTitle(CharSequence title) {
        // Stored first so a dialog created later shows it; if the title view already exists, it is
        // updated and forced visible.
        params.title = title;
        if (controller.titleView != null) {
            controller.titleView.setText(title);
            controller.titleView.setVisibility(View.VISIBLE);
        }
    }

    public void setMessage(CharSequence message) {
        // As with the title: kept for later creation, and pushed to the live message view only
        // when the controller already has one.
        params.message = message;
        if (controller.messageView != null) {
            controller.messageView.setText(message);
            controller.messageView.setVisibility(View.VISIBLE);
        }
    }

    /** Collects the alert's parts; create() makes the fragment. */
    public static class Builder {
        /**
         * The fragment gets this context in create().
         */
        public final Context context;
        public final Params params = new Params();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            params.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            params.message = message;
            return this;
        }

        public Builder setIcon(AlertController.IconType iconType) {
            params.iconType = iconType;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            params.cancelable = cancelable;
            return this;
        }

        public Builder setCloseVisible(boolean visible) {
            params.closeVisible = visible;
            return this;
        }

        public Builder setButtonTextColor(int colorRes) {
            params.buttonTextColor = colorRes;
            return this;
        }

        /**
         * Each call makes a new ButtonParam, so setting the same button twice keeps only the last
         * one.
         */
        private static ButtonParam button(CharSequence text, int textRes, OnClickListener listener) {
            ButtonParam b = new ButtonParam();
            b.text = text;
            b.textRes = textRes;
            b.listener = listener;
            return b;
        }

        public Builder setPositiveButton(CharSequence text, OnClickListener listener) {
            params.positive = button(text, 0, listener);
            return this;
        }

        public Builder setPositiveButton(int textRes, OnClickListener listener) {
            // Resource variant: text stays null and textRes is used instead.
            params.positive = button(null, textRes, listener);
            return this;
        }

        public Builder setNegativeButton(CharSequence text, OnClickListener listener) {
            params.negative = button(text, 0, listener);
            return this;
        }

        public Builder setNegativeButton(int textRes, OnClickListener listener) {
            params.negative = button(null, textRes, listener);
            return this;
        }

        public Builder setNeutralButton(CharSequence text, OnClickListener listener) {
            params.neutral = button(text, 0, listener);
            return this;
        }

        /** The positive button is the highlighted one. */
        public Builder setPositiveButtonDefault() {
            params.positiveDefault = true;
            return this;
        }

        public Builder setPositiveDefault() {
            // setPositiveDefault, applyDefaultStyle and applyDefaults all end in
            // setPositiveButtonDefault, so all four only set positiveDefault.
            return setPositiveButtonDefault();
        }

        /** The default look: the positive button highlighted. */
        public Builder applyDefaultStyle() {
            return setPositiveButtonDefault();
        }

        public Builder applyDefaults() {
            return setPositiveButtonDefault();
        }

        public AlertDialogFragment create() {
            AlertDialogFragment fragment = new AlertDialogFragment();
            fragment.context = context;
            // The fragment shares this Params object rather than a copy, so builder calls made
            // after create() still change the fragment's options.
            fragment.params = params;
            return fragment;
        }
    }

    /** Builder under its short names. */
    public static class a_2 extends Builder {
        public a_2(Context context) {
            super(context);
        }

        private static OnClickListener wrap(final e_2 listener) {
            // A null listener stays null, so the button gets no listener at all; otherwise the
            // adapter forwards onClick to the short-named method a.
            return listener == null ? null : new OnClickListener() {
                @Override
                public void onClick(AlertDialogFragment fragment, View view) {
                    listener.a(fragment, view);
                }
            };
        }

        /** Title. */
        public a_2 e(CharSequence title) {
            // e is overloaded by argument type: a CharSequence sets the title, a boolean sets the
            // close button's visibility.
            setTitle(title);
            return this;
        }

        /** Close button shown or not. */
        public a_2 e(boolean closeVisible) {
            setCloseVisible(closeVisible);
            return this;
        }

        /** Message. */
        public a_2 a(CharSequence message) {
            // Likewise, a(CharSequence) sets the message, a(boolean) sets cancelability, and a()
            // creates the fragment.
            setMessage(message);
            return this;
        }

        /** Cancelable. */
        public a_2 a(boolean cancelable) {
            setCancelable(cancelable);
            return this;
        }

        /** Highlighted (positive) button. */
        public a_2 d(CharSequence text, e_2 listener) {
            // Each button method wraps its e_2 listener and returns this subclass type, so a chain
            // of short calls can continue.
            setPositiveButton(text, wrap(listener));
            return this;
        }

        /** Neutral button. */
        public a_2 c(CharSequence text, e_2 listener) {
            setNeutralButton(text, wrap(listener));
            return this;
        }

        /** Negative button. */
        public a_2 b(CharSequence text, e_2 listener) {
            setNegativeButton(text, wrap(listener));
            return this;
        }

        /** Default look. */
        public a_2 g() {
            applyDefaultStyle();
            return this;
        }

        /** Positive button highlighted. */
        public a_2 c() {
            // Has the same effect as g(): both only mark the positive button as highlighted.
            setPositiveButtonDefault();
            return this;
        }

        public AlertDialogFragment a() {
            // Delegates to create(), so the fragment shares this builder's Params.
            return create();
        }
    }
}
