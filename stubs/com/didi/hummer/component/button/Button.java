/* Stand-in for the Hummer engine's button component (outside code by this product's maker; the
 * renderer is not rebuilt): an Android button. */
package com.didi.hummer.component.button;

import android.content.Context;

import com.didi.hummer.context.HummerContext;

import common.core.engine.ui.component.base.BaseComponent;
import platform.core.engine.script.value.EvalResult;

public class Button extends BaseComponent<android.widget.Button> {

    public Button(HummerContext context, EvalResult invokeResult, String viewId) {
        super(context, invokeResult, viewId);
    }

    @Override
    public android.widget.Button createViewInstance(Context context) {
        return new android.widget.Button(context);
    }
}
