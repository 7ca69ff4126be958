/*
 * Passes a brick result on to a BrickCallback only when the callback is non-null and, if it is an
 * Activity, only while that Activity is not finishing. Otherwise it logs the drop through the
 * manager's logger and calls nothing.
 */
package brick;

import android.app.Activity;

import lifecycle.ResultCallback;

import org.json.JSONObject;

/**
 * maybe activity is lost,we just ignore
 */
public class ActivityAwareCallback implements ResultCallback {

    public final BrickCallback callback;

    public final BrickManager manager;

    public ActivityAwareCallback(BrickManager manager, BrickCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onResult(int code, JSONObject result) {
        // 回调为空或界面被finish掉
        if (callback == null || (callback instanceof Activity && ((Activity) callback).isFinishing())) {
            BrickManager.getLogger(this.manager).info("callback = " + callback + ",if is activity,may be finish by caller,not execute onFinish");
            return;
        }
        BrickManager.getLogger(this.manager).debug("brick finish,," + "callback = " + callback + ",code = " + code + ",result = " + result);
        callback.onResult(code, result);
    }
}
