package payment.psnger.view;

import java.util.Map;

/**
 * Adds doOmegaEvent, payment results, and message-only errors to the base view.
 */
public interface PsngerPaymentView extends UniversalPayBaseView {
    void doOmegaEvent(String eventId);

    void doOmegaEvent(String eventId, Map<String, Object> params);

    void onPaymentResult(int status, int code, String message);

    void showError(String message);
}
