/* Stand-in for the Hummer engine's text component (outside code by this product's maker; the
 * renderer is not rebuilt): an Android text view; a font family is the system's typeface of that
 * name. */
package com.didi.hummer.component.text;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import com.didi.hummer.context.HummerContext;

import common.core.engine.ui.component.base.BaseComponent;
import platform.core.engine.script.value.EvalResult;

public class Text extends BaseComponent<TextView> {

    public Text(HummerContext context, EvalResult invokeResult, String viewId) {
        super(context, invokeResult, viewId);
    }

    @Override
    public TextView createViewInstance(Context context) {
        return new TextView(context);
    }

    public void setFontFamily(String fontFamily) {
        getView().setTypeface(Typeface.create(fontFamily, Typeface.NORMAL));
    }
}
