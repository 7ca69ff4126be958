/*
 * Callback for the video upload started by UploadTask. The local video at the helper's path is
 * deleted whether the request fails or succeeds.
 */
package liveness.belvinex.self;

import com.didichuxing.dfbasesdk.data.NewBaseResult;
import com.didichuxing.dfbasesdk.data.ResultNothing;
import com.didichuxing.diface.biz.bioassay.self_liveness.toolkit.RecordHelper;

import app.sdk.base.http.ApiCallback;
import calbevo.util.FileRemover;

public class UploadCallback extends ApiCallback<NewBaseResult<ResultNothing>, ResultNothing> {

    public final UploadTask task;

    public UploadCallback(UploadTask task) {
        super();
        this.task = task;
    }

    @Override
    public void onError(int i, String s) {
        // The path is read from the task's helper when the callback runs; a failed upload is not
        // retried, and its file is removed.
        FileRemover.delete(RecordHelper.getVideoPath(task.helper));
    }

    @Override
    public void onSuccess(ResultNothing result, int i, String s) {
        FileRemover.delete(RecordHelper.getVideoPath(task.helper));
    }
}
