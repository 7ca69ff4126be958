// Stand-in for the face SDK's liveness screen of the colourful plan (alivePlan 4; outside code, the camera
// and the detection model are devices): the FPP plan's stand-in screen under this name. Its preview
// is this plan's renderer, the app's ColorfulPreviewRenderer (it binds the camera, j); the plan's
// detector is the screen's own; its agreement link is the app's ColorfulAgreementClickListener; its
// comparison's answer goes to this plan's own handler, the app's colorful/callback/CompareCallback
// (through the accessors it calls: m the prompt, f the guide, g the one retry; a failed answer is
// sent once more).
package com.didichuxing.diface.biz.bioassay.self;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.view.View;

import com.didichuxing.diface.biz.bioassay.self.M.compare.CompareParam;
import com.didichuxing.diface.biz.bioassay.self.M.compare.CompareResult;

import com.didichuxing.diface.biz.bioassay.fpp.DiFaceFppBioassayActivity;
import com.didichuxing.diface.biz.guide.M.GuideResult;

import app.belvinex.colorful.callback.ColorfulAgreementClickListener;
import app.belvinex.colorful.callback.ColorfulPreviewRenderer;
import app.belvinex.colorful.callback.CompareCallback;
import app.face.manager.task.CameraPreviewBase;
import face.compare.CompareManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DiFaceColorfulActivity extends DiFaceFppBioassayActivity {
    public static void start(Activity act, GuideResult result) {
        start(act, DiFaceColorfulActivity.class, result);
    }

    /** The screen's camera (the renderer's name for it). */
    public static CameraHelper j(DiFaceColorfulActivity act) {
        return getCamera(act);
    }

    public static Prompt m(DiFaceColorfulActivity act) {
        return c(act);
    }

    public static GuideResult f(DiFaceColorfulActivity act) {
        return getGuideResult(act);
    }

    public static boolean g(DiFaceColorfulActivity act) {
        return e(act);
    }

    /** The captured face goes to the face server as this plan's first faces (no second faces). */
    @Override
    public void compare(CompareParam compare, List keys, List images) {
        a(this, compare, images, Collections.emptyList());
    }

    /** Both lists of faces to the face server through the app's comparison; CompareCallback hears. */
    public static void a(DiFaceColorfulActivity act, CompareParam compare, List firstFaces, List secondFaces) {
        List<String> keys = new ArrayList<>();
        List parts = new ArrayList<>();
        for (int i = 0; i < firstFaces.size(); i++) {
            keys.add(i == 0 ? "faceImage" : "faceImage" + i);
            parts.add(firstFaces.get(i));
        }
        for (int i = 0; i < secondFaces.size(); i++) {
            keys.add("colorfulImage" + i);
            parts.add(secondFaces.get(i));
        }
        act.showLoading();
        new CompareManager(act).compare(compare, keys, parts, new CompareCallback(act, compare, firstFaces, secondFaces) {
            @Override
            public void onSuccess(CompareResult response) {
                // answered: a failure's dialog shows over the screen, not over a loading left up
                act.hideLoading();
                super.onSuccess(response);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        getDetector(this).setDetectionListener(this);
    }

    @Override
    protected CameraPreviewBase previewRenderer(GLSurfaceView preview) {
        return new ColorfulPreviewRenderer(this, this, preview);
    }

    @Override
    protected View.OnClickListener agreementLink() {
        return new ColorfulAgreementClickListener(this);
    }
}
