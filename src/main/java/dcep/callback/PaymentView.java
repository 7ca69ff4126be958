/*
 * Payment screen callbacks: the chosen pay method, success or failure with a T order state and pay
 * mode, status codes, countdown ticks and progress.
 */
package dcep.callback;

import com.garmetro.finance.dcep.net.response.DcepOrderInfo;

public interface PaymentView<T> {

    void onPayMethodSelected(DcepOrderInfo.PayMethod payMethod);

    void onPaySuccess(T orderState, int payMode);

    void onPayFailure(T orderState, int payMode);

    void onPayStatus(int payStatus);

    void onCountdownTick(int leftTime);

    void showPayProgress();

    void hidePayProgress();
}
