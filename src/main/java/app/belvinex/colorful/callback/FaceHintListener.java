/*
 * Turns face detection callbacks into on-screen hints and recording actions for the colorful
 * liveness activity. Position and quality error codes map to hint strings set on the object
 * returned by DiFaceColorfulActivity.m. Several callbacks also set text on the object from l and
 * call activity.a(-1, 0). When DiFaceColorfulActivity.k returns non-null, it receives
 * NO_FACE_RECORD, HAVE_FACE_RECORD or EXIT as detection errs, progresses or ends. At the end, the
 * three face box lists are passed together to DiFaceColorfulActivity.a.
 */
package app.belvinex.colorful.callback;

import androidx.annotation.NonNull;

import com.didichuxing.diface.R;
import com.didichuxing.diface.biz.bioassay.self.DiFaceColorfulActivity;
import com.didichuxing.diface.biz.bioassay.self.record.strategy.RecordAction;

import java.util.List;

import app.face.manager.task.detect.face.FaceBox;
import app.face.manager.task.detect.face.FaceHintCallback;
import app.face.manager.task.detect.face.FaceStatusInfo;

public class FaceHintListener implements FaceHintCallback {

    public final DiFaceColorfulActivity activity;

    public FaceHintListener(DiFaceColorfulActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFaceCheckError(int error) {
        // k is null-checked on every use, so hints and text still update when it returns null.
        if (DiFaceColorfulActivity.k(this.activity) != null) {
            DiFaceColorfulActivity.k(this.activity).a(RecordAction.NO_FACE_RECORD);
        }
        DiFaceColorfulActivity.l(this.activity).setText(R.string.df_bio_act_face_start_error_text);
        this.activity.a(-1, 0);
        // Codes 0 to 3 each pick a hint. Any other code leaves the previous hint in place, though
        // the text and a(-1, 0) above have already run.
        if (error == 0) {
            DiFaceColorfulActivity.m(this.activity).setHintMessage(R.string.df_belvinex_act_error_not_centered);
        } else if (error == 1) {
            DiFaceColorfulActivity.m(this.activity).setHintMessage(R.string.df_belvinex_act_error_face_too_close);
        } else if (error == 2) {
            DiFaceColorfulActivity.m(this.activity).setHintMessage(R.string.df_belvinex_act_error_face_too_far);
        } else if (error == 3) {
            DiFaceColorfulActivity.m(this.activity).setHintMessage(R.string.df_bio_act_face_start_error_text);
        }
    }

    @Override
    public void onFaceQualityError(int error) {
        // Unlike position errors, any unlisted quality code, such as 8, falls back to the
        // correct_tip string instead of keeping the old hint.
        if (error == 4) {
            DiFaceColorfulActivity.m(this.activity).setHintMessage(R.string.df_belvinex_act_error_pose);
        } else if (error == 5) {
            DiFaceColorfulActivity.m(this.activity).setHintMessage(R.string.df_belvinex_act_error_occ);
        } else if (error == 6) {
            DiFaceColorfulActivity.m(this.activity).setHintMessage(R.string.df_belvinex_act_error_blur);
        } else if (error == 7) {
            DiFaceColorfulActivity.m(this.activity).setHintMessage(R.string.df_belvinex_act_error_illum);
        } else {
            DiFaceColorfulActivity.m(this.activity).setHintMessage(R.string.df_belvinex_act_correct_tip);
        }
    }

    @Override
    public void onHintClear(FaceStatusInfo status) {
        // An empty string clears the hint; the status argument is not read.
        DiFaceColorfulActivity.m(this.activity).setHintMessage("");
    }

    @Override
    public void onNotify(int notifyType, String message) {
    }

    @Override
    public void onDetectionEnd(int failedCode, @NonNull List<FaceBox> faceBoxes, @NonNull List<FaceBox> shakeAsc, @NonNull List<FaceBox> shakeDesc) {
        // failedCode is not read; only the three box lists are passed on, after EXIT is sent.
        this.activity.a(-1, 0);
        if (DiFaceColorfulActivity.k(this.activity) != null) {
            DiFaceColorfulActivity.k(this.activity).a(RecordAction.EXIT);
        }
        DiFaceColorfulActivity.a(this.activity, faceBoxes, shakeAsc, shakeDesc);
    }

    @Override
    public void onBadQuality() {
        DiFaceColorfulActivity.l(this.activity).setText(R.string.df_belvinex_act_error_no_good_quality);
        this.activity.a(-1, 0);
        DiFaceColorfulActivity.m(this.activity).setHintMessage("人脸不合格！");
    }

    @Override
    public void onFaceProgress(int currentFrame, int maxFrame) {
        // HAVE_FACE_RECORD is sent only when the frame count is above zero. A call with 0 frames
        // still updates the tips and passes the counts on.
        if (currentFrame > 0 && DiFaceColorfulActivity.k(this.activity) != null) {
            DiFaceColorfulActivity.k(this.activity).a(RecordAction.HAVE_FACE_RECORD);
        }
        DiFaceColorfulActivity.l(this.activity).setText(R.string.df_colorful_tips);
        // Both counts are passed through unchanged, for example 3 and 10.
        DiFaceColorfulActivity.a(this.activity, currentFrame, maxFrame);
    }
}
