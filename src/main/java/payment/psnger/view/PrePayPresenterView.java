/*
 * Adds event logging with optional params, payment result reporting, title, subtitle and toast to
 * the base view.
 */
package payment.psnger.view;

import java.util.Map;

public interface PrePayPresenterView extends UniversalPayBaseView {
    void doOmegaEvent(String eventId);

    void doOmegaEvent(String eventId, Map<String, Object> params);

    void onPaymentResult(int status, int code, String message);

    void setSubtitle(String subtitle);

    void setTitle(String title);

    void showToast(String text);
}
