/*
 * Provides a concrete dialog with no custom view, plus a fluent builder that gathers the same
 * texts, listeners, icon and close-button flag. build() creates a new fragment, and applyBuilder
 * copies the builder's values into it through the base setters. Later changes to the builder
 * therefore don't reach a fragment that is already built. show() on the builder builds and shows a
 * fresh fragment on each call.
 */
package com.didichuxing.cube.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

/**
 * 通用弹窗
 * 可同时支持标题、内容、主次及中性按键、图标以及关闭按钮
 * 若需要自定义内容View则需继承本类并重写
 * {@link BaseDialogFragment#createCustomView(LayoutInflater, ViewGroup, Bundle)} 方法
 *
 * @Example
 * <code>
 *     {@code CommonDialogFragment.builder()
 *     .setTitle("标题")
 *     .setMessage("主次按钮示例")
 *     .setCloseVisible(false)
 *     .setIconUrl("")
 *     .setPositiveText("主按钮")
 *     .setNegativeText("次按钮")
 *     .setPositiveListener(new View.OnClickListener() {
 *        @Override
 *        public void onClick(View v) {}
 *     })
 *     .setNegativeListener(new View.OnClickListener() {
 *        @Override
 *        public void onClick(View v) {}
 *     }).show(mFragmentMgr, "common");}
 * </code>
 */
public class CommonDialogFragment extends BaseDialogFragment {

    /**
     * Returns null so buildContentView adds nothing to the custom container; subclasses override
     * this to add content.
     */
    @Override
    public View createCustomView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public static CommonDialogFragmentBuilder builder() {
        return new CommonDialogFragmentBuilder();
    }

    /**
     * Copies every builder field. It must run before the dialog is created, since the base class
     * reads its fields only at that point.
     */
    public void applyBuilder(CommonDialogFragmentBuilder builder) {
        setTitle(CommonDialogFragmentBuilder.titleOf(builder));
        setMessage(CommonDialogFragmentBuilder.getMessage(builder));
        setCloseVisible(CommonDialogFragmentBuilder.getCloseVisible(builder));
        // Keeps the base setters' rule. With a non-zero resource id the URL is dropped. With id 0
        // the URL is used, and setIconUrl also resets the id to 0. So a builder with both an id
        // and a URL set ends up showing only the resource.
        if (CommonDialogFragmentBuilder.getIconResId(builder) == 0) {
            setIconUrl(CommonDialogFragmentBuilder.getIconUrl(builder));
        } else {
            setIconResId(CommonDialogFragmentBuilder.getIconResId(builder));
        }
        setNegativeButton(CommonDialogFragmentBuilder.getNegativeText(builder),
                CommonDialogFragmentBuilder.getNegativeListener(builder));
        setPositiveButton(CommonDialogFragmentBuilder.getPositiveText(builder),
                CommonDialogFragmentBuilder.getPositiveListener(builder));
        setNeutralButton(CommonDialogFragmentBuilder.getNeutralText(builder),
                builder.neutralListener);
    }

    /**
     * Builder
     */
    public static class CommonDialogFragmentBuilder {
        /**
         * All fields start at Java defaults: null texts and listeners, icon id 0 and closeVisible
         * false. An untouched builder therefore gives a dialog with no title, message, icon,
         * buttons or close button.
         */
        public CharSequence title;
        public CharSequence message;
        public CharSequence negativeText;
        public CharSequence neutralText;
        public CharSequence positiveText;
        public View.OnClickListener negativeListener;
        public View.OnClickListener positiveListener;
        public View.OnClickListener neutralListener;
        public String iconUrl;
        public int iconResId;
        public boolean closeVisible;

        /**
         * Each call builds a new fragment, so calling show twice adds two separate dialog
         * fragments.
         */
        public void show(FragmentManager manager, String tag) {
            CommonDialogFragment frag = build();
            frag.show(manager, tag);
        }

        /**
         * The static getters read a given builder's fields for applyBuilder.
         */
        public static CharSequence getMessage(CommonDialogFragmentBuilder builder) {
            return builder.message;
        }

        public static boolean getCloseVisible(CommonDialogFragmentBuilder builder) {
            return builder.closeVisible;
        }

        public static int getIconResId(CommonDialogFragmentBuilder builder) {
            return builder.iconResId;
        }

        public static String getIconUrl(CommonDialogFragmentBuilder builder) {
            return builder.iconUrl;
        }

        public static CharSequence getNegativeText(CommonDialogFragmentBuilder builder) {
            return builder.negativeText;
        }

        public static View.OnClickListener getNegativeListener(CommonDialogFragmentBuilder builder) {
            return builder.negativeListener;
        }

        public static CharSequence getPositiveText(CommonDialogFragmentBuilder builder) {
            return builder.positiveText;
        }

        public static View.OnClickListener getPositiveListener(CommonDialogFragmentBuilder builder) {
            return builder.positiveListener;
        }

        public static CharSequence getNeutralText(CommonDialogFragmentBuilder builder) {
            return builder.neutralText;
        }

        public static CharSequence titleOf(CommonDialogFragmentBuilder builder) {
            return builder.title;
        }

        public CommonDialogFragmentBuilder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public CommonDialogFragmentBuilder setNegativeText(CharSequence negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public CommonDialogFragmentBuilder setNeutralText(CharSequence neutralText) {
            this.neutralText = neutralText;
            return this;
        }

        /**
         * Sets the positive button's text; like every setter here, it returns this for chaining.
         */
        public CommonDialogFragmentBuilder setPositiveText(CharSequence positionText) {
            this.positiveText = positionText;
            return this;
        }

        public CommonDialogFragmentBuilder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public CommonDialogFragmentBuilder setNegativeListener(View.OnClickListener negativeListener) {
            this.negativeListener = negativeListener;
            return this;
        }

        public CommonDialogFragmentBuilder setPositiveListener(View.OnClickListener positiveListener) {
            this.positiveListener = positiveListener;
            return this;
        }

        public CommonDialogFragmentBuilder setNeutralListener(View.OnClickListener neutralListener) {
            this.neutralListener = neutralListener;
            return this;
        }

        /**
         * A null or empty URL with no resource id hides the icon; a non-zero resource id on this
         * builder overrides the URL in applyBuilder.
         */
        public CommonDialogFragmentBuilder setIconUrl(String url) {
            this.iconUrl = url;
            return this;
        }

        public CommonDialogFragmentBuilder setIconResId(int resId) {
            this.iconResId = resId;
            return this;
        }

        public CommonDialogFragmentBuilder setCloseVisible(boolean visible) {
            this.closeVisible = visible;
            return this;
        }

        public CharSequence getTitle() {
            return title;
        }

        /**
         * Returns a fragment that is not yet shown; call show on it or use the builder's own show.
         */
        public CommonDialogFragment build() {
            CommonDialogFragment dialog = new CommonDialogFragment();
            dialog.applyBuilder(this);
            return dialog;
        }
    }

}
