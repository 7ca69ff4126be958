/*
 * Turns a FreeDialogOptions record into a FreeDialog's view and applies its window behaviour.
 * createView lays out, top to bottom, an optional icon, title, message and custom view, then a row
 * or column of buttons. Each button click runs the item's listener, then the options'
 * buttonListener, then dismisses if the item asks. onStarted, which returns early until the
 * fragment's Dialog exists, sets cancelling, the back-key and cancel handlers and the window size,
 * and clears the dismissed flag that a dismissing click sets. onDismissed reports to the options'
 * DismissListener.
 */
package com.didi.sdk.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import app.dialog.internal.BackKeyListener;
import app.dialog.internal.OutsideCancelListener;
import app.dialog.internal.TextGravityRunnable;

/**
 * Content and behaviour of a {@link FreeDialog}: builds its view from the options collected by
 * FreeDialog.FreeDialogBuilder and reports clicks, closing and dismissal.
 */
public class FreeDialogParam {
    public final FreeDialogOptions options;
    public final FreeDialog dialog;
    /**
     * Set true just before a button dismisses the dialog, and reset to false in onStarted. The
     * back-key and cancel handlers are given this object.
     */
    public boolean dismissed;

    public FreeDialogParam(FreeDialogOptions options, FreeDialog dialog) {
        this.options = options;
        this.dialog = dialog;
    }

    public static FreeDialogOptions getParams(FreeDialogParam param) {
        return param.options;
    }

    public static FreeDialog getDialog(FreeDialogParam param) {
        return param.dialog;
    }

    public static void setDismissed(FreeDialogParam param, boolean dismissed) {
        param.dismissed = dismissed;
    }

    /**
     * Converts dp to pixels with the options' context, so options.context must be set before
     * createView or onStarted. For example, 20 dp at density 2 is 40 px, truncated by the int
     * cast.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                options.context.getResources().getDisplayMetrics());
    }

    View createView() {
        Context context = options.context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // padding holds dp values in left, top, right, bottom order, as setPadding reads them; the
        // default {20, 20, 20, 12} leaves a smaller bottom.
        root.setPadding(dp(options.padding[0]), dp(options.padding[1]), dp(options.padding[2]), dp(options.padding[3]));
        // A given background drawable wins, and then backgroundColor and cornerRadius are ignored.
        if (options.background != null) {
            root.setBackground(options.background);
        } else {
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(options.backgroundColor);
            // A negative radius is treated as 0; the default 12 dp becomes 24 px at density 2.
            bg.setCornerRadius(dp(Math.max(options.cornerRadius, 0)));
            root.setBackground(bg);
        }
        IconOptions icon = options.iconOptions;
        // An icon is shown only when there is a drawable or a non-zero resource id, and a drawable
        // takes precedence over resId. The url, type and style fields are not read here.
        if (icon != null && (icon.drawable != null || icon.resId != 0)) {
            ImageView iconView = new ImageView(context);
            if (icon.drawable != null) {
                iconView.setImageDrawable(icon.drawable);
            } else {
                iconView.setImageResource(icon.resId);
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            root.addView(iconView, lp);
        }
        TextView title = textView(options.titleOptions, 18, true);
        if (title != null) {
            title.setGravity(Gravity.CENTER);
            // The title stays centred unless its sizeOrGravity is positive, in which case that
            // value is used as its gravity.
            if (options.titleOptions.sizeOrGravity > 0) {
                title.setGravity(options.titleOptions.sizeOrGravity);
            }
            root.addView(title);
        }
        TextView message = textView(options.messageOptions, 14, false);
        if (message != null) {
            // The message uses its own gravity when non-zero, otherwise CENTER. The
            // TextGravityRunnable is queued on the view and runs later on the UI thread.
            message.setGravity(options.messageOptions.sizeOrGravity != 0 ? options.messageOptions.sizeOrGravity : Gravity.CENTER);
            message.post(new TextGravityRunnable(this, message));
            root.addView(message);
        }
        if (options.customView != null) {
            // The custom view is added as it is, so it must not already have a parent or addView
            // throws.
            root.addView(options.customView);
        }
        LinearLayout buttons = new LinearLayout(context);
        // Buttons sit side by side only for HORIZONTAL with at most two items; three or more are
        // always stacked, each at full width.
        boolean horizontal = options.orientation == Orientation.HORIZONTAL && options.items.size() <= 2;
        buttons.setOrientation(horizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        for (final ItemOptions item : options.items) {
            TextView button = new TextView(context);
            button.setText(item.text);
            button.setGravity(Gravity.CENTER);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            button.setTextColor(item.textColor);
            button.setMinHeight(dp(48));
            // Order on each click: the item's own listener, then the options-wide buttonListener,
            // then dismissal only if the item set dismissOnClick. Without that flag the dialog
            // stays open.
            button.setOnClickListener(v -> {
                if (item.listener != null) {
                    item.listener.onClick(dialog, v);
                }
                if (options.buttonListener != null) {
                    options.buttonListener.onButtonClick(dialog, item);
                }
                if (item.dismissOnClick) {
                    // Marked before dismiss() so the flag is already true while the dismissal
                    // runs.
                    dismissed = true;
                    dialog.dismiss();
                }
            });
            // Horizontal buttons get width 0 and weight 1, so they split the row evenly; stacked
            // buttons fill the width.
            buttons.addView(button, horizontal
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        root.addView(buttons);
        return root;
    }

    private TextView textView(TextOptions text, int defaultSize, boolean bold) {
        // Returns null when there are no options or when neither text nor resId is set, so the
        // caller skips that row. text wins over resId, and a textSize of 0 or less falls back to
        // defaultSize sp. Without a typeface, the bold flag picks bold or normal.
        if (text == null || (text.text == null && text.resId == 0)) {
            return null;
        }
        TextView view = new TextView(options.context);
        if (text.text != null) {
            view.setText(text.text);
        } else {
            view.setText(text.resId);
        }
        view.setTextColor(text.color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, text.textSize > 0 ? text.textSize : defaultSize);
        view.setTypeface(text.typeface != null ? text.typeface : (bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT));
        // Adds 8 dp above and below each text row.
        view.setPadding(0, dp(8), 0, dp(8));
        return view;
    }

    void onStarted() {
        // Runs in full each time it is called, and returns early while the fragment has no Dialog.
        Dialog shown = dialog.getDialog();
        if (shown == null) {
            return;
        }
        // A new showing starts with the flag cleared.
        dismissed = false;
        shown.setCancelable(options.cancelable);
        shown.setCanceledOnTouchOutside(options.canceledOnTouchOutside);
        // The back key and cancellation go through helpers that receive this object.
        shown.setOnKeyListener(new BackKeyListener(this));
        shown.setOnCancelListener(new OutsideCancelListener(this));
        Window window = shown.getWindow();
        if (window != null) {
            // A transparent window background lets the root's own background, with its rounded
            // corners, show through. The width is 300 dp unless fullScreen is set, and the height
            // wraps the content.
            window.setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
            window.setLayout(options.fullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : dp(300), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    void onDismissed() {
        // Reports to the options' DismissListener, which is stored under the name callback;
        // nothing happens without one.
        if (options.callback != null) {
            options.callback.onDismiss(dialog);
        }
    }

    /**
     * How a dialog was closed, passed to CloseListener.onClose.
     */
    public enum CloseType { CLOSE, BACK, OUTSIDE }

    public enum Orientation { HORIZONTAL, VERTICAL }

    public enum IconType { NONE, INFO, ERROR, SUCCESS }

    public enum IconStyle { NORMAL, FILL }

    public interface ButtonClickListener {
        void onClick(@NonNull FreeDialog dialog, @NonNull View view);
    }

    /** A button's click under the short name some callers implement. */
    public interface f_2 extends ButtonClickListener {
        /**
         * Implementers write only a; the default onClick forwards to it, so an f_2 works wherever
         * a ButtonClickListener is expected.
         */
        void a(@NonNull FreeDialog dialog, @NonNull View view);

        @Override
        default void onClick(@NonNull FreeDialog dialog, @NonNull View view) {
            a(dialog, view);
        }
    }

    /** Told of every button click after the button's own listener. */
    public interface ButtonListener {
        void onButtonClick(@NonNull FreeDialog dialog, @NonNull ItemOptions item);

        /** A dialog's look (its mask colour and corner radius), which FreeDialog.FreeDialogBuilder.setOptions takes. */
        class FreeDialogBuilder {
            private final FreeDialogOptions options = new FreeDialogOptions();

            public FreeDialogBuilder setMaskColor(int maskColor) {
                options.maskColor = maskColor;
                return this;
            }

            public FreeDialogBuilder setCornerRadius(int cornerRadius) {
                options.cornerRadius = cornerRadius;
                return this;
            }

            public FreeDialogOptions build() {
                return options;
            }
        }
    }

    public interface DismissListener {
        void onDismiss(FreeDialog dialog);
    }

    public interface CloseListener {
        void onClose(FreeDialog dialog, CloseType type);
    }

    public static class FreeDialogOptions {
        public Context context;
        public ButtonListener buttonListener;
        public CloseListener closeListener;
        public DismissListener callback;
        /**
         * Both default to true: the back key and outside touches cancel the dialog unless turned
         * off.
         */
        public boolean cancelable = true;
        public boolean canceledOnTouchOutside = true;
        public int backgroundColor = Color.WHITE;
        public Drawable background;
        public int maskColor;
        /**
         * Given in dp, like padding, and only used when background is null.
         */
        public int cornerRadius = 12;
        public IconOptions iconOptions;
        public TextOptions titleOptions;
        public TextOptions messageOptions;
        public View customView;
        public int[] padding = {20, 20, 20, 12};
        public boolean fullScreen;
        /**
         * The buttons appear in this list's order.
         */
        public List<ItemOptions> items = new ArrayList<>();
        public Orientation orientation = Orientation.HORIZONTAL;
    }

    public static class IconOptions {
        public IconType type = IconType.NONE;
        public IconStyle style = IconStyle.NORMAL;
        public int resId;
        public String url;
        public Drawable drawable;

        public static class IconOptionsBuilder {
            private final IconOptions options = new IconOptions();

            public IconOptions build() {
                return options;
            }
        }
    }

    public static class TextOptions {
        public CharSequence text;
        public int resId;
        public int color = Color.parseColor("#333333");
        public int textSize;
        /**
         * Holds a gravity: TextOptionsBuilder.setGravity writes it and createView reads it as a
         * Gravity value, while textSize is the separate size field.
         */
        public int sizeOrGravity;
        public Typeface typeface;

        public static class TextOptionsBuilder {
            private final TextOptions options = new TextOptions();

            public TextOptionsBuilder() {
            }

            public TextOptionsBuilder(CharSequence text) {
                options.text = text;
            }

            public TextOptionsBuilder setGravity(int gravity) {
                options.sizeOrGravity = gravity;
                return this;
            }

            public TextOptionsBuilder setTypeface(Typeface typeface) {
                options.typeface = typeface;
                return this;
            }

            public TextOptions build() {
                return options;
            }
        }
    }

    public static class ItemOptions {
        public CharSequence text;
        public int textColor = Color.parseColor("#333333");
        public ButtonClickListener listener;
        /**
         * False by default: a button closes the dialog only after dismissOnClick().
         */
        public boolean dismissOnClick;

        public static class ItemOptionsBuilder {
            private final ItemOptions options = new ItemOptions();

            public ItemOptionsBuilder(CharSequence text) {
                options.text = text;
            }

            public ItemOptionsBuilder setListener(ButtonClickListener listener) {
                options.listener = listener;
                return this;
            }

            public ItemOptionsBuilder setClickListener(ButtonClickListener listener) {
                // Alias of setListener.
                return setListener(listener);
            }

            public ItemOptionsBuilder setTextColor(int color) {
                options.textColor = color;
                return this;
            }

            public ItemOptionsBuilder dismissOnClick() {
                options.dismissOnClick = true;
                return this;
            }

            public ItemOptions build() {
                return options;
            }
        }
    }
}
