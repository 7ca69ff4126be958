/*
 * Plays a frame animation built from named image resources. setAnimateInfo reads the image names,
 * total duration and repeat count from a script map. It appends the loadable images as equally
 * timed frames of a looping AnimationDrawable and sets that as the view's background.
 * startAnimating and stopAnimating act on that drawable and do nothing until setAnimateInfo has
 * created it.
 */
package com.didi.pay.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ImageView;

import androidx.annotation.RequiresApi;

import com.didi.hummer.annotation.Component;
import com.didi.hummer.annotation.JsMethod;

import com.didi.hummer.context.HummerContext;
import platform.core.engine.script.value.EvalResult;
import common.core.engine.ui.component.base.BaseComponent;
import common.core.resource.util.ResourceUtils;

import java.util.List;
import java.util.Map;

@Component("UPAnimateImageView")
public class UPAnimateImageView extends BaseComponent<ImageView> {
    public static final String MODULE = "Widget";
    /**
     * Created on the first setAnimateInfo call and kept afterwards.
     */
    public AnimationDrawable aniDrawable;

    public UPAnimateImageView(HummerContext context, EvalResult invokeResult, String viewId) {
        super(context, invokeResult, viewId);
    }

    @JsMethod("setAnimateInfo")
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void setAnimateInfo(Map info) {
        // A null map leaves the view and drawable unchanged.
        if (info != null) {
            List images = (List) info.get("images");
            Object temp = info.get("duration");
            // Duration is in seconds and may be a number or numeric string: 1.5 becomes 1500 ms,
            // and a missing key gives 0.
            int duration = temp == null ? 0 : (int) (Double.valueOf(String.valueOf(temp)).doubleValue() * 1000);
            Object repeat = info.get("repeatCount");
            // Fractional counts are truncated, so 2.9 gives 2; a missing key gives 0.
            int repeatCount = repeat == null ? 0 : Double.valueOf(String.valueOf(repeat)).intValue();

            if (aniDrawable == null) {
                aniDrawable = new AnimationDrawable();
            }

            if (images != null && images.size() > 0) {
                for (Object item : images) {
                    String name = item.toString();
                    // Names that do not resolve to a drawable add no frame.
                    Drawable drawable = ResourceUtils.loadDrawable(getContext(), name);
                    if (drawable != null) {
                        // Frames share the total with integer division: 1500 ms over 4 images
                        // gives 375 ms each.
                        aniDrawable.addFrame(drawable, duration / images.size());
                    }
                }
            }

            // Loops until stopAnimating is called.
            aniDrawable.setOneShot(false);

            getView().setBackground(aniDrawable);
        }
    }

    @JsMethod("startAnimating")
    public void startAnimating() {
        if (aniDrawable != null) {
            aniDrawable.start();
        }
    }

    @JsMethod("stopAnimating")
    public void stopAnimating() {
        if (aniDrawable != null) {
            aniDrawable.stop();
        }
    }

    @Override
    public ImageView createViewInstance(Context context) {
        return new ImageView(context);
    }

}
