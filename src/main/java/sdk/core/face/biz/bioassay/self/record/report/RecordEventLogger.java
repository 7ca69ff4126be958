/*
 * Sends tracking events about face-video recording through the FaceSession singleton. Each static
 * method builds a small parameter map and passes it through FaceExtraParams.withBioType. It then
 * picks the event id and keys from its flags or from the RecordAction it is given.
 */
package sdk.core.face.biz.bioassay.self.record.report;

import android.content.Context;

import com.didichuxing.diface.biz.bioassay.self.record.strategy.RecordAction;
import com.didichuxing.diface.biz.guide.M.GuideResult;

import app.face.report.FaceSession;
import app.device.DeviceInfo;
import calbevo.constants.FaceExtraParams;

import java.util.HashMap;
import java.util.Map;

public class RecordEventLogger {

    public static void logVideoCollectOn(boolean havaFace, GuideResult.Result.CaptureInfo captureInfo) {
        Map<String, Object> params = null;
        // Key, event id and flag all follow havaFace. With a face, captureAttackEnable is sent
        // under the withFaces key as event 71; without one, captureDetectEnable goes under the
        // withoutFaces key as event 70. A null captureInfo sends 0.
        final String key = havaFace ? "video_collect_on_withFaces" : "video_collect_on_withoutFaces";
        final String id = havaFace ? "71" : "70";
        boolean value = false;
        if (captureInfo != null) {
            value = havaFace ? captureInfo.captureAttackEnable : captureInfo.captureDetectEnable;
        }
        params = new HashMap<>(2);
        params.put(key, value ? "1" : "0");
        FaceExtraParams.withBioType(params, "");
        FaceSession.getInstance().trackEvent(id, params);
    }

    public static void logRecordStart() {
        Map<String, Object> params = null;
        params = FaceExtraParams.withBioType(params, "");
        FaceSession.getInstance().trackEvent("69", params);
    }

    public static void logRecordEnd() {
        Map<String, Object> params = null;
        params = FaceExtraParams.withBioType(params, "");
        FaceSession.getInstance().trackEvent("72", params);
    }

    public static void logRecordAction(RecordAction action) {
        // HAVE_FACE_RECORD maps to event 73; every other action, null included, maps to 74.
        String value = action == RecordAction.HAVE_FACE_RECORD ? "73" : "74";
        FaceSession.getInstance().trackSimpleEvent(value);
    }

    public static void logRecordError(String err, RecordAction action) {
        Map<String, Object> params = new HashMap<>(3);
        FaceExtraParams.withBioType(params, "");
        params.put("error", err);
        // A null action is reported with the literal unkown value; HAVE_FACE_RECORD gives attack,
        // and any other action gives detect.
        String value = "unkown";
        if (action != null) {
            value = action == RecordAction.HAVE_FACE_RECORD ? "attack" : "detect";
        }
        params.put("recordType", value);
        FaceSession.getInstance().trackEvent("79", params);
    }

    public static void logUploadResult(Context ctx, RecordAction action, boolean success) {
        Map<String, Object> params = new HashMap<>(2);
        FaceExtraParams.withBioType(params, "");
        Map<String, Object> detailMap = new HashMap<>(3);
        detailMap.put("code", success ? "success": "fail");
        // A failed network-condition lookup is printed and left out of the detail map, so the
        // event is still sent.
        try {
            detailMap.put("netCondition", DeviceInfo.getNetCondition(ctx));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!success) {
            detailMap.put("errorMsg", "文件太大或者无网络");
        }
        // The detail map is nested under a key chosen by the action; a null action falls to
        // uploadDetectVideo.
        String value = action == RecordAction.HAVE_FACE_RECORD ? "uploadCollectVideo" : "uploadDetectVideo";
        params.put(value, detailMap);
        FaceSession.getInstance().trackEvent("75", params);
    }
}
