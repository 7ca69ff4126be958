// Stand-in for the face SDK's "check failed" screen: shows that the face check failed, with the
// code it failed with; leaving it (the app's FailedExitListener, FailedActClickListener) ends the
// session with that code's result.
package com.didichuxing.diface.biz.bioassay.fpp;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didichuxing.diface.act.DFBaseAct;
import com.didichuxing.diface.core.DiFaceResult;

import app.belvinex.listener.FailedActClickListener;
import app.belvinex.listener.FailedExitListener;

public class DFBioassayFailedAct extends DFBaseAct {
    public static final String KEY_ERROR_CODE = "error_code";

    private int errorCode;

    public static void start(Context context, int errorCode) {
        Intent intent = new Intent(context, DFBioassayFailedAct.class);
        intent.putExtra(KEY_ERROR_CODE, errorCode);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The result a failure code ends the session with; an unknown code is a failed liveness. */
    public static DiFaceResult buildResult(int code) {
        for (DiFaceResult.ResultCode rc : DiFaceResult.ResultCode.values()) {
            if (rc.resultCode == code) {
                return new DiFaceResult(rc);
            }
        }
        return new DiFaceResult(null, DiFaceResult.ResultCode.FAILED_BELVINEX_FAILED);
    }

    public static int getErrorCode(DFBioassayFailedAct activity) {
        return activity.errorCode;
    }

    @Override
    public void initData() {
        errorCode = getIntent().getIntExtra(KEY_ERROR_CODE, DiFaceResult.ResultCode.FAILED_BELVINEX_FAILED.resultCode);
    }

    @Override
    public void initView() {
        LinearLayout box = new LinearLayout(this);
        box.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(this);
        text.setText("人脸验证未通过（" + errorCode + "）");
        box.addView(text);
        Button exit = new Button(this);
        exit.setText("退出");
        exit.setOnClickListener(new FailedExitListener(this));
        box.addView(exit);
        setContent(box);
    }

    @Override
    public void onBackClick() {
        new FailedActClickListener(this).onClick(titleBar);
    }
}
