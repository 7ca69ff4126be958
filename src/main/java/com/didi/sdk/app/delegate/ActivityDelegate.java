/*
 * Gives subclasses empty Activity lifecycle callbacks so each overrides only the ones it needs,
 * and stores a BizInfo through the BizInfoAware getter and setter. Callers pass in the Activity or
 * Intent, and nothing here calls these hooks itself.
 */
package com.didi.sdk.app.delegate;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Keep;

import app.core.BizInfoAware;
import app.sdk.base.biz.info.BizInfo;

@Keep
public abstract class ActivityDelegate implements BizInfoAware {

    /**
     * This field is public and unguarded, so assigning it directly has the same effect as calling
     * setBizInfo.
     */
    public BizInfo bizInfo;

    public void onPreCreate(Activity activity) {

    }

    public void onCreate(Activity activity) {

    }

    public void onResume(Activity activity) {

    }

    public void onPause(Activity activity) {

    }

    public void onStop(Activity activity) {

    }

    public void onDestroy(Activity activity) {

    }

    public void onWindowFocusChanged(boolean hasFocus) {

    }

    public void onStart(Activity activity) {
    }

    public void onNewIntent(Intent intent) { }

    @Override
    public BizInfo getBizInfo() {
        return bizInfo;
    }

    @Override
    public void setBizInfo(BizInfo bizInfo) {
        this.bizInfo = bizInfo;
    }
}
