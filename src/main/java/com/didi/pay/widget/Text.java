/*
 * Extends the Hummer Text for scripts with an addClick tap shortcut and a font override. The
 * family name DINAlternate-Bold is served from a bundled Barlow Medium asset, and every other
 * family name goes to the Hummer implementation.
 */
package com.didi.pay.widget;

import android.graphics.Typeface;

import com.didi.hummer.annotation.Component;
import com.didi.hummer.annotation.JsAttribute;
import com.didi.hummer.annotation.JsMethod;

import com.didi.hummer.context.HummerContext;
import platform.core.engine.script.value.EvalResult;
import lib.engine.script.js.callback.JsCallback;

@Component("Text")
public class Text extends com.didi.hummer.component.text.Text {

    public static final String MODULE = "Widget";

    public Text(HummerContext context, EvalResult evalResult, String viewId) {
        super(context, evalResult, viewId);
    }

    @JsMethod("addClick")
    public void addClick(JsCallback callback) {
        // Registers the callback as a "tap" listener.
        addEventListener("tap", callback);
    }

    @Override
    @JsAttribute("fontFamily")
    public void setFontFamily(String fontFamily) {
        // The comparison is exact and case-sensitive; null goes to the superclass.
        if ("DINAlternate-Bold".equals(fontFamily)) {
            try {
                // If the asset cannot be loaded, the exception is caught and ignored, and the view
                // keeps its current typeface.
                Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "Barlow_Medium.ttf");
                getView().setTypeface(typeface);
            } catch (Exception ex) {
            }
        } else {
            super.setFontFamily(fontFamily);
        }
    }

}
