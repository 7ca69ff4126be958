package app.core.pay.universal.onecar.view.contract;

/**
 * Cashier SDK (outside code, written from its callers): what the prepay view reports to its
 * manager (the prepay manager's PrePayCallback acts on each; PrepayView calls them).
 */
public interface CardDetailViewListener {
    void onPayMethodSelected(int payMethod, boolean isSelected);

    void onPayClicked();

    void onAgreementClicked();

    void onPreGuaranty();

    void doGetPayInfo();

    void doOmegaEvent(String omegaEvent);

    void onGuarantyClicked();

    void onGuarantyChanged(int newGuarantyId);

    void onCouponClicked(int action, int selectCard, String gotoUrl);

    void onCloseClicked();

    void onEnterprisePayClicked(int entMethodType, String gotoUrl);
}
