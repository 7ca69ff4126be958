/*
 * Drives the face agreement step before detection. An instance holds the context and request
 * parameters and waits on EventBus2. An AgreementEvent either uploads a sign record, tracks 76 and
 * starts detection, or tracks 77 or 78 and finishes the session with the agreement-denied result.
 * An AgreementMarker starts detection directly. Each handler unregisters the instance first, so
 * after one handled event it receives no more.
 */
package cysaro.agreement;

import android.content.Context;

import com.didichuxing.diface.DiFaceParam;
import com.didichuxing.diface.core.DiFaceResult;
import com.squareup.otto.Subscribe;

import sdk.face.base.event.AgreementEvent;
import sdk.face.base.util.DisplayUtils;
import sdk.face.base.util.EventBus2;
import sdk.face.base.util.EventTracker;
import app.face.report.FaceSession;
import calbevo.util.CallbackUtils;
import calbevo.util.ExtraInfo;

import java.util.HashMap;
import java.util.Map;

public class AgreementManager {
    public static final String KEY_SIGN_AGREEMENT = "sign_agreement";
    public static final String KEY_SIGN_AGREEMENT_NEW = "sign_agreement_new";
    public static final String KEY_SIGN_CONTENT = "sign_content";
    public final Context context;
    public final DiFaceParam param;
    public final EventTracker prefs;

    public AgreementManager(Context context, DiFaceParam param) {
        this.context = context;
        this.param = param;
        // Preferences are opened under the name "cysaro_prefs".
        this.prefs = new EventTracker(context, "cysaro_prefs");
    }

    /**
     * Posts token, bizCode and docId to the URL that CallbackUtils resolves for the sign-record
     * key. AgreementResultCallback does nothing with either outcome.
     */
    public static void uploadSignRecord(String token, int bizCode, int docId) {
        final String KEY_SIGN_RECORD = "dd_face_auth_sign";
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("bizCode", bizCode);
        params.put("docId", docId);
        final String url = CallbackUtils.getUrl(KEY_SIGN_RECORD);
        ExtraInfo.postWithExtra(url, params, new AgreementResultCallback());
    }

    public static void openAgreementPage(Context context) {
        openAgreementPage(context, false);
    }

    /**
     * Opens the agreement page under the scene name scene_sign_face_agreement, appending the query
     * va=1 when vaScene is true.
     */
    public static void openAgreementPage(Context context, boolean vaScene) {
        final String url = "https://risk-static.sec.example/app-appeal-h5/#/license";
        DisplayUtils.openWebPage(context, url + (vaScene ? "?va=1" : ""), "scene_sign_face_agreement");
    }

    @Subscribe
    public void onSignAgreementEvent(AgreementEvent event) {
        EventBus2.unregister(this);
        // On accept, the sign record is sent and 76 is tracked before detection starts. On
        // decline, 77 is tracked for the new flow and 78 otherwise.
        if (event.isAgreed()) {
            uploadSignRecord(param.getToken(), param.getBizCode(), FaceSession.getInstance().getDocId());
            FaceSession.getInstance().trackEvent("76");
            FaceSession.getInstance().startDetection(context, param);
        } else {
            FaceSession.getInstance().trackEvent(event.isNewFlow() ? "77" : "78");
            FaceSession.getInstance().finishWithResult(new DiFaceResult(DiFaceResult.ResultCode.FAILED_FACE_AGREEMENT_DENY));
        }
    }

    @Subscribe
    public void onAlreadySignedEvent(AgreementMarker event) {
        EventBus2.unregister(this);
        FaceSession.getInstance().startDetection(context, param);
    }
}
