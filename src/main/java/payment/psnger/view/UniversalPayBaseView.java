/*
 * Loading, per-item check state and per-item errors, keyed by item id.
 */
package payment.psnger.view;

public interface UniversalPayBaseView {
    void hideLoading();

    void setItemChecked(int itemId, boolean checked);

    void showError(int itemId, String text);

    void showLoading();
}
