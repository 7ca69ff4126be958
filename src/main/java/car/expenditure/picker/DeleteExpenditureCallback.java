/*
 * Handles the delete RPC for the expenditure list. On success it posts a refresh event, shows a
 * toast and reloads the list.
 */
package car.expenditure.picker;

import com.didichuxing.xiaojukeji.cube.commonlayer.net.BaseRpcResult;
import com.garvilix.cube.adapter.EventMsgSimpleList;
import com.garmetro.garvilix.my.expenditure.CarExpenditureListActivity;

import app.util4.ToastUtils;
import app.callback.RpcCallback;

import org.greenrobot.eventbus.EventBus;

public class DeleteExpenditureCallback extends RpcCallback<BaseRpcResult, BaseRpcResult> {

    public final CarExpenditureListActivity activity;

    public DeleteExpenditureCallback(CarExpenditureListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.destroyView();
    }

    @Override
    public void onData(BaseRpcResult resp) {
        // Posted on the default EventBus so other subscribed screens can reload after the
        // deletion.
        EventBus.getDefault().post(new EventMsgSimpleList("我的", true));
        ToastUtils.showShortToast("删除成功");
        // Reloads the list so that the deleted row is no longer shown.
        CarExpenditureListActivity.refreshList(activity);
    }

    @Override
    public BaseRpcResult parseResult(BaseRpcResult response) {
        return response;
    }
}
