/*
 * Receives Tencent-type payment pushes on one fixed topic and decodes each payload as a protobuf
 * UnifiedCashierMessage with Wire. It then posts the result to the main thread in a
 * TencentPushRunnable, along with this listener, which carries the PaymentManager and Context it
 * was built with.
 */
package app.pay.cashier;

import android.content.Context;

import com.didi.sdk.push.manager.DPushType;
import com.didi.universal.pay.sdk.method.proto.UnifiedCashierMessage;
import com.didi.universal.pay.sdk.util.LogUtil;
import app.util.MainThreadPoster;
import com.squareup.wire.Wire;

import app.push.dispatch.PushListener;
import app.push.dispatch.PushMessage;

public class TencentPushListener implements PushListener {
    public final PaymentManager manager;
    public final Context context;

    public TencentPushListener(PaymentManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public DPushType getPushType() {
        return DPushType.TENCENT_PUSH;
    }

    @Override
    public String getTopic() {
        return "2304";
    }

    @Override
    public void onPush(PushMessage pushMessage) {

        // A missing message or payload is only logged, and nothing is posted.
        if (pushMessage == null || pushMessage.getPayload() == null) {
            LogUtil.fi("no data rLogUtilived");
            return;
        }

        // protobuf解析
        Wire mWire = new Wire();
        try {
            // Parsing runs on the calling thread; only the decoded message moves to the main
            // thread.
            UnifiedCashierMessage data = mWire.parseFrom(pushMessage.getPayload(), UnifiedCashierMessage.class);

            // 切主线程
            MainThreadPoster.post(new TencentPushRunnable(this, data));
        } catch (Exception e) {
            // Any parse failure is printed and logged, and that push is dropped without posting.
            e.printStackTrace();
            LogUtil.fi("data parse error");
        }

    }
}
