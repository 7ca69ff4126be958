// Stand-in for the face SDK's guide screen (outside code): it shows the guide with a start button;
// on start it asks the face server for the session's guide through the app's GuideRequestSender,
// and the app's GuideFlowHelper opens the liveness screen the answer names (alivePlan); the
// liveness screens take the camera's picture (see DiFaceFppBioassayActivity). A refused guide or
// no answer ends the session.
package com.didichuxing.diface.biz.preguide;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didichuxing.diface.DiFaceParam;
import com.didichuxing.diface.act.DFBaseAct;
import com.didichuxing.diface.biz.guide.M.GuideParam;
import com.didichuxing.diface.biz.guide.M.GuideResult;
import com.didichuxing.diface.core.DiFaceResult;
import com.didichuxing.diface.utils.http.AbsHttpCallback;

import cysaro.guide.http.GuideRequestSender;
import cysaro.guide.ui.GuideFlowHelper;

public class DFPreGuideAct extends DFBaseAct {
    public static final String KEY_PARAM = "face_param";
    public static final String CAMERA_PICTURE_PROPERTY = "camera.picture";
    /** The face server's code of a guide that lets the session go on. */
    public static final int GUIDE_PASSED = 100000;

    public DiFaceParam param;

    public static void start(Context context, DiFaceParam param) {
        Intent intent = new Intent(context, DFPreGuideAct.class);
        intent.putExtra(KEY_PARAM, param);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        param = (DiFaceParam) getIntent().getSerializableExtra(KEY_PARAM);
    }

    @Override
    public void initView() {
        LinearLayout box = new LinearLayout(this);
        box.setOrientation(LinearLayout.VERTICAL);
        TextView hint = new TextView(this);
        String text = param == null ? null : param.getGuideHintText();
        hint.setText(text == null || text.isEmpty() ? "人脸验证" : text);
        box.addView(hint);
        Button start = new Button(this);
        start.setText("开始");
        start.setOnClickListener(v -> requestGuide());
        box.addView(start);
        setContent(box);
    }

    /**
     * Asks the face server for the session's guide (the app's GuideRequestSender); its answer
     * names the liveness screen (the app's GuideFlowHelper), any other answer ends the session.
     */
    public void requestGuide() {
        GuideParam guide = new GuideParam();
        if (param != null) {
            guide.token = param.getToken();
            guide.session_id = param.getSessionId();
            guide.bizCode = param.getBizCode();
        }
        GuideFlowHelper helper = new GuideFlowHelper(this);
        guide.data = helper.buildReportJson(guide, param == null ? new DiFaceParam() : param);
        showLoading();
        new GuideRequestSender(this).requestGuide(guide, new AbsHttpCallback<GuideResult>() {
            @Override
            public void onSuccess(GuideResult result) {
                hideLoading();
                if (result != null && result.data != null && result.data.code == GUIDE_PASSED) {
                    result.token = guide.token;
                    helper.launchLivenessPlan(DFPreGuideAct.this, result);
                    finish();
                } else {
                    finishWithResult(new DiFaceResult(guide.session_id, DiFaceResult.ResultCode.FAILED_SERVER_ERROR));
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                hideLoading();
                finishWithResult(new DiFaceResult(guide.session_id, DiFaceResult.ResultCode.FAILED_IO_EXCEPTION));
            }
        });
    }
}
