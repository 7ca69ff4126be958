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

    /** A fee row's detail: its page opened under its title (the content when there is no page). */
    void onFeeDetailClick(String title, String content, String url);

    void onEnterprisePayClicked(int entMethodType, String gotoUrl);

    /*
     * The prepay view's buttons call these forms (PrepayView); each is the step its manager's
     * listener writes under the other name.
     */
    default void onCloseClick() {
        onCloseClicked();
    }

    /** The guaranty page's pay button: the guaranty itself (onGuarantyClicked loads the guaranty
     * page, which the pay page's second button asks for). */
    default void onGuarantyClick() {
        onPreGuaranty();
    }

    default void onPayClick() {
        onPayClicked();
    }

    default void onProtocolClick() {
        onAgreementClicked();
    }

    /** The pay page's second (business) button: the credit guarantee, its page loaded. */
    default void onSecondBtnClick() {
        onGuarantyClicked();
    }
}
