/*
 * Part of the pay SDK's card contracts (outside code, written from its implementer
 * GlobalBaseActivity): what a card page offers its presenter, its host, toasts and the loading
 * spinner.
 */
package sdk.shared.payment.card.global.contract;

import android.app.Activity;
import android.content.Context;

public interface UpgradeConfig {

    interface LoadingView {
        Activity getActivity();

        Context getContext();

        void showToast(String msg);

        void showLoading(String msg);

        void showLoadingWithParams(String msg);

        void hideLoading();
    }
}
