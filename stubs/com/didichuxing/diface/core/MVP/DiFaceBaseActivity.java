// Stand-in for the face SDK's base of its liveness screens (outside code): a face screen
// (DFBaseAct) whose touches are collected, as the face dialogs' are (the touch SDK's
// TouchDispatcher, this screen its target), each finished gesture reported through the app's
// cysaro/touch/TouchDataReporter.
package com.didichuxing.diface.core.MVP;

import android.view.MotionEvent;
import android.view.View;

import com.didichuxing.diface.act.DFBaseAct;

import cysaro.touch.TouchDataReporter;
import lib.sdk.basics.touch.TouchDispatcher;
import lib.sdk.basics.touch.TouchTarget;

public abstract class DiFaceBaseActivity extends DFBaseAct implements TouchTarget {
    private TouchDispatcher touchDispatcher;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (touchDispatcher == null) {
            touchDispatcher = new TouchDispatcher(this);
            touchDispatcher.setTouchTarget(this);
            touchDispatcher.setDataListener(new TouchDataReporter(this)::onTouchDataChanged);
        }
        touchDispatcher.dispatch(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public String getTag() {
        return getClass().getSimpleName();
    }

    @Override
    public View getDecorView() {
        return getWindow().getDecorView();
    }
}
