/*
 * Wraps a Hummer layout so an optional interceptor can veto background changes: when the
 * interceptor returns true the new background is dropped and the current one stays.
 * clearBackground always removes the background without asking the interceptor.
 */
package com.didi.pay.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.didi.hummer.render.style.HummerLayout;

public class BgHookYogaLayout extends HummerLayout {
    /**
     * Null disables interception; setBackgroundInterceptor sets this same field.
     */
    public BackgroundInterceptor backgroundInterceptor;

    public BgHookYogaLayout(Context context) {
        super(context);
    }

    public BgHookYogaLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BgHookYogaLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setBackground(Drawable background) {
        if (backgroundInterceptor != null) {
            // A true result keeps the current background; a false result or no interceptor applies
            // the new one, null included.
            if (backgroundInterceptor.onSetBackground(background)) {
                return;
            }
        }
        super.setBackground(background);
    }

    public void clearBackground() {
        // Goes straight to the superclass, so the background is cleared even when the interceptor
        // would reject a null background.
        super.setBackground(null);
    }

    public void setBackgroundInterceptor(BackgroundInterceptor backgroundInterceptor) {
        this.backgroundInterceptor = backgroundInterceptor;
    }

    // 背景拦截器
    public interface BackgroundInterceptor {
        // 返回 true，则不再设置该背景
        boolean onSetBackground(Drawable background);
    }
}
