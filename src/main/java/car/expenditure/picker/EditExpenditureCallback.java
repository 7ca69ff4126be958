/*
 * Handles the update-expenditure RPC. On success it posts a list-refresh event, shows a toast,
 * returns the activity's order time as the "date" extra with RESULT_OK, and closes the screen. On
 * error it shows the exception message.
 */
package car.expenditure.picker;

import android.app.Activity;
import android.content.Intent;

import com.didichuxing.xiaojukeji.cube.commonlayer.net.BaseRpcResult;
import com.garvilix.cube.adapter.EventMsgSimpleList;
import com.garmetro.garvilix.my.expenditure.AddExpenditureActivity;

import app.util4.ToastUtils;
import app.callback.RpcCallback;

import org.greenrobot.eventbus.EventBus;

public class EditExpenditureCallback extends RpcCallback<BaseRpcResult, BaseRpcResult> {

    public final AddExpenditureActivity activity;

    public EditExpenditureCallback(AddExpenditureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onData(BaseRpcResult resp) {
        // Posted on the default EventBus so that subscribers to this event type can reload with
        // the edited record.
        EventBus.getDefault().post(new EventMsgSimpleList("我的", true));
        ToastUtils.showShortToast("修改成功");
        Intent intent = new Intent();
        // The caller gets back the compact-format date that the date listeners store.
        intent.putExtra("date", AddExpenditureActivity.getOrderTime(activity));
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public void notifyError(int errno, Exception e) {
        ToastUtils.showShortToast(e.getMessage());
    }

    @Override
    public BaseRpcResult parseResult(BaseRpcResult response) {
        return response;
    }
}
