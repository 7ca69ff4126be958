/*
 * Starts payment-channel signing either inside the app or through an external flow. The in-app
 * path shows a VerifyDialogFragment when a FragmentManager is available, and otherwise starts
 * VerifyEmptyActivity, passing the VerifyCallback through. The external path stores a
 * VerifyResultListener, registers an ExternalIntentReceiver with LocalBroadcastManager for
 * ACTION_EXTERNAL_INTENT, then hands off to VerifyLauncher. The receiver later reports to the
 * stored listener and unregisters itself through the static helpers. The listener field is shared
 * state, so a second external start replaces the listener of the first.
 */
package app.pay.verify.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.payment.auth.feature.verify.activity.VerifyEmptyActivity;
import com.didi.payment.auth.feature.verify.fragmemt.VerifyDialogFragment;
import com.didi.payment.auth.open.feature.param.VerifyParam;

import app.pay.verify.ui.external.VerifyLauncher;
import app.pay.open.verify.VerifyFacade;
import app.pay.sdk.auth.verify.listener.callback.VerifyCallback;
import app.pay.open.verify.callback.VerifyResultListener;

public class VerifyManager implements VerifyFacade {
    // 广播Action
    public static final String ACTION_EXTERNAL_INTENT = "com.garmetro.action.EXTERNAL_INTENT";
    // Intent
    public static final String EXTRA_INTENT = "intent";
    public static final String KEY_OPENID = "openid";
    public static final String KEY_AUTH_CODE = "authCode";

    public VerifyResultListener listener;
    /**
     * Created once per manager and reused across registrations, which lets registerReceiver drop a
     * previous registration before adding a new one.
     */
    public BroadcastReceiver receiver = new ExternalIntentReceiver(this);

    // 供广播接收器读取回调
    public static VerifyResultListener getListener(VerifyManager manager) {
        return manager.listener;
    }

    // 供广播接收器注销广播
    public static void unregister(VerifyManager manager, Context context) {
        manager.unregisterReceiver(context);
    }


    /**
     * 启动行为/登记页面
     *
     * @param activity activity
     * @param params   签约参数
     * @param callback 签约回调
     */
    @Override
    public void startVerify(@NonNull Activity activity, @NonNull VerifyParam params,
                            @Nullable VerifyCallback callback) {
        // 判断当前Activity类型
        if (activity instanceof FragmentActivity) {
            FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
            // 当前Activity能够支持Fragment
            // activity支持Fragment,showing a DialogFragment
            showVerifyDialog(manager, params, callback);
        } else {
            // activity不支持Fragment
            VerifyEmptyActivity.start(activity, params, callback);
        }
    }

    /**
     * 启动行为/登记页面
     *
     * @param fragment fragment
     * @param params   签约参数
     * @param callback 签约回调
     */
    @Override
    public void startVerifyFromFragment(@NonNull Fragment fragment, @NonNull VerifyParam params,
                                        @Nullable VerifyCallback callback) {
        // Uses the child fragment manager, so the dialog belongs to the fragment rather than to
        // its activity.
        FragmentManager manager = fragment.getChildFragmentManager();
        showVerifyDialog(manager, params, callback);
    }

    /**
     * 打开dialog fragment
     *
     * @param manager  fragment manager
     * @param params   签约参数
     * @param callback 签约回调
     */
    private void showVerifyDialog(@NonNull FragmentManager manager, @NonNull VerifyParam params,
                                  @Nullable VerifyCallback callback) {
        // show adds a new fragment under this fixed tag on each call; nothing here checks for one
        // already shown.
        String tag = "VerifyDialogFragment";
        VerifyDialogFragment fragment = VerifyDialogFragment.newInstance(params, callback);
        fragment.show(manager, tag);
    }

    @Override
    public void startExternalVerify(@NonNull Activity activity, @NonNull String channel,
                                    @NonNull int productId, @Nullable VerifyResultListener listener) {
        // Set before registering, so the receiver finds it when the broadcast arrives; a null
        // listener means results are dropped.
        this.listener = listener;
        registerReceiver(activity);// 注册广播
        VerifyLauncher.launch(activity, channel, productId, listener);
    }

    @Override
    public void startExternalVerifyFromFragment(@NonNull Fragment fragment, @NonNull String channel,
                                                @NonNull int productId, @Nullable VerifyResultListener listener) {
        this.listener = listener;
        // fragment.getActivity() is used for both registration and launch, so the fragment must be
        // attached, or it returns null.
        registerReceiver(fragment.getActivity());
        VerifyLauncher.launch(fragment.getActivity(), channel, productId, listener);
    }

    // 注册广播
    private void registerReceiver(Activity activity) {
        IntentFilter filter = new IntentFilter(ACTION_EXTERNAL_INTENT);
        // Unregistering first leaves a single registration after repeated starts;
        // LocalBroadcastManager ignores unregistering a receiver that is not registered.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver);
        LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, filter);
    }

    // 注销广播
    private void unregisterReceiver(Context context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }
}
