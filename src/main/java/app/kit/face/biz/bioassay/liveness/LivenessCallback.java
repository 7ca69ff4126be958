/*
 * Turns liveness pipeline events into UI and voice updates on DiFaceSelfLivenessActivity, and
 * reaches the activity's views and helpers through its static getters. Progress and start events
 * drive the progress view and the step indicator, and action and state codes pick hint strings.
 * Server errors and timeouts reuse the activity's hint dialog, with retry and exit buttons wired
 * to listener classes that hold this callback. Final results go to the activity's result handler
 * and then to the voice player.
 */
package app.kit.face.biz.bioassay.liveness;

import com.didichuxing.diface.R;
import com.didichuxing.diface.biz.bioassay.self_liveness.DiFaceSelfLivenessActivity;

import face.liveness.pipeline.FaceResultLists;
import face.liveness.pipeline.LivenessListener;
import face.liveness.pipeline.NoOpResultSink;
import calbevo.constants.FaceExtraParams;
import app.face.report.FaceSession;

/**
 * 活体检测回调处理.
 */
public class LivenessCallback extends NoOpResultSink {

    /**
     * The dialog listeners created below read this field through callback.activity, so they act on
     * the same activity as this callback.
     */
    public final DiFaceSelfLivenessActivity activity;

    public LivenessCallback(DiFaceSelfLivenessActivity activity) {
        this.activity = activity;
    }

    /**
     * Only cur and total feed the progress bar, and last with cur feed the step indicator. The
     * voice player hears of a passed step only when cur is above 0, so a report with cur 0 updates
     * the display silently.
     */
    @Override
    public void onProgress(int len, int last, int cur, int total) {
        DiFaceSelfLivenessActivity.updateProgress(activity, cur, total);
        if (DiFaceSelfLivenessActivity.getStepIndicator(activity) != null) {
            DiFaceSelfLivenessActivity.getStepIndicator(activity).update(last, cur);
        }
        if (cur > 0 && DiFaceSelfLivenessActivity.getVoicePlayer(activity) != null) {
            DiFaceSelfLivenessActivity.getVoicePlayer(activity).onStepPassed();
        }
    }

    /**
     * All three progress holders are cleared: the step indicator, the progress view and the stored
     * progress value. The stored value is reset even when the view or the indicator is missing, so
     * a new run always starts from 0.
     */
    @Override
    public void onStart() {
        // 重置进度
        if (DiFaceSelfLivenessActivity.getStepIndicator(activity) != null) {
            DiFaceSelfLivenessActivity.getStepIndicator(activity).reset();
        }
        if (DiFaceSelfLivenessActivity.getProgressView(activity) != null) {
            DiFaceSelfLivenessActivity.getProgressView(activity).setProgress(0);
        }
        DiFaceSelfLivenessActivity.setProgressValue(activity, 0);
    }

    /**
     * Codes 1 to 4 map to the eye, mouth, yaw and pitch hint strings, so 3 shows meglive_yaw. Any
     * other code leaves the current hint text unchanged.
     */
    @Override
    public void onActionChanged(int actionType) {
        if (actionType == 1) {
            DiFaceSelfLivenessActivity.getActionHintView(activity).setText(R.string.meglive_eye_open_closed);
        } else if (actionType == 2) {
            DiFaceSelfLivenessActivity.getActionHintView(activity).setText(R.string.meglive_mouth_open_closed);
        } else if (actionType == 3) {
            DiFaceSelfLivenessActivity.getActionHintView(activity).setText(R.string.meglive_yaw);
        } else if (actionType == 4) {
            DiFaceSelfLivenessActivity.getActionHintView(activity).setText(R.string.meglive_pitch);
        }
    }

    /**
     * Failure voice plays first, and then the hint dialog gets the server message. Retry dismisses
     * the dialog, resets the step indicator and restarts the detector. Exit releases the recorder
     * and closes the activity with FAILED_BELVINEX_FAILED.
     */
    @Override
    public void onServerError() {
        if (DiFaceSelfLivenessActivity.getVoicePlayer(activity) != null) {
            DiFaceSelfLivenessActivity.getVoicePlayer(activity).onFailure();
        }
        if (DiFaceSelfLivenessActivity.getHintDialog(activity) != null) {
            DiFaceSelfLivenessActivity.getHintDialog(activity)
                    .setMessage(R.string.df_fpp_act_hint_for_server3)
                    .setPositiveButton(R.string.df_try_onemore_time, new HintRetryClickListener(LivenessCallback.this))
                    .setNegativeButton(R.string.df_exit, new HintExitClickListener(LivenessCallback.this))
                    .show();
        }
    }

    /**
     * Follows the same dialog flow as onServerError but uses the timeout message and the Timeout
     * listeners. Here the dialog is shown before the failure voice plays.
     */
    @Override
    public void onTimeout() {
        if (DiFaceSelfLivenessActivity.getHintDialog(activity) != null) {
            DiFaceSelfLivenessActivity.getHintDialog(activity)
                    .setMessage(R.string.df_self_liveness_timeout)
                    .setPositiveButton(R.string.df_try_onemore_time, new TimeoutRetryClickListener(LivenessCallback.this))
                    .setNegativeButton(R.string.df_exit, new TimeoutExitClickListener(LivenessCallback.this))
                    .show();
        }
        if (DiFaceSelfLivenessActivity.getVoicePlayer(activity) != null) {
            DiFaceSelfLivenessActivity.getVoicePlayer(activity).onFailure();
        }
    }

    /**
     * Only the progress view's hint message changes here.
     */
    @Override
    public void onBadQuality() {
        DiFaceSelfLivenessActivity.getProgressView(activity).setHintMessage(R.string.df_belvinex_act_error_no_good_quality);
    }

    /**
     * The face info is not passed on; the voice player is only told that face info arrived.
     */
    @Override
    public void onFaceInfo(LivenessListener.FaceInfo info) {
        if (DiFaceSelfLivenessActivity.getVoicePlayer(activity) != null) {
            DiFaceSelfLivenessActivity.getVoicePlayer(activity).onFaceInfo();
        }
    }

    /**
     * Codes 0, 5 and 8 all show the not-centered message. Codes 1 to 4 ask for a blink, an open
     * mouth, a head shake and a nod. Codes 6 and 7 say the face is too close or too far, and 9 to
     * 11 show the occ, blur and illum errors. Any other value, such as 12 or a negative code,
     * shows the correct tip.
     */
    @Override
    public void onStateChanged(int state) {
        if (state == 0) {
            DiFaceSelfLivenessActivity.getProgressView(activity).setHintMessage(R.string.df_belvinex_act_error_not_centered);
        } else if (state == 1) {
            DiFaceSelfLivenessActivity.getProgressView(activity).setHintMessage(R.string.df_belvinex_act_blink_eye);
        } else if (state == 2) {
            DiFaceSelfLivenessActivity.getProgressView(activity).setHintMessage(R.string.df_belvinex_act_open_mouth);
        } else if (state == 3) {
            DiFaceSelfLivenessActivity.getProgressView(activity).setHintMessage(R.string.df_belvinex_act_shake_head);
        } else if (state == 4) {
            DiFaceSelfLivenessActivity.getProgressView(activity).setHintMessage(R.string.df_belvinex_act_nod);
        } else if (state == 5) {
            DiFaceSelfLivenessActivity.getProgressView(activity).setHintMessage(R.string.df_belvinex_act_error_not_centered);
        } else if (state == 6) {
            DiFaceSelfLivenessActivity.getProgressView(activity).setHintMessage(R.string.df_belvinex_act_error_face_too_close);
        } else if (state == 7) {
            DiFaceSelfLivenessActivity.getProgressView(activity).setHintMessage(R.string.df_belvinex_act_error_face_too_far);
        } else if (state == 8) {
            DiFaceSelfLivenessActivity.getProgressView(activity).setHintMessage(R.string.df_belvinex_act_error_not_centered);
        } else if (state == 9) {
            DiFaceSelfLivenessActivity.getProgressView(activity).setHintMessage(R.string.df_belvinex_act_error_occ);
        } else if (state == 10) {
            DiFaceSelfLivenessActivity.getProgressView(activity).setHintMessage(R.string.df_belvinex_act_error_blur);
        } else if (state == 11) {
            DiFaceSelfLivenessActivity.getProgressView(activity).setHintMessage(R.string.df_belvinex_act_error_illum);
        } else {
            DiFaceSelfLivenessActivity.getProgressView(activity).setHintMessage(R.string.df_belvinex_act_correct_tip);
        }
    }

    /**
     * The tracking event is sent before the lists reach the result handler, and the voice player
     * hears that results are ready after handling. When no handler is set, the lists go nowhere.
     */
    @Override
    public void onResults(FaceResultLists lists) {
        // 打点
        FaceSession.getInstance().trackEvent("50", FaceExtraParams.withBioType(null, ""));
        if (DiFaceSelfLivenessActivity.getResultHandler(activity) != null) {
            DiFaceSelfLivenessActivity.getResultHandler(activity).handle(lists);
        }
        if (DiFaceSelfLivenessActivity.getVoicePlayer(activity) != null) {
            DiFaceSelfLivenessActivity.getVoicePlayer(activity).onResultsReady();
        }
    }

    /**
     * Frame rate changes are ignored here.
     */
    @Override
    public void onFrameChanged(int frameRate) {

    }

}
