/*
 * Exit button for the liveness hint dialog. It ends the liveness activity as a failure, and it
 * releases the recorder first when one exists.
 */
package app.kit.face.biz.bioassay.liveness;

import android.view.View;

import com.didichuxing.diface.biz.bioassay.self_liveness.DiFaceSelfLivenessActivity;
import com.didichuxing.diface.core.DiFaceResult;

/**
 * 提示退出点击事件处理器
 */
public class HintExitClickListener implements View.OnClickListener {

    public final LivenessCallback callback;

    public HintExitClickListener(LivenessCallback callback) {
        this.callback = callback;
    }

    /**
     * The recorder is released only if present. The hint dialog is then dismissed, and the
     * activity closes with FAILED_BELVINEX_FAILED and a null first argument to DiFaceResult.
     */
    @Override
    public void onClick(View v) {
        if (DiFaceSelfLivenessActivity.getRecorder(callback.activity) != null) {
            DiFaceSelfLivenessActivity.getRecorder(callback.activity).release();
        }
        DiFaceSelfLivenessActivity.getHintDialog(callback.activity).dismiss();
        callback.activity.exitWithResult(new DiFaceResult(null, DiFaceResult.ResultCode.FAILED_BELVINEX_FAILED));
    }

}
