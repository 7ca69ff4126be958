/*
 * Static helpers that route card operations coming from CreditCardFacade. Binding runs an RPC
 * through CardBindingService and opens the add-card screen from its callback. Deleting opens the
 * card detail screen, and verification is handed to a new WithdrawPresenter. The static
 * bindInProgress flag is shared by all callers in the process: bindCard sets it, and the two bind
 * callbacks clear it.
 */
package app.creditcard.listeners;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.payment.creditcard.global.activity.GlobalCreditCardDetailActivity;
import com.didi.payment.creditcard.global.model.CancelCardParam;
import com.didi.payment.creditcard.global.model.SignCardParam;
import com.didi.payment.creditcard.open.DidiGlobalVerifyCardData;

import app.bridge.registry.LoadingHolder;
import app.core.payment.base.widget.ToastUtils;
import app.card.net.WithdrawPresenter;
import app.card.request.CardBindingService;

public class CreditCardDispatcher {

    // Set while a bind request is pending, so a second request is ignored.
    public static boolean bindInProgress;

    public static boolean setBindInProgress(boolean val) {
        bindInProgress = val;
        return val;
    }

    public static void dismissLoading() {
        // LoadingHolder may hold no loading view, in which case showing and dismissing do nothing.
        if (LoadingHolder.getLoadingView() != null) {
            LoadingHolder.getLoadingView().dismissLoading();
        }
    }

    public static void showLoading() {
        if (LoadingHolder.getLoadingView() != null) {
            LoadingHolder.getLoadingView().showLoading();
        }
    }

    /**
     * Alias for dismissLoading, called by the bind callbacks even when bindCard did not show the
     * loading view.
     */
    public static void hideLoading() {
        dismissLoading();
    }

    public static void bindCard(Activity activity, int requestCode, SignCardParam param, boolean showLoading) {
        // A second bind while one is pending returns at once, with no callback, no loading view
        // and no screen started.
        if (activity == null || param == null || bindInProgress) {
            return;
        }
        // The flag is set before the request is sent, so a tap during the request is rejected by
        // the check above.
        setBindInProgress(true);
        if (showLoading) {
            showLoading();
        }
        // The callback carries param, the activity and requestCode so that the add-card screen can
        // be started for the same caller once the server answers.
        CardBindingService service = new CardBindingService(activity);
        service.bind(new BindCardCallback(param, activity, requestCode));
    }

    public static void bindCard(Fragment fragment, int requestCode, SignCardParam param, boolean showLoading) {
        if (fragment == null || param == null || bindInProgress) {
            return;
        }
        setBindInProgress(true);
        // The service gets the fragment's host activity, while the fragment itself goes to the
        // callback so that the add-card screen is launched from it.
        FragmentActivity activity = fragment.getActivity();
        if (showLoading) {
            showLoading();
        }
        CardBindingService service = new CardBindingService(activity);
        service.bind(new BindCardFragmentCallback(param, fragment, requestCode));
    }

    public static void cancelCard(FragmentActivity activity, int requestCode, CancelCardParam param) {
        // No RPC runs here; the detail screen takes over deletion using the CancelCardParam built
        // by the facade.
        GlobalCreditCardDetailActivity.start(activity, requestCode, param);
    }

    public static void verifyCard(FragmentActivity activity, int requestCode, DidiGlobalVerifyCardData.VerifyCardParam param) {
        // Each verify call builds a new WithdrawPresenter, and this class keeps no presenter
        // between calls.
        new WithdrawPresenter().initWithActivity(activity, requestCode, param);
    }

    public static void verifyCard(Fragment fragment, int requestCode, DidiGlobalVerifyCardData.VerifyCardParam param) {
        new WithdrawPresenter().initWithFragment(fragment, requestCode, param);
    }

    public static void showMessage(Context context, String message) {
        ToastUtils.show(context, message);
    }
}
