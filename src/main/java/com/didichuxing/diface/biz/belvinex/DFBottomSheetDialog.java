/*
 * Bottom sheet dialog that feeds every touch event to a TouchDispatcher and reports the touch data
 * it gathers through FaceSession tracking. The dispatcher is built on the first touch. This dialog
 * is both its target, supplying the tag and decor view, and its data listener, receiving
 * reportTouchData. Each event reaches the dispatcher before normal dispatch, and the method always
 * returns the normal dispatch result.
 */
package com.didichuxing.diface.biz.belvinex;

import android.content.Context;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;

import com.didichuxing.dfbasesdk.touch.TouchData;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import lib.sdk.basics.touch.TouchDataListener;
import lib.sdk.basics.touch.TouchDispatcher;
import lib.sdk.basics.touch.TouchTarget;
import app.face.report.FaceSession;

import java.util.HashMap;
import java.util.List;

/**
 * 统计: 用户点击事件
 */
public class DFBottomSheetDialog extends BottomSheetDialog implements TouchTarget, TouchDataListener{

    /**
     * 用来做标记
     * */
    public String tag = "DFBottomSheetDialog";

    /**
     * 上抛触摸事件管理
     * */
    public TouchDispatcher touchDispatcher;


    public DFBottomSheetDialog(@NonNull Context context) {
        super(context);
    }

    public DFBottomSheetDialog(@NonNull Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public DFBottomSheetDialog(@NonNull Context context, int theme) {
        super(context, theme);
    }

    /**
     * 子类可用来做标记
     * */
    public void setTag(String tag) {
        // Lets subclasses change the tag that getTag hands to the dispatcher.
        this.tag = tag;
    }

    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent event) {
        // Creating the dispatcher lazily means a dialog that is never touched never builds one.
        if (touchDispatcher == null) {
             touchDispatcher = new TouchDispatcher(getContext());
             touchDispatcher.setTouchTarget(this);
             touchDispatcher.setDataListener(this);
        }
        touchDispatcher.dispatch(event);

        return super.dispatchTouchEvent(event);
    }


    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public View getDecorView() {
        Window window = getWindow();
        if (window != null) {
            return window.getDecorView();
        }
        return null;
    }

    @Override
    public void reportTouchData(List<TouchData> data) {
        HashMap<String, Object> params = new HashMap<>();
        // The list is passed as it stands under the key "data" in a fresh map, with one track call
        // for each batch the dispatcher reports.
        params.put("data", data);
        FaceSession.getInstance().track("100", params, null);
    }

}
