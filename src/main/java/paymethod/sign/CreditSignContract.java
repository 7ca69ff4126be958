/*
 * Contract between the credit sign screen and its presenter: the view exposes loading, toast,
 * error and status display plus its activity and context, and the presenter exposes the two sign
 * actions.
 */
package paymethod.sign;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.didi.payment.paymethod.server.bean.SignStatus;

public interface CreditSignContract {

    interface SignView {

        void hideLoading();

        void showToast(String message);

        void showError(int code);

        void showStatus(SignStatus status);

        FragmentActivity getActivity();

        Context getContext();
    }

    interface Presenter {

        void startSign();

        void sign(int cardType, int payType);
    }
}
