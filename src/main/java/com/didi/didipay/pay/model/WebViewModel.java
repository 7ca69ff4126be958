/*
 * Bundles the values needed to open a web page from the given Context: a url, two int codes, a
 * parameter key and a close-page code, with a getter and setter for each.
 */
package com.didi.didipay.pay.model;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

@Keep
public class WebViewModel {
    public @NonNull Context context;
    public @NonNull String url;
    public @NonNull int resultCode;
    public @NonNull String paramKey;
    public @NonNull int requestCode;
    public @NonNull
    String closePageCode;

    @NonNull
    public String getClosePageCode() {
        return closePageCode;
    }

    public void setClosePageCode(@NonNull String closePageCode) {
        this.closePageCode = closePageCode;
    }

    @NonNull
    public Context getContext() {
        return context;
    }

    public void setContext(@NonNull Context context) {
        this.context = context;
    }

    @NonNull
    public String getParamKey() {
        return paramKey;
    }

    public void setParamKey(@NonNull String paramKey) {
        this.paramKey = paramKey;
    }

    @NonNull
    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(@NonNull int requestCode) {
        this.requestCode = requestCode;
    }

    @NonNull
    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(@NonNull int resultCode) {
        this.resultCode = resultCode;
    }

    @NonNull
    public String getUrl() {
        return url;
    }

    public void setUrl(@NonNull String url) {
        this.url = url;
    }
}
