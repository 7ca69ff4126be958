/*
 * Abstract View base that reports window attach, detach and visibility changes to RavenSdk under
 * getRavenId, only when that id is non-empty. Attach stamps attachTs, and detach sends "pd", the
 * milliseconds the view stayed attached, set to 0 when above two hours or below zero.
 */
package com.valrelin.function.container;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.didi.raven.RavenSdk;

import java.util.HashMap;
import java.util.Map;

public  abstract class MFEBaseView extends View {
    public  abstract String getRavenId();

    public long attachTs = 0L;

    public MFEBaseView(Context context) {
        super(context);
    }

    public MFEBaseView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MFEBaseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MFEBaseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Shared by all events: getAttrs clears and refills it, and "pn" is set from
     * MFEBaseView.class, so it has the same value for every subclass.
     */
    public Map<String, Object> attrs = new HashMap<>();

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachTs = System.currentTimeMillis();
        if (!TextUtils.isEmpty(getRavenId())){
            RavenSdk.getInstance().trackEvent(getRavenId(), "RavenAttachedToWindow", getAttrs());
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A view attached at 1,000 and detached at 4,000 gives a pd of 3000; a detach with
        // attachTs still 0 gives a huge value, which is clamped to 0.
        long stayDuration = System.currentTimeMillis() - attachTs;
        if (stayDuration > 1000L * 60L * 60L * 2 || stayDuration < 0) {
            stayDuration = 0;
        }
        if (!TextUtils.isEmpty(getRavenId())){
        // The same map object as the field, because getAttrs returns it.
        Map<String, Object> attrs = getAttrs();
        attrs.put("pd", stayDuration);
            RavenSdk.getInstance().trackEvent(getRavenId(), "RavenDetachedFromWindow", attrs);
        }
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (!TextUtils.isEmpty(getRavenId())){
            // The visibility int is appended to the event name, so each visibility value produces
            // its own name, such as "RavenVisibilityChanged:0".
            RavenSdk.getInstance().trackEvent(getRavenId(), "RavenVisibilityChanged:" + visibility, getAttrs());
        }
    }

    private Map<String, Object> getAttrs() {
        attrs.clear();
        attrs.put("pn", MFEBaseView.class.getName());
        return attrs;
    }
}
