/*
 * Retry button for the liveness timeout dialog. It keeps the activity open and starts detection
 * over.
 */
package app.kit.face.biz.bioassay.liveness;

import android.view.View;

import com.didichuxing.diface.biz.bioassay.self_liveness.DiFaceSelfLivenessActivity;

/**
 * 超时重试点击事件
 */
public class TimeoutRetryClickListener implements View.OnClickListener {

    public final LivenessCallback callback;

    public TimeoutRetryClickListener(LivenessCallback callback) {
        this.callback = callback;
    }

    /**
     * The dialog is dismissed first. The step indicator is then cleared and the detector
     * restarted, and each is skipped when absent, so a retry after a timeout begins from zero
     * steps.
     */
    @Override
    public void onClick(View v) {
        DiFaceSelfLivenessActivity.getHintDialog(callback.activity).dismiss();
        if (DiFaceSelfLivenessActivity.getStepIndicator(callback.activity) != null) {
            DiFaceSelfLivenessActivity.getStepIndicator(callback.activity).reset();
        }
        if (DiFaceSelfLivenessActivity.getDetector(callback.activity) != null) {
            DiFaceSelfLivenessActivity.getDetector(callback.activity).restart();
        }
    }

}
