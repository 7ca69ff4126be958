/*
 * Drives PayPay signing from map arguments in three flows: bind shows the global loading view and
 * sends a bind request whose PayPaySignResultCallback hides it and, on success, opens the web sign
 * page through launchWebSign; startPolling sends a status poll answered by PayPayPollingCallback;
 * showDetail opens the detail screen with the stored email. Each flow passes the caller's listener
 * into its callback, so results arrive asynchronously. A null map, listener, activity or context
 * returns early with no listener call.
 */
package pay.sign.channel;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.bridge.registry.LoadingHolder;
import com.didi.payment.paymethod.sign.channel.paypay.activity.PayPaySignDetailActivity;
import com.didi.payment.paymethod.sign.channel.paypay.activity.PayPaySignWebActivity;
import paymethod.sign.callback.SignErrorListener;
import paymethod.sign.server.impl.DefaultPaymentApi;
import paymethod.sign.server.impl.PayRequestSender;
import paymethod.sign.server.impl.request.BindRequest;
import paymethod.sign.server.impl.request.SignPollingRequest;
import pay.sign.SignChannel;

import java.util.HashMap;

public class PayPaySignChannel implements SignChannel {

    public static void finishLoading() {
        hideLoading();
    }

    @Override
    public void startPolling(@NonNull HashMap<String, Object> arg, SignErrorListener callback) {
        if (arg == null || callback == null) {
            return;
        }
        // Accepts a Context or a Fragment's context; a detached Fragment gives null and no poll is
        // sent.
        Context context = getContext(arg, "context");
        if (context == null) {
            return;
        }
        PayRequestSender sender = new DefaultPaymentApi(context);
        SignPollingRequest req = new SignPollingRequest();
        // 182 is this class's fixed business code for both polling and binding.
        req.bizCode = 182;
        req.pollingType = 1;
        sender.send(req, new PayPayPollingCallback(this, callback));
    }

    @Override
    public void showDetail(@NonNull HashMap<String, Object> arg, @NonNull SignErrorListener callback) {
        if (arg == null || callback == null) {
            return;
        }
        Activity activity = getActivity(arg, "context");
        // email defaults to an empty string when absent or not a String, so the detail screen is
        // started with a non-null value.
        String email = getString(arg, "email");
        if (activity == null) {
            return;
        }
        PayPaySignDetailActivity.start(activity, email, new PayPaySignDetailCallback(this, callback));
    }

    // Lets the bind request callback open the sign page.
    public static void launchWebSign(PayPaySignChannel channel, Activity activity, String webUrl, String backUrl,
                                     int maxPollingTimes, int pollingInterval, SignErrorListener listener) {
        channel.openSignWeb(activity, webUrl, backUrl, maxPollingTimes, pollingInterval, listener);
    }

    @Override
    public void bind(@NonNull HashMap<String, Object> arg, @NonNull SignErrorListener callback) {
        if (arg == null || callback == null) {
            return;
        }
        Activity activity = getActivity(arg, "context");
        // Read before the activity check; a missing or non-Integer value sends bind type 0.
        int bindType = getInt(arg, "bindType");
        if (activity == null) {
            return;
        }
        // PayPaySignResultCallback calls finishLoading in both of its methods, including on a null
        // response, which hides this loading view again.
        showLoading();
        PayRequestSender sender = new DefaultPaymentApi(activity);
        BindRequest req = new BindRequest();
        req.bindType = bindType;
        req.bizCode = 182;
        // The activity is kept in the callback so the web sign page can later be opened from it.
        sender.send(req, new PayPaySignResultCallback(this, activity, callback));
    }

    private void openSignWeb(Activity activity, String webUrl, String backUrl, int maxPollingTimes,
                             int pollingInterval, SignErrorListener listener) {
        // Returns without any listener call when activity or listener is null; the URLs and
        // polling values are not checked.
        if (activity == null || listener == null) {
            return;
        }
        // Polling times and frequency from the bind response pass straight to the web screen, and
        // its close result goes to PayPayWebCallback.
        PayPaySignWebActivity.start(activity, webUrl, backUrl, maxPollingTimes, pollingInterval,
                new PayPayWebCallback(this, listener));
    }

    private Context getContext(HashMap<String, Object> arg, String key) {
        if (arg == null || TextUtils.isEmpty(key)) {
            return null;
        }
        Object param = arg.get(key);
        if (param instanceof Context) {
            return (Context) param;
        } else if (param instanceof Fragment) {
            return ((Fragment) param).getContext();
        }
        return null;
    }

    private Activity getActivity(HashMap<String, Object> arg, String key) {
        if (arg == null || TextUtils.isEmpty(key)) {
            return null;
        }
        Object param = arg.get(key);
        // An Activity matches before the Fragment check; an application Context yields null here
        // although getContext would accept it.
        if (param instanceof Activity) {
            return (Activity) param;
        } else if (param instanceof Fragment) {
            return ((Fragment) param).getActivity();
        }
        return null;
    }

    private String getString(HashMap<String, Object> arg, String key) {
        if (arg == null || TextUtils.isEmpty(key)) {
            return "";
        }
        Object param = arg.get(key);
        if (param instanceof String) {
            return (String) param;
        }
        return "";
    }

    private int getInt(HashMap<String, Object> arg, String key) {
        if (arg == null || TextUtils.isEmpty(key)) {
            return 0;
        }
        Object param = arg.get(key);
        // Only a boxed Integer is accepted; other number types fall back to 0.
        if (param instanceof Integer) {
            return (Integer) param;
        }
        return 0;
    }

    public static void showLoading() {
        if (LoadingHolder.getLoadingView() != null) {
            LoadingHolder.getLoadingView().showLoading();
        }
    }

    public static void hideLoading() {
        if (LoadingHolder.getLoadingView() != null) {
            LoadingHolder.getLoadingView().dismissLoading();
        }
    }

}
