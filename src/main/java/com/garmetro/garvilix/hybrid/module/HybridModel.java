/*
 * Carries the settings for opening a web page as a Serializable value: URL, title, right menu text
 * and link, a target Intent, title bar and back flags, order flags and a raw param string. A model
 * is built from a Builder, which can start empty, copy an existing model, or read fixed webview_*
 * keys from an Intent or Bundle. build copies each builder field through static getters.
 * newBuilder lets a caller change a few fields and build a fresh model. parseParams separately
 * turns an ampersand-separated key=value string into a read-only map.
 */
package com.garmetro.garvilix.hybrid.module;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.garmetro.garvilix.schema.SchemeModelDelegate;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class HybridModel implements Serializable {
    public final String mUrl;
    public final String mTitle;
    public final String mRightMenu;
    public final String mRightMenuLink;
    public final Intent mTarget;
    public final boolean mHasGoBack;
    /**
     * The one field left non-final; hasTitleBar reports its current value.
     */
    public boolean mHasTitleBar;
    public final String mParams;
    public final boolean mShouldRewriteUrl;
    public final boolean mOrderDispatched;
    public final boolean mNeedCloseByOrderCancel;


    public HybridModel(Builder builder) {
        mUrl = Builder.getUrl(builder);
        mTitle = Builder.getTitle(builder);
        mRightMenu = Builder.getRightMenu(builder);
        mRightMenuLink = Builder.getRightMenuLink(builder);
        mTarget = Builder.getTarget(builder);
        mHasTitleBar = Builder.hasTitleBar(builder);
        mHasGoBack = Builder.hasGoBack(builder);
        // The names differ across the pair: the builder's hasExtraParam feeds mShouldRewriteUrl,
        // and autoCloseByOrderCanceled feeds mNeedCloseByOrderCancel.
        mShouldRewriteUrl = Builder.hasExtraParam(builder);
        mOrderDispatched = Builder.isOrderDispatched(builder);
        mNeedCloseByOrderCancel = Builder.isAutoCloseByOrderCanceled(builder);
        mParams =Builder.getParams(builder);
    }

    /**
     * All other fields keep the no-arg Builder defaults: the title bar is shown, all other flags
     * are false, and the other strings and the target are null.
     */
    public static HybridModel fromUrl(final String url) {
        return new Builder().setUrl(url).build();
    }

    public String getRightMenu() {
        return mRightMenu;
    }

    public String getRightMenuLink() {
        return mRightMenuLink;
    }

    public Intent getTarget() {
        return mTarget;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getUrl() {
        return mUrl;
    }

    public boolean hasTitleBar() {
        return mHasTitleBar;
    }

    public Builder newBuilder() {
        return new Builder(this);
    }

    public boolean needCloseByOrderCancel() {
        return mNeedCloseByOrderCancel;
    }

    public boolean isOrderDispatched() {
        return mOrderDispatched;
    }

    /**
     * Example: " a=1&b&c=x=y " trims and splits into a→"1", b→"" and c→"x=y". A repeated key keeps
     * its last value, as in "a=1&a=2" giving a→"2". Null or empty input returns an empty immutable
     * map.
     */
    public static Map<String, String> parseParams(final String param) {
        if (TextUtils.isEmpty(param)) {
            return Collections.emptyMap();
        }
        Map<String, String> params = new HashMap<String, String>();
        // split drops trailing empty pieces, so "a=1&" yields one entry, while an inner "&&"
        // yields an empty key mapped to an empty value.
        String[] p = param.trim().split("&");
        if (p != null && p.length > 0) {
            for (String s : p) {
                s = s.trim();
                // Only the first '=' separates key from value; no percent-decoding is done.
                int equalsIndex = s.indexOf('=');
                if (-1 == equalsIndex) {
                    // A bare key maps to an empty string, so callers test its presence with
                    // containsKey.
                    params.put(s, "");
                } else {
                    params.put(s.substring(0, equalsIndex), s.substring(equalsIndex + 1));
                }
            }
        }
        return Collections.unmodifiableMap(params);
    }

    /**
     * Always true; no field is checked.
     */
    public boolean isValid() {
        return true;
    }

    /**
     * Mutable holder for every model field; the public fields can also be set directly. In the
     * no-arg form only hasTitleBar starts true.
     */
    public static class Builder {
        public String url;
        public String title;
        public boolean hasTitleBar = true;
        public String params;

        public String rightMenu;
        public String rightMenuLink;
        public Intent target;
        public boolean hasGoBack;
        public boolean hasExtraParam;
        public boolean orderDispatched;
        public boolean autoCloseByOrderCanceled;
        public SchemeModelDelegate schemeDelegate;

        public Builder() {
        }

        /**
         * Copies every model field back; schemeDelegate is not part of the model and starts null.
         */
        public Builder(HybridModel hybridModel) {
            this.url = hybridModel.mUrl;
            this.title = hybridModel.mTitle;
            this.rightMenu = hybridModel.mRightMenu;
            this.rightMenuLink = hybridModel.mRightMenuLink;
            this.target = hybridModel.mTarget;
            this.hasGoBack = hybridModel.mHasGoBack;
            this.hasTitleBar = hybridModel.mHasTitleBar;
            this.params = hybridModel.mParams;
            this.hasExtraParam = hybridModel.mShouldRewriteUrl;
            this.orderDispatched = hybridModel.mOrderDispatched;
            this.autoCloseByOrderCanceled = hybridModel.mNeedCloseByOrderCancel;
        }


        /**
         * fromIntent must be non-null. An Intent without extras gives a null Bundle and so the
         * no-arg defaults.
         */
        public Builder(Intent fromIntent) {
            this(fromIntent.getExtras());
        }

        public Builder(Bundle fromBundle) {
            if (fromBundle != null) {
                this.url = fromBundle.getString("webview_url");
                this.title = fromBundle.getString("webview_title");
                this.rightMenu = fromBundle.getString("webview_right_menu");
                this.rightMenuLink = fromBundle.getString("webview_right_menu_link");
                this.target = fromBundle.getParcelable("webview_target");
                // Missing keys take these defaults. Here hasGoBack and hasExtraParam default to
                // true, while in the no-arg Builder they stay false.
                this.hasTitleBar = fromBundle.getBoolean("webview_has_title_bar", true);
                this.hasGoBack = fromBundle.getBoolean("webview_has_go_back", true);
                this.hasExtraParam = fromBundle.getBoolean("webview_extraparam",true);
                this.orderDispatched = fromBundle.getBoolean("webview_order_dispatched", false);
                this.autoCloseByOrderCanceled = fromBundle.getBoolean("webview_auto_close_by_order_canceled", false);
                this.params = fromBundle.getString("webview_param");
            }
        }

        /**
         * Static accessors let the HybridModel constructor read the builder's fields.
         */
        public static String getUrl(Builder builder) {
            return builder.url;
        }

        public static String getTitle(Builder builder) {
            return builder.title;
        }

        public static String getParams(Builder builder) {
            return builder.params;
        }

        public Builder setParams(String params) {
            this.params = params;
            return this;
        }

        public static String getRightMenu(Builder builder) {
            return builder.rightMenu;
        }

        public static String getRightMenuLink(Builder builder) {
            return builder.rightMenuLink;
        }

        public static Intent getTarget(Builder builder) {
            return builder.target;
        }

        public static boolean hasTitleBar(Builder builder) {
            return builder.hasTitleBar;
        }

        public static boolean hasGoBack(Builder builder) {
            return builder.hasGoBack;
        }

        public static boolean hasExtraParam(Builder builder) {
            return builder.hasExtraParam;
        }

        public static boolean isOrderDispatched(Builder builder) {
            return builder.orderDispatched;
        }

        public static boolean isAutoCloseByOrderCanceled(Builder builder) {
            return builder.autoCloseByOrderCanceled;
        }

        public Builder setTarget(Intent target) {
            this.target = target;
            return this;
        }

        public Builder setRightMenu(String rightMenu) {
            this.rightMenu = rightMenu;
            return this;
        }

        public Builder setRightMenuLink(String rightMenuLink) {
            this.rightMenuLink = rightMenuLink;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setHasGoBack(boolean hasGoBack) {
            this.hasGoBack = hasGoBack;
            return this;
        }

        public Builder setHasTitleBar(boolean hasTitleBar) {
            this.hasTitleBar = hasTitleBar;
            return this;
        }

        public Builder setAutoCloseByOrderCanceled(boolean autoCloseByOrderCanceled) {
            this.autoCloseByOrderCanceled = autoCloseByOrderCanceled;
            return this;
        }

        public Builder setOrderDispatched(boolean orderDispatched) {
            this.orderDispatched = orderDispatched;
            return this;
        }

        public Builder setExtraParam(boolean extraParam){
            this.hasExtraParam = extraParam;
            return this;
        }

        public Builder setSchemeDelegate(SchemeModelDelegate schemeDelegate) {
            this.schemeDelegate = schemeDelegate;
            return this;
        }

        /**
         * Each call makes a new model from the current fields, so one builder can produce several
         * models.
         */
        public HybridModel build() {
            return new HybridModel(this);
        }
    }
}
