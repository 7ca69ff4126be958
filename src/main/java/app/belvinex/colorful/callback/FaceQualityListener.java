/*
 * Turns face-detector quality callbacks into feedback on the bioassay activity's face view and
 * into signals for its record strategy. Progress updates the view and, while a face is present,
 * tells the strategy to record; quality errors signal no face and show a matching hint. The
 * finished callback checks the collected images, signals EXIT, and passes the three result lists
 * to handleDetectResult.
 */
package app.belvinex.colorful.callback;

import androidx.annotation.NonNull;

import com.didichuxing.diface.R;
import com.didichuxing.diface.biz.bioassay.self.DiFaceBioassayActivity;
import com.didichuxing.diface.biz.bioassay.self.record.strategy.RecordAction;

import app.face.base.util.MathUtils;
import calbevo.constants.FaceExtraParams;
import app.face.report.FaceSession;
import app.face.manager.task.FaceDetector;

import java.util.List;

public class FaceQualityListener implements FaceDetector.QualityListener {
    public final DiFaceBioassayActivity activity;

    public FaceQualityListener(DiFaceBioassayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onQualityProgress(int faceQualityConfidence) {
        // Confidence is clamped to 0–100 before display, so 130 shows as 100 and -5 as 0.
        faceQualityConfidence = MathUtils.clamp(faceQualityConfidence, 0, 100);
        DiFaceBioassayActivity.getFaceView(activity).setProgress(faceQualityConfidence);
        // Zero confidence does not count as a face, so no HAVE_FACE_RECORD is sent for it.
        if (faceQualityConfidence > 0) {
            // The record strategy may be absent; each call to it here is null-checked.
            if (DiFaceBioassayActivity.getRecordStrategy(activity) != null) {
                DiFaceBioassayActivity.getRecordStrategy(activity).onAction(RecordAction.HAVE_FACE_RECORD);
            }
        }
    }

    @Override
    public void onQualityError(int err) {
        if (DiFaceBioassayActivity.getRecordStrategy(activity) != null) {
            DiFaceBioassayActivity.getRecordStrategy(activity).onAction(RecordAction.NO_FACE_RECORD);
        }
        // Error codes 0 and 3 share the not-centered hint, and any code outside 0–7 keeps the
        // df_belvinex_act_correct_tip message.
        int message = R.string.df_belvinex_act_correct_tip;
        if (err == 0) {
            message = R.string.df_belvinex_act_error_not_centered;
        } else if (err == 1) {
            message = R.string.df_belvinex_act_error_face_too_close;
        } else if (err == 2) {
            message = R.string.df_belvinex_act_error_face_too_far;
        } else if (err == 3) {
            message = R.string.df_belvinex_act_error_not_centered;
        } else if (err == 4) {
            message = R.string.df_belvinex_act_error_pose;
        } else if (err == 5) {
            message = R.string.df_belvinex_act_error_occ;
        } else if (err == 6) {
            message = R.string.df_belvinex_act_error_blur;
        } else if (err == 7) {
            message = R.string.df_belvinex_act_error_illum;
        }

        DiFaceBioassayActivity.getFaceView(activity).setHintMessage(message);
    }

    @Override
    public void onNoGoodQuality() {
        DiFaceBioassayActivity.getFaceView(activity).setHintMessage(R.string.df_belvinex_act_error_no_good_quality);
    }

    @Override
    public void onDetectFinished(int status, @NonNull List<FaceDetector.FaceResult> bestFaceGallery,
                  @NonNull List<FaceDetector.FaceResult> actionSeries, @NonNull List<FaceDetector.FaceResult> safeFaceCapture) {

        FaceSession.getInstance().trackEvent("50", FaceExtraParams.withBioType(null, ""));

        // Failures are only reported here; processing continues, so handleDetectResult still runs
        // with the lists as received.
        if (bestFaceGallery.isEmpty()) {
            DiFaceBioassayActivity.reportFailed(activity, "", "活体检测失败,没有最佳图片");
        }
        int realSize = actionSeries.size();
        // For example, 2 action images against a requirement of 3 reports ACTION_PIC_NOT_ENOUGH
        // with (2/3) in the message.
        if (realSize < DiFaceBioassayActivity.getRequiredActionCount(activity)) {
            DiFaceBioassayActivity.reportFailed(activity, "ACTION_PIC_NOT_ENOUGH", "动作图片与要求不符," + "（" + realSize + "/" + DiFaceBioassayActivity.getRequiredActionCount(activity) + "）");
        }

        // EXIT is sent to the strategy before the results are handed on.
        if (DiFaceBioassayActivity.getRecordStrategy(activity) != null) {
            DiFaceBioassayActivity.getRecordStrategy(activity).onAction(RecordAction.EXIT);
        }

        DiFaceBioassayActivity.handleDetectResult(activity, bestFaceGallery, actionSeries, safeFaceCapture);
    }

    @Override
    public void onDetectCallback(FaceDetector.DetectCallback cb) {

    }

    @Override
    public void onError(int code, String s) {
    }

}
