// Stand-in for the face SDK's liveness screen of the colourful plan (alivePlan 4; outside code, the camera
// and the detection model are devices): the FPP plan's stand-in screen under this name. Its preview
// is this plan's renderer, the app's ColorfulPreviewRenderer (it binds the camera, j); the plan's
// detector is the screen's own; its agreement link is the app's AgreementClickListener2.
package com.didichuxing.diface.biz.bioassay.self;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.view.View;

import com.didichuxing.diface.act.DFBaseAct;
import com.didichuxing.diface.biz.bioassay.fpp.DiFaceFppBioassayActivity;
import com.didichuxing.diface.biz.guide.M.GuideResult;

import app.belvinex.colorful.callback.AgreementClickListener2;
import app.belvinex.colorful.callback.ColorfulPreviewRenderer;
import app.face.manager.task.CameraPreviewBase;

public class DiFaceColorfulActivity extends DiFaceFppBioassayActivity {
    public static void start(Activity act, GuideResult result) {
        start(act, DiFaceColorfulActivity.class, result);
    }

    /** The screen's camera (the renderer's name for it). */
    public static CameraHelper j(DiFaceColorfulActivity act) {
        return getCamera(act);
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
        return new AgreementClickListener2(this);
    }
}
