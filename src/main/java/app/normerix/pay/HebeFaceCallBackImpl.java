/*
 * Implements the SDK face callback for a HebePay. onFaceAuth opens the face page on the top
 * activity, and the FaceVerifyCallback it creates later hands the outcome to owner. onCancel
 * forwards a cancel to owner.payCallBack.
 */
package app.normerix.pay;

import android.app.Activity;

import app.sdk.fusion.util.HostUtils;
import app.util7.ActivityStack;
import app.util7.HebeNavigator;
import app.util7.UrlBuilder;

import com.garmetro.finance.hebe.IHebeCallBack;

/**
 * 人脸回调实现
 */
public class HebeFaceCallBackImpl implements IHebeCallBack.FaceCallBack {

    public final HebePay owner;

    public HebeFaceCallBackImpl(HebePay owner) {
        this.owner = owner;
    }

    @Override
    public void onFaceAuth() {
        Activity activity = ActivityStack.getInstance().getTopActivity();
        // Without a usable top activity the request is dropped silently, and neither owner nor
        // payCallBack is told.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        // Debug hosts put "/hebe" between DEBUG_BASE_URL and the query. Release relies on
        // MANHATTAN_URL already ending in /hebe.
        String baseFaceUrl = HostUtils.isDebug(activity)
                ? UrlBuilder.build(HebeConstants.DEBUG_BASE_URL + "/hebe" + HebeConstants.QUERY_FACE)
                : UrlBuilder.build(BuildConfig.MANHATTAN_URL + HebeConstants.QUERY_FACE);
        HebeNavigator.startFaceVerify(
                activity,
                baseFaceUrl,
                new FaceVerifyCallback(this)
        );
    }

    @Override
    public void onCancel() {
        // A null payCallBack makes the cancel a no-op.
        if (owner.payCallBack == null) {
            return;
        }
        owner.payCallBack.onCancel();
    }
}
