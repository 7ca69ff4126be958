/*
 * Cancels the pay session when a "web_activity_close" broadcast arrives while the face activity it
 * was built with is not finishing. It fires the singleton's payCallBack onCancel, then resets the
 * session. A null intent, another action, a finishing activity or a missing callback leave
 * everything unchanged.
 */
package hebe.pay.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.garmetro.finance.hebe.IHebeCallBack;
import com.garmetro.finance.hebe.activity.HebeFaceActivity;

import app.normerix.pay.HebePay;

public class FaceCloseReceiver extends BroadcastReceiver {

    public final HebeFaceActivity activity;

    public FaceCloseReceiver(HebeFaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        // TextUtils.equals accepts a null action, which simply fails the match.
        if (TextUtils.equals("web_activity_close", action)) {
            boolean mIsFinishing = HebeFaceActivity.isFinished(activity);
            if (mIsFinishing) {
                return;
            }
            IHebeCallBack.PayCallBack callBack = HebePay.getInstance().getPayCallBack();
            if (callBack == null) {
                return;
            }
            HebePay.getInstance().getPayCallBack().onCancel();
            HebePay.getInstance().reset();
        }
    }
}
