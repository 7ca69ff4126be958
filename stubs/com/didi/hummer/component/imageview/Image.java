/* Stand-in for the Hummer engine's image component (outside code by this product's maker; the
 * renderer is not rebuilt): an Android image view. */
package com.didi.hummer.component.imageview;

import android.content.Context;
import android.widget.ImageView;

import com.didi.hummer.context.HummerContext;

import common.core.engine.ui.component.base.BaseComponent;
import platform.core.engine.script.value.EvalResult;

public class Image extends BaseComponent<ImageView> {

    public Image(HummerContext context, EvalResult invokeResult, String viewId) {
        super(context, invokeResult, viewId);
    }

    @Override
    public ImageView createViewInstance(Context context) {
        return new ImageView(context);
    }
}
