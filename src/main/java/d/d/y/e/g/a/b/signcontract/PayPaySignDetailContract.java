/*
 * Contract for countdown polling: the view shows loading, hints and errors, and
 * onCountdown(latency, cd) polls over latency intervals of cd seconds each.
 */
package d.d.y.e.g.a.b.signcontract;

import android.app.Activity;

public interface PayPaySignDetailContract {

    interface PayPaySignDetailView {
        Activity getActivity();

        void showHint(String message);

        void showError(String message);

        void showLoading();

        void hideLoading();
    }

    interface PayPaySignCountdownListener {
        void onCountdown(int latency, int cd);
    }
}
