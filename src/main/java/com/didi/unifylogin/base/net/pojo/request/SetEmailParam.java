/*
 * Carries a token plus four promo text and image fields, filled through setters that each assign
 * one String and return this so calls chain.
 */
package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import com.didi.unifylogin.base.net.LoginScene;

/**
 * The request of the sign-in call that takes a SetEmail; written as JSON under its field names.
 */
public class SetEmailParam extends BaseParam {
    /**
     * The four promo fields are independent of each other, so setting some leaves the rest null.
     */
    public String promoButtonText;
    /**
     * promoImageUrl is stored as a plain String. Nothing here parses or checks it, so any text,
     * empty or null, is kept as given.
     */
    public String promoImageUrl;
    public String promoSubtitle;
    public String promoTitle;
    public String token;

    public SetEmailParam() {
        super();
    }

    public SetEmailParam(Context context) {
        super(context);
    }

    public SetEmailParam(Context context, int sceneNum) {
        super(context, sceneNum);
    }

    public SetEmailParam(Context context, LoginScene scene) {
        super(context, scene);
    }

    public SetEmailParam setPromoButtonText(String value) {
        this.promoButtonText = value;
        return this;
    }

    public SetEmailParam setPromoImageUrl(String value) {
        this.promoImageUrl = value;
        return this;
    }

    public SetEmailParam setPromoSubtitle(String value) {
        this.promoSubtitle = value;
        return this;
    }

    public SetEmailParam setPromoTitle(String value) {
        this.promoTitle = value;
        return this;
    }

    public SetEmailParam setToken(String value) {
        this.token = value;
        return this;
    }
}
