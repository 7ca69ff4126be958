/*
 * Contract between the PayPal sign detail screen and its presenter: the view shows loading, hints
 * and errors, and onSubmit starts the cancel request.
 */
package d.d.y.e.g.a.b.signcontract;

import android.app.Activity;

public interface PayPalSignDetailContract {

    interface PayPalSignDetailView {
        Activity getActivity();

        void showHint(String message);

        void showError(String message);

        void showLoading();

        void hideLoading();
    }

    interface PayPalSignCallback {
        void onSubmit();
    }
}
