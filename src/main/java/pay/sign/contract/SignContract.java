/*
 * Interfaces linking the sign-cancel screen to SignPresenter: the action starts the cancel
 * request, and the view shows loading and the outcome message.
 */
package pay.sign.contract;

import android.app.Activity;

/**
 * Contract for the sign cancel flow.
 */
public interface SignContract {
    interface SignView {
        void showSuccess(String msg);

        void showError(String msg);

        void showLoading();

        void hideLoading();

        Activity getActivity();
    }

    interface SignActionListener {
        void onSignAction();
    }
}
