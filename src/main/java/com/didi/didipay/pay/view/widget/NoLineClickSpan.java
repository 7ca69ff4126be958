/*
 * Clickable text span that draws its text in a fixed color without an underline and can carry a
 * typed value, which getParam returns and which is null with the color-only constructor.
 */
package com.didi.didipay.pay.view.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

public class NoLineClickSpan<T> extends ClickableSpan{
    public T param;
    public int color;
    public NoLineClickSpan(int color) {
        this.color = color;
    }

    public NoLineClickSpan(T param, int color) {
        this.color = color;
        this.param = param;
    }

    public T getParam() {
        return param;
    }

    /**
     * Empty here, so a click on this span does nothing unless onClick is overridden.
     */
    @Override
    public void onClick(@NonNull View widget) {

    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
        ds.setColor(color);
    }
}
