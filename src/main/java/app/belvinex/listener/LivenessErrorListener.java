/*
 * Implements FaceSdk.FaceCallback for one bioassay activity; the SDK delivers results to it as an
 * integer tag plus a JSON string.
 */
package app.belvinex.listener;

import com.didichuxing.diface.biz.bioassay.fpp.DiFaceFppBioassayActivity;

import app.face.manager.FaceSdk;

public class LivenessErrorListener implements FaceSdk.FaceCallback {

    public final DiFaceFppBioassayActivity activity;

    public LivenessErrorListener(DiFaceFppBioassayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int tag, String json) {
    }
}
