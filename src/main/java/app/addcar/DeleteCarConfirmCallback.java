/*
 * Reacts to the result of a car delete request on behalf of a DeleteCarConfirmClick. On start it
 * calls destroyView. On success it shows a toast, switches the activity into edit mode, notifies
 * it of the data change and finishes it. On an error message it shows that text as a toast.
 */
package app.addcar;

import com.didichuxing.didiam.bizcarcenter.AddCarActivity;
import com.didichuxing.xiaojukeji.cube.commonlayer.net.BaseRpcResult;
import app.callback.SimpleCallback;
import app.util4.ToastUtils;

/**
 * Callback for the delete request; every step acts on host.dialogClick.activity.
 */
public class DeleteCarConfirmCallback extends SimpleCallback<BaseRpcResult> {

    /**
     * Dereferenced in every callback, so host, its dialogClick and that activity must all be
     * non-null before any result arrives.
     */
    public final DeleteCarConfirmClick host;
    public DeleteCarConfirmCallback(DeleteCarConfirmClick ref){
        super();
        this.host = ref;
    }
    @Override
    public void onData(BaseRpcResult data) {

        ToastUtils.showShortToastOn(host.dialogClick.activity, "删除成功");

        AddCarActivity.enableEditMode(host.dialogClick.activity);
        AddCarActivity.notifyDataChange(host.dialogClick.activity);
        // finish is requested last, after the edit-mode and data-change calls have reached the
        // activity.
        host.dialogClick.activity.finish();
    }

    @Override
    public void onStart() {
        host.dialogClick.activity.destroyView();
    }

    @Override
    public void onMessage(String errorInfo) {
        // The error text is shown as given, with no fallback for a null or empty message.
        ToastUtils.showShortToastOn(host.dialogClick.activity, errorInfo);
    }
}
