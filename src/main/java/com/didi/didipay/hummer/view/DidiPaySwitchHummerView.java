/*
 * Wraps a SwitchButton as the Hummer component DDPHummerSwitch, so script can read, set and listen
 * to its checked state. Each method does nothing, or reports false, when no view exists.
 */
package com.didi.didipay.hummer.view;

import android.content.Context;

import com.didi.hummer.annotation.Component;
import com.didi.hummer.annotation.JsMethod;
import com.valrelin.ui.widget.SwitchButton;

import f.e.w.h0.a.b.n_2;
import f.e.w.y.c.a;

@Component("DDPHummerSwitch")
public class DidiPaySwitchHummerView extends n_2<SwitchButton> {

    public DidiPaySwitchHummerView(f.e.w.x.c_2 context, f.e.w.y.c.c_2 ec, String viewId) {
        super(context, ec, viewId);
    }

    /**
     * 设置监听事件
     */
    @JsMethod("checkListener")
    public void checkListener(a onCheckListener) {
        if (onCheckListener != null && getView() != null) {
            // The JS callback receives the new checked boolean. A null callback leaves any earlier
            // listener in place.
            getView().setOnCheckedChangeListener((compoundButton, isCheck)-> {
                onCheckListener.call(isCheck);
            });
        }
    }

    /**
     * 获取开关选中状态
     */
    @JsMethod("getChecked")
    public boolean getChecked() {
        if (getView() != null) {
            return getView().isChecked();
        }
        // With no view the result is false, which script cannot tell apart from an unchecked
        // switch.
        return false;
    }

    /**
     * 设置开关选中状态
     */
    @JsMethod("setChecked")
    public void setChecked(boolean checked) {
        if (getView() != null) {
            getView().setChecked(checked);
        }
    }

    @Override
    public SwitchButton createViewInstance(final Context context) {
        return new SwitchButton(context);
    }
}
