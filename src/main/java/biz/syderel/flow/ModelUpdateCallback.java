/*
 * Chooses between routing and downloading after the model-update request, reporting event "54"
 * each time unless the activity is finishing.
 */
package biz.syderel.flow;

import android.text.TextUtils;

import app.sdk.base.http.ApiCallback;
import app.face.report.Tracker;
import com.didichuxing.dfbasesdk.data.NewBaseResult;
import com.didichuxing.diface.biz.guide.M.GuideResult;
import com.didichuxing.diface.biz.preguide.m.ModelUpdateResult;

public class ModelUpdateCallback extends ApiCallback<NewBaseResult<ModelUpdateResult>, ModelUpdateResult> {
    private final GuideFlow flow;
    private final GuideResult result;
    
    public ModelUpdateCallback(GuideFlow flow, GuideResult result) {
        this.flow = flow;
        this.result = result;
    }
    
    @Override
    public void onModelUpdateSuccess(ModelUpdateResult data, int code, String msg) {
        if (flow.getActivity().isFinishing()) return;
        Tracker.getInstance().reportCode("54", 100000);
        // A null result and an empty newModelUrl both mean no download, and both are still
        // reported as 100000.
        if (data == null || TextUtils.isEmpty(data.newModelUrl)) {
            // 不下载模型
            flow.routeGuide(result);
        } else {
            flow.startModelDownload(data.newModelUrl, result);
        }
    }
    
    @Override
    public void onModelUpdateFailed(int code, String msg) {
        if (flow.getActivity().isFinishing()) return;
        Tracker.getInstance().reportCode("54", code);
        // A failed update check does not stop guidance; the flow routes the guide result as if no
        // new model existed.
        flow.routeGuide(result);
    }
}
