// Stand-in for the face SDK's liveness screen of the self-built plan (alivePlan 2; outside code, the camera
// and the detection model are devices): the FPP plan's stand-in screen under this name, whose
// comparison's answer goes to this plan's own handler, the app's
// app/belvinex/colorful/callback/CompareResultCallback (a failed answer is sent once more). Its
// preview is this plan's renderer, the app's BelvinexPreviewRenderer (it binds the camera); the
// plan's detector is the screen's own.
package com.didichuxing.diface.biz.bioassay.self;

import android.app.Activity;

import com.didichuxing.diface.biz.bioassay.fpp.DiFaceFppBioassayActivity;
import com.didichuxing.diface.biz.bioassay.self.M.compare.CompareParam;
import com.didichuxing.diface.biz.guide.M.GuideResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.belvinex.colorful.callback.CompareResultCallback;
import face.compare.CompareManager;

public class DiFaceBioassayActivity extends DiFaceFppBioassayActivity {
    public static void start(Activity act, GuideResult result) {
        start(act, DiFaceBioassayActivity.class, result);
    }

    @Override
    public void initData() {
        super.initData();
        getDetector(this).setDetectionListener(this);
    }

    @Override
    protected app.face.manager.task.CameraPreviewBase previewRenderer(android.opengl.GLSurfaceView preview) {
        return new app.belvinex.colorful.callback.BelvinexPreviewRenderer(this, this, preview);
    }

    @Override
    protected android.view.View.OnClickListener agreementLink() {
        return new app.belvinex.colorful.callback.AgreementClickListener(this);
    }

    /** The captured face goes to the face server as this plan's face pictures (no action pictures). */
    @Override
    public void compare(CompareParam compare, List keys, List images) {
        compare(this, compare, images, Collections.emptyList());
    }

    /** The face pictures and the action pictures to the face server through the app's comparison. */
    public static void compare(DiFaceBioassayActivity act, CompareParam compare, List faceImages, List actionImages) {
        List<String> keys = new ArrayList<>();
        List parts = new ArrayList<>();
        for (int i = 0; i < faceImages.size(); i++) {
            keys.add(i == 0 ? "faceImage" : "faceImage" + i);
            parts.add(faceImages.get(i));
        }
        for (int i = 0; i < actionImages.size(); i++) {
            keys.add("actionImage" + i);
            parts.add(actionImages.get(i));
        }
        act.showLoading();
        new CompareManager(act).compare(compare, keys, parts, new CompareResultCallback(act, compare, faceImages, actionImages));
    }

    public static GuideResult getGuideResult(DiFaceBioassayActivity act) {
        return act.guideResult;
    }

    /** The face frame over the preview: reset puts the prompt back to the start of a capture. */
    public static FaceView getFaceView(DiFaceBioassayActivity act) {
        return new FaceView(act);
    }

    public static boolean hasRetried(DiFaceBioassayActivity act) {
        return e(act);
    }

    public static void setRetried(DiFaceBioassayActivity act, boolean retried) {
        b(act, retried);
    }

    public static final class FaceView {
        private final DiFaceBioassayActivity act;

        FaceView(DiFaceBioassayActivity act) {
            this.act = act;
        }

        public void reset() {
            act.hideLoading();
            c(act).b();
        }
    }
}
