/*
 * Builds and shows a configurable dialog. FreeDialogBuilder fills one FreeDialogOptions object
 * step by step, and build() pairs a new FreeDialog with a FreeDialogParam made from those options
 * and that dialog. The fragment draws nothing itself: it hands view creation, start and dismiss to
 * the FreeDialogParam in params, so a FreeDialog made without build() or setParams shows no
 * content. The builder creates title, message and icon options lazily on first use. Because of
 * that, setters for single fields and setters for whole option objects overwrite one another
 * depending on call order.
 */
package com.didi.sdk.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.ColorInt;
import androidx.annotation.Dimension;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.didi.sdk.view.BaseDialogFragment;

/**
 * 统一弹窗
 * <ul>
 * <li>调用{@link #show(FragmentManager, String)}弹出对话框。</li>
 * </ul>
 */
public class FreeDialog extends BaseDialogFragment {
    /**
     * Set by build() through setParams. While it is null the dialog gets no content view, and
     * start and dismiss are not forwarded.
     */
    public FreeDialogParam params;
    /**
     * After build() this is the very object the builder filled, assigned by reference here.
     */
    public FreeDialogParam.FreeDialogOptions options;

    @Deprecated
    public FreeDialog() {
    }

    /**
     * Static so the builder can attach the param to a fresh dialog; returns the value just
     * assigned.
     */
    public static FreeDialogParam setParams(FreeDialog dialog, FreeDialogParam value) {
        return dialog.params = value;
    }

    /**
     * getDialog() is null until the fragment has created its dialog, so call this only while the
     * dialog exists.
     */
    public Window getDialogWindow() {
        return getDialog().getWindow();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title is removed twice: here through the fragment style, and again in onCreateView
        // through the window feature.
        int style = DialogFragment.STYLE_NO_TITLE;
        int theme = android.R.style.Theme_Holo_Light_Dialog;
        setStyle(style, theme);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Window features must be requested before content is set, which is why this runs before
        // the view is returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return params != null ? params.createView() : null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The base class runs first, so params is told only after the fragment has done its own
        // dismiss handling.
        super.onDismiss(dialog);
        if (params != null) {
            params.onDismissed();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (params != null) {
            params.onStarted();
        }
    }

    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        // A null or empty tag is replaced by the fixed tag. For example, show(fm, null) registers
        // the fragment under "__didi_FreeDialog".
        super.show(manager, TextUtils.isEmpty(tag) ? "__didi_FreeDialog" : tag);
    }

    public static FreeDialogParam.FreeDialogOptions setOptions(FreeDialog dialog, FreeDialogParam.FreeDialogOptions value) {
        return dialog.options = value;
    }

    /**
     * Collects settings into options. Each setter returns this so calls can be chained, and
     * build() ends the chain.
     */
    public static class FreeDialogBuilder {
        public FreeDialogParam.FreeDialogOptions options = new FreeDialogParam.FreeDialogOptions();

        public FreeDialogBuilder(@NonNull Context context) {
            options.context = context;
        }

        public FreeDialogBuilder setButtonListener(FreeDialogParam.ButtonListener buttonListener) {
            options.buttonListener = buttonListener;
            return this;
        }

        public FreeDialogBuilder setCancelable(boolean cancelable) {
            options.cancelable = cancelable;
            return this;
        }

        public FreeDialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            options.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public FreeDialogBuilder setBackgroundColor(@ColorInt int backgroundColor) {
            options.backgroundColor = backgroundColor;
            return this;
        }

        /**
         * The builder's options object goes both into the new FreeDialogParam and into
         * dialog.options, so builder setters called after build() still change dialog.options.
         */
        public FreeDialog build() {
            FreeDialog dialog = new FreeDialog();
            setParams(dialog, new FreeDialogParam(options, dialog));
            FreeDialog.setOptions(dialog, options);
            return dialog;
        }

        /**
         * Creates default icon options on first use so the single-field icon setters never write
         * into null.
         */
        private FreeDialogParam.IconOptions getIconOptions() {
            if (options.iconOptions == null) {
                options.iconOptions = new FreeDialogParam.IconOptions.IconOptionsBuilder().build();
            }

            return options.iconOptions;
        }

        public FreeDialogBuilder setIconType(FreeDialogParam.IconType iconType) {
            getIconOptions().type = iconType;
            return this;
        }

        public FreeDialogBuilder setIconResId(@DrawableRes int resId) {
            getIconOptions().resId = resId;
            return this;
        }

        public FreeDialogBuilder setIconUrl(String iconUrl) {
            getIconOptions().url = iconUrl;
            return this;
        }

        public FreeDialogBuilder setIconStyle(FreeDialogParam.IconStyle style) {
            getIconOptions().style = style;
            return this;
        }

        @Deprecated
        public FreeDialogBuilder setTitleColor(@ColorInt int color) {
            getTitleOptions().color = color;
            return this;
        }

        @Deprecated
        public FreeDialogBuilder setTitleTextSize(int size) {
            getTitleOptions().textSize = size;
            return this;
        }

        @Deprecated
        public FreeDialogBuilder setTitleResId(int resId) {
            getTitleOptions().resId = resId;
            return this;
        }

        @Deprecated
        public FreeDialogBuilder setMessageColor(@ColorInt int color) {
            getMessageOptions().color = color;
            return this;
        }

        @Deprecated
        public FreeDialogBuilder setMessageTextSize(int textSize) {
            getMessageOptions().textSize = textSize;
            return this;
        }

        @Deprecated
        public FreeDialogBuilder setMessageResId(int resId) {
            getMessageOptions().resId = resId;
            return this;
        }

        /**
         * Replaces the whole message options object, so text set earlier with setMessage is lost
         * unless the new object carries it. A later setMessage writes into this new object.
         */
        public FreeDialogBuilder setMessageOptions(FreeDialogParam.TextOptions messageOptions) {
            options.messageOptions = messageOptions;
            return this;
        }

        public FreeDialogBuilder setBackground(Drawable background) {
            options.background = background;
            return this;
        }

        public FreeDialogBuilder setMaskColor(@ColorInt int maskColor) {
            options.maskColor = maskColor;
            return this;
        }

        @Deprecated
        public FreeDialogBuilder setBackgroundColorLegacy(@ColorInt int backgroundColor) {
            // Writes the same field as setBackgroundColor, so whichever of the two is called last
            // wins.
            options.backgroundColor = backgroundColor;
            return this;
        }

        public FreeDialogBuilder setCornerRadius(@Dimension(unit = Dimension.DP) int cornerRadius) {
            options.cornerRadius = cornerRadius;
            return this;
        }

        /** Takes the mask colour and corner radius of a look built apart. */
        public FreeDialogBuilder setOptions(FreeDialogParam.FreeDialogOptions look) {
            return setMaskColor(look.maskColor).setCornerRadius(look.cornerRadius);
        }

        public FreeDialogBuilder setCallback(FreeDialogParam.DismissListener listener) {
            options.callback = listener;
            return this;
        }

        public FreeDialogBuilder setIconOptions(FreeDialogParam.IconOptions iconOptions) {
            // Replaces the whole icon options object. Values given earlier through setIconType,
            // setIconResId, setIconUrl, setIconStyle or setIcon are discarded.
            options.iconOptions = iconOptions;
            return this;
        }

        public FreeDialogBuilder setTitle(CharSequence title) {
            getTitleOptions().text = title;
            return this;
        }

        public FreeDialogBuilder setTitleOptions(FreeDialogParam.TextOptions titleOptions) {
            // Same rule as setMessageOptions: a later setTitle writes into this object, and an
            // earlier one is lost.
            options.titleOptions = titleOptions;
            return this;
        }

        public FreeDialogBuilder setIcon(Drawable icon) {
            getIconOptions().drawable = icon;
            return this;
        }

        public FreeDialogBuilder setCustomView(View customView) {
            options.customView = customView;
            return this;
        }

        /** Takes up to four values; missing ones repeat the first. */
        public FreeDialogBuilder setPadding(@Dimension(unit = Dimension.DP) int... padding) {
            // Always fills four slots of options.padding. For example, setPadding(8, 16) gives 8,
            // 16, 8, 8 and setPadding(12) gives 12 in all four.
            for (int i = 0; i < 4; i++) {
                options.padding[i] = padding.length > i ? padding[i] : padding[0];
            }
            return this;
        }

        public FreeDialogBuilder setFullScreen(boolean fullscreen) {
            options.fullScreen = fullscreen;
            return this;
        }

        public FreeDialogBuilder setMessage(CharSequence message) {
            getMessageOptions().text = message;
            return this;
        }

        public FreeDialogBuilder addButton(CharSequence text, FreeDialogParam.ButtonClickListener listener) {
            // Buttons added this way leave the dialog open when clicked. To close it on click, use
            // addButtonWithDismiss with true.
            return addButtonWithDismiss(text, false, listener);
        }

        public FreeDialogBuilder addButtonWithDismiss(CharSequence text, boolean dismissOnClick, FreeDialogParam.ButtonClickListener listener) {
            FreeDialogParam.ItemOptions.ItemOptionsBuilder ob = new FreeDialogParam.ItemOptions.ItemOptionsBuilder(text)
                    .setListener(listener);
            if (dismissOnClick) {
                ob.dismissOnClick();
            }
            // Items are appended to options.items in call order.
            return addItem(ob.build());
        }

        public FreeDialogBuilder addItem(FreeDialogParam.ItemOptions item) {
            options.items.add(item);
            return this;
        }

        public FreeDialogBuilder setOrientation(FreeDialogParam.Orientation orientation) {
            options.orientation = orientation;
            return this;
        }

        private FreeDialogParam.TextOptions getTitleOptions() {
            if (options.titleOptions == null) {
                options.titleOptions = new FreeDialogParam.TextOptions.TextOptionsBuilder().build();
            }

            return options.titleOptions;
        }

        private FreeDialogParam.TextOptions getMessageOptions() {
            if (options.messageOptions == null) {
                options.messageOptions = new FreeDialogParam.TextOptions.TextOptionsBuilder().build();
                // Only message options created here default to Gravity.CENTER in sizeOrGravity.
                // Options passed in through setMessageOptions keep their own value.
                options.messageOptions.sizeOrGravity = Gravity.CENTER;
            }

            return options.messageOptions;
        }
    }
}
