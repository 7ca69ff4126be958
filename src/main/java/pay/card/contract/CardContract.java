/*
 * Declares the two sides of the sign screen: a View that shows errors, progress and sign results
 * and supplies the activity, context and card number, and a Presenter that submits a SignRequest,
 * polls, and fetches the key and session.
 */
package pay.card.contract;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import pay.card.net.SignRequest;

public interface CardContract {

    interface View {

        void showError(String error);

        void showMessage(String message);

        void showSignResult(String status, String message, String detail);

        void showProgress(String message);

        void dismissProgress();

        void dismissLoading();

        FragmentActivity getActivity();

        Context getContext();

        String getCardNumber();
    }


    interface Presenter {

        void startPolling();

        void submit(SignRequest request);

        void fetchPublicKey();

        void fetchSession();
    }
}
