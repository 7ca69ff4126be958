/*
 * Retry button for the liveness hint dialog. It keeps the activity open and starts detection over.
 */
package app.kit.face.biz.bioassay.liveness;

import android.view.View;

import com.didichuxing.diface.biz.bioassay.self_liveness.DiFaceSelfLivenessActivity;

/**
 * 提示重试点击事件处理器
 */
public class HintRetryClickListener implements View.OnClickListener {

    public final LivenessCallback callback;

    public HintRetryClickListener(LivenessCallback callback) {
        this.callback = callback;
    }

    /**
     * The dialog is dismissed first. The step indicator is then cleared and the detector
     * restarted, and each is skipped when absent, so a retry begins from zero steps.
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
