/*
 * Extends the Hummer View component with payment-specific behaviour exposed to script through
 * @JsMethod: a tap alias, z elevation, an animation begin/end handshake, and child handling that
 * tolerates children already attached elsewhere. When a background view bg is present it is kept
 * as the first child. As the background interceptor, the component records every background it is
 * given and reroutes it through setShadow whenever shadowStr is set. The animation helpers either
 * run a view animation or only log the laid-out heights, and in each case hand control back to
 * script by calling the supplied callback, if one was given.
 */
package com.didi.pay.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.didi.hummer.annotation.Component;
import com.didi.hummer.annotation.JsMethod;
import com.didi.pay.R;
import com.facebook.yoga.YogaNode;

import f.e.j0.b.l.PayLogger;
import f.e.w.h0.a.b.n_2;
import f.e.w.y.c.a;

@Component("View")
public class View extends com.didi.hummer.component.view.View implements BgHookYogaLayout.BackgroundInterceptor {
    /**
     * Module name passed to every PayLogger call in this class.
     */
    public static final String MODULE = "Widget";
    /**
     * Shadow spec; when non-empty, onSetBackground re-applies it through setShadow instead of
     * letting the background through.
     */
    public String shadowStr;
    /**
     * 设置的原始背景
     */
    public Drawable orignalBackground;
    /**
     * 背景视图
     */
    public BackgroundView bg;
    /**
     * 记录view动画开始时的高度，在 doExpandSelfAnimation 时使用
     */
    public float animBeginHeight = 0f;

    public View(f.e.w.x.c_2 context, f.e.w.y.c.c_2 properties, String type) {
        super(context, properties, type);
    }

    @JsMethod("removeAll")
    @Override
    public void removeAll() {
        // Clears every child except the background view: bg is removed with the rest, re-added at
        // index 0 so it stays behind the content, and given the Yoga style copied from its node
        // captured before removal so its layout settings survive.
        if (bg != null) {
            //存在背景视图
            YogaNode bgNode = getView().getYogaNodeForView(bg);
            getView().removeAllViews();
            getView().addView(bg, 0);
            getView().getYogaNodeForView(bg).copyStyle(bgNode);
        } else {
            getView().removeAllViews();
        }
    }

    @JsMethod("addClick")
    public void addClick(a event) {
        // Registers the callback under the "tap" event name, so addClick is shorthand for
        // addEventListener("tap", ...).
        addEventListener("tap", event);
    }

    @JsMethod("zPosition")
    public void setZPosition(final float z) {
        // Elevation exists only from API 21, so on older versions this does nothing. Clearing the
        // outline provider leaves the view without an outline, so raising it in z changes stacking
        // without casting the default elevation shadow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getView().setTranslationZ(z);
            getView().setOutlineProvider(null);
        }
    }

    /**
     * 将rgba格式的32位颜色值转为argb，如0x4400CCFF
     */
    public static int rgba2argb(int rgba) {
        // Moves the low alpha byte to the top and shifts the colour bytes down, masking off any
        // sign extension: 0x00CCFF44 gives 0x44000000 | 0x0000CCFF = 0x4400CCFF.
        return (rgba << 24) | ((rgba >> 8) & 0x00FFFFFF);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Children are cleared after the base teardown, and only while a view still exists.
        if (getView() != null) {
            getView().removeAllViews();
        }
    }

    @Override
    public boolean onSetBackground(final Drawable background) {
        // The background is stored whether or not it is intercepted. The method returns true only
        // when shadowStr is non-empty, after re-applying the shadow, and false otherwise.
        orignalBackground = background;
        if (!TextUtils.isEmpty(shadowStr)) {
            setShadow(shadowStr);
            return true;
        }
        return false;
    }

    @JsMethod("beginAnimation")
    public void beginAnimation() {
        // Stores the current laid-out height as the start value that doExpandSelfAnimation later
        // logs against the height at that time.
        animBeginHeight = getYogaNode().getLayoutHeight();
    }

    @JsMethod("appendChild")
    @Override
    public void appendChild(n_2 child) {
        try {
            // Android refuses to add a view that already has a parent, so the child is detached
            // first: through removeChild when this view is its parent, or directly from the other
            // ViewGroup otherwise.
            if (child.getView() != null && child.getView().getParent() != null) {
                PayLogger.e("HummerPay", MODULE, "remove view before add: " + child);

                if (child.getView().getParent() == getView()) {
                    removeChild(child);
                } else {
                    PayLogger.e("HummerPay", MODULE, "remove view from other parent before add: " + child);
                    ((ViewGroup) child.getView().getParent()).removeView(child.getView());
                }
            }
        }  catch (Exception e) {
            // Any failure while detaching is logged and swallowed, so the append below still runs.
            PayLogger.e("HummerPay", MODULE, "remove view before add error.");
        }
        super.appendChild(child);
    }

    @JsMethod("endAnimation")
    public void endAnimation(int actionSwitch, final a event) {
        // actionSwitch is not read; the callback, if any, is invoked straight away.
        if (event != null) {
            event.call();
        }
    }

    private void doBottomUpShowAnimation(final a event) {
        // Loads the slide-in animation resource; clearing first detaches any animation still set
        // on the view before this one replaces it.
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.bottom_in2);
        getView().clearAnimation();
        getView().setAnimation(animation);

        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The script callback runs only once the animation has finished.
                if (event != null) {
                    event.call();
                }
            }
        });

        animation.start();

    }

    private void doTopDownHideAnimation(final a event) {
        // Same flow as doBottomUpShowAnimation but with the slide-out resource; event fires when
        // it ends.
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.bottom_out2);
        getView().clearAnimation();
        getView().setAnimation(animation);

        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (event != null) {
                    event.call();
                }
            }
        });

        animation.start();

    }

    private void doExpandSelfAnimation(final a event) {
        // Only logs the height recorded by beginAnimation against the current laid-out height,
        // then calls event at once; no view animation runs.
        float to = getYogaNode().getLayoutHeight();
        PayLogger.i("HummerPay", MODULE, "doExpandSelfAnimation from: " + animBeginHeight + ", to: " + to);

        if (event != null) {
            event.call();
        }
    }

    /**
     * Child view sized from its parent rather than from the measure specs, grown by the four extra
     * margins; its parent must be a ViewGroup.
     */
    public class BackgroundView extends android.view.View {

        public int extraHeightBottom;
        public int extraHeightTop;
        public int extraWidthLeft;
        public int extraWidthRight;

        public BackgroundView(Context context) {
            super(context);
        }

        @Override
        public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
            // Example: a 300x100 parent with left 8, right 8, top 4 and bottom 12 gives a measured
            // size of 316x116. The parent's current size is used, so before the parent's first
            // layout the result is just the extras.
            int w = ((ViewGroup) getParent()).getWidth() + extraWidthLeft + extraWidthRight;
            int h = ((ViewGroup) getParent()).getHeight() + extraHeightTop + extraHeightBottom;
            setMeasuredDimension(w, h);
        }
    }
}
