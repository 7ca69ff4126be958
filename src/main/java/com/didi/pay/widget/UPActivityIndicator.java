/*
 * Shows a looping progress indicator for scripts. The constructor picks one of two indeterminate
 * drawables by type and adds a square ProgressBar, sized from a dimension resource and scaled, to
 * the component's FrameLayout. startAnimating and stopAnimating only toggle that frame's
 * visibility.
 */
package com.didi.pay.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.didi.hummer.annotation.Component;
import com.didi.hummer.annotation.JsMethod;
import com.didi.pay.R;

import com.didi.hummer.context.HummerContext;
import platform.core.engine.script.value.EvalResult;
import common.core.engine.ui.component.base.BaseComponent;

@Component("UPActivityIndicator")
public class UPActivityIndicator extends BaseComponent<FrameLayout> {
    public int style;
    public float scale;

    public UPActivityIndicator(HummerContext context, EvalResult invokeResult, int type, float scale) {
        // No view id is passed to the base component.
        super(context, invokeResult, null);

        // A scale of 0 becomes 1, so the indicator is not created zero-sized.
        if (scale == 0) scale = 1f;
        ProgressBar image = new ProgressBar(context);

        // Type 1 selects style 1; every other value, including 0, selects style 2.
        if (type == 1) {
            image.setIndeterminateDrawable(
                    context.getResources().getDrawable(R.drawable.hummer_pay_sp_pay_item_loading_anim_style_1));
        } else {
            image.setIndeterminateDrawable(
                    context.getResources().getDrawable(R.drawable.hummer_pay_sp_pay_item_loading_anim_style_2));
        }

        // Each side is the dimension times scale, truncated to an int: a 50 px dimension at scale
        // 1.5 gives 75 px.
        getView().addView(image, new ViewGroup.LayoutParams((int) (context.getResources().getDimension(R.dimen.dp_25) * scale), (int) (context.getResources().getDimension(R.dimen.dp_25) * scale)));
    }

    @JsMethod("startAnimating")
    public void startAnimating() {
        if (getView() != null) {
            // Visibility is the only thing changed; both calls do nothing when there is no view.
            getView().setVisibility(android.view.View.VISIBLE);
        }
    }

    @JsMethod("stopAnimating")
    public void stopAnimating() {
        if (getView() != null) {
            getView().setVisibility(android.view.View.GONE);
        }
    }

    @Override
    public FrameLayout createViewInstance(Context context) {
        return new FrameLayout(context);
    }

}
