// Stand-in for the face SDK's liveness screen of the FPP plan (outside code; the camera and the
// detection model are devices): the screen the guide's answer names. It shows a start button; on
// start it takes the picture the camera stand-in gives (a file named by the system property
// "camera.picture"); the detection model finds a face in a picture that decodes as an image. A
// face goes to the face server through the app's comparison (face.compare.CompareManager); the
// app's FppCompareCallback handles the answer (through the accessors it calls); a picture without one fails the liveness, which the app's
// ReportFailedManager reports to the server before the "check failed" screen. Its agreement link
// is the app's AgreementClickListener of the screen's plan (the face agreement screen). The other plans'
// screens (DiFaceBioassayActivity, DiFaceColorfulActivity, DiFaceSelfLivenessActivity) are this one
// under their names.
package com.didichuxing.diface.biz.bioassay.fpp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didichuxing.diface.DiFaceParam;
import com.didichuxing.diface.act.DFBaseAct;
import com.didichuxing.diface.biz.bioassay.self.M.compare.CompareParam;
import com.didichuxing.diface.biz.bioassay.self.M.compare.CompareResult;
import com.didichuxing.diface.biz.bioassay.self.M.report_failed.ReportFailedParam;
import com.didichuxing.diface.biz.bioassay.self.M.report_failed.ReportFailedResult;
import com.didichuxing.diface.biz.guide.M.GuideResult;
import com.didichuxing.diface.biz.preguide.DFPreGuideAct;
import com.didichuxing.diface.core.DiFaceResult;
import com.didichuxing.diface.utils.http.AbsHttpCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import app.belvinex.listener.AgreementClickListener;
import app.belvinex.listener.FppCompareCallback;
import app.face.report.Tracker2;
import face.compare.CompareManager;
import face.reportfail.ReportFailedManager;
import sdk.core.base.http.ResultAdapter;

public class DiFaceFppBioassayActivity extends DFBaseAct {
    public static final String KEY_GUIDE_RESULT = "guide_result";
    /** The face server's code of a face that matches. */
    public static final int PASSED = 100000;

    public static final String START_PROMPT = "Look at the camera";

    public DiFaceParam param;
    public GuideResult guideResult;
    private CompareResult compareResult;
    private String sessionId;
    private boolean retried;
    private Prompt prompt;

    public static void start(Activity act, GuideResult result) {
        start(act, DiFaceFppBioassayActivity.class, result);
    }

    protected static void start(Context context, Class<? extends DiFaceFppBioassayActivity> screen, GuideResult result) {
        Intent intent = new Intent(context, screen);
        intent.putExtra(KEY_GUIDE_RESULT, result);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        param = Tracker2.getInstance().getParam();
        guideResult = (GuideResult) getIntent().getSerializableExtra(KEY_GUIDE_RESULT);
    }

    @Override
    public void initView() {
        LinearLayout box = new LinearLayout(this);
        box.setOrientation(LinearLayout.VERTICAL);
        TextView hint = new TextView(this);
        hint.setText(START_PROMPT);
        prompt = new Prompt(hint);
        box.addView(hint);
        Button start = new Button(this);
        start.setText("Start");
        start.setOnClickListener(v -> capture());
        box.addView(start);
        Button agreement = new Button(this);
        agreement.setText("Face agreement");
        agreement.setOnClickListener(agreementLink());
        box.addView(agreement);
        setContent(box);
    }

    /** The app's handler of this screen's agreement link. */
    protected View.OnClickListener agreementLink() {
        return new AgreementClickListener(this);
    }

    /**
     * Takes the camera's picture and has the app's comparison (CompareManager) send it to the face
     * server; the server's answer ends the session.
     */
    public void capture() {
        String path = System.getProperty(DFPreGuideAct.CAMERA_PICTURE_PROPERTY);
        if (path == null || !new File(path).isFile()) {
            finishWithResult(new DiFaceResult(DiFaceResult.ResultCode.FAILED_ALPHA_SDK));
            return;
        }
        Bitmap picture;
        try {
            byte[] bytes = Files.readAllBytes(new File(path).toPath());
            picture = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IOException e) {
            picture = null;
        }
        if (picture == null) {
            reportLivenessFailed();
            return;
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        CompareParam compare = new CompareParam();
        if (param != null) {
            compare.token = param.getToken();
            compare.session_id = param.getSessionId();
            compare.bizCode = param.getBizCode();
        }
        compare(compare, Collections.singletonList("faceImage"),
                Collections.singletonList(new ResultAdapter.ImagePart(jpeg.toByteArray(), "face.jpg")));
    }

    /**
     * Sends the face to the face server through the app's comparison; the app's FppCompareCallback
     * handles the answer (a pass ends the session, a known failure shows the failed dialog, no
     * answer is tried once more).
     */
    public void compare(CompareParam compare, List keys, List images) {
        showLoading();
        new CompareManager(this).compare(compare, keys, images, new FppCompareCallback(this, compare, images, keys));
    }

    /** Ends the session with this result (the callback's name for it). */
    public void a(DiFaceResult result) {
        hideLoading();
        finishWithResult(result);
    }

    // the screen's state as the app's compare callback reads and sets it
    public static void a(DiFaceFppBioassayActivity act, CompareResult result) {
        act.compareResult = result;
    }

    public static CompareResult d(DiFaceFppBioassayActivity act) {
        return act.compareResult;
    }

    public static void a(DiFaceFppBioassayActivity act, String sessionId) {
        act.sessionId = sessionId;
    }

    public static GuideResult b(DiFaceFppBioassayActivity act) {
        return act.guideResult;
    }

    /** The prompt on the screen; the callback resets it after a failed comparison. */
    public static Prompt c(DiFaceFppBioassayActivity act) {
        return act.prompt;
    }

    public static boolean e(DiFaceFppBioassayActivity act) {
        return act.retried;
    }

    public static void b(DiFaceFppBioassayActivity act, boolean retried) {
        act.retried = retried;
    }

    public static void a(DiFaceFppBioassayActivity act, CompareParam compare, List images, List keys) {
        act.compare(compare, keys, images);
    }

    /** The screen's prompt: b() puts it back to the start of a capture. */
    public static final class Prompt {
        final TextView view;

        Prompt(TextView view) {
            this.view = view;
        }

        public void b() {
            view.setText(START_PROMPT);
        }
    }

    /**
     * A picture that is no image fails the liveness: reported to the face server, then the "check
     * failed" screen, whose leaving ends the session.
     */
    private void reportLivenessFailed() {
        ReportFailedParam report = new ReportFailedParam();
        if (param != null) {
            report.token = param.getToken();
            report.session_id = param.getSessionId();
            report.bizCode = param.getBizCode();
        }
        report.code = DiFaceResult.ResultCode.FAILED_BELVINEX_FAILED.getCode();
        showLoading();
        new ReportFailedManager(this).reportFailed(report, new AbsHttpCallback<ReportFailedResult>() {
            @Override
            public void onSuccess(ReportFailedResult result) {
                onFailed(0, null);
            }

            @Override
            public void onFailed(int code, String msg) {
                hideLoading();
                DFBioassayFailedAct.start(DiFaceFppBioassayActivity.this, report.code, null);
                finish();
            }
        });
    }
}
