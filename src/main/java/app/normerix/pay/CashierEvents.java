/*
 * Holds the event-name strings and two integer event types used for tracking in the pay flow;
 * there is no logic here. DidiPayCompletionCallback is one user, sending PAY_CARD_PSW_CLICK
 * through EventTracker.trackEventWithCommon with a result map. Because the string value, not the
 * constant name, is what gets passed on, editing a value changes the recorded event while every
 * caller still compiles.
 */
package app.normerix.pay;

public class CashierEvents {

    /**
     * Most names share the fin_pay_ddyf_ prefix and end in a suffix such as _ck, _sw, _bt or _typ.
     * Keep the exact string when editing one.
     */
    public static final String CASHIER_IDINPUT_CONTRACT_CLICK = "fin_pay_ddyf_cashier_idinput_contract_ck";

    public static final String CASHIER_IDINPUT_APPLY_CLICK = "fin_pay_ddyf_cashier_idinput_apply_ck";

    public static final String AUTOPAY_SET_RESULT_CLICK = "fin_pay_ddyf_yfautopay_set_result_bt";

    /**
     * The two PWD_SET values use a tech_fin_hebe_pay_ prefix instead of the fin_pay_ddyf_ prefix
     * of the other events.
     */
    public static final String PWD_SET_SEND = "tech_fin_hebe_pay_pwdisset_send";

    public static final String PWD_SET_RESPONSE = "tech_fin_hebe_pay_pwdisset_response";

    public static final String CASHIER_IDINPUT_REALNAME_STATUS_CLICK = "fin_pay_ddyf_cashier_idinput_realname_status_bt";

    public static final String REALNAME_AUTH_WINDOW_SHOW = "fin_pay_ddyf_realname_authorization_window_sw";

    public static final String REALNAME_AUTH_AGREE_CLICK = "fin_pay_ddyf_realname_authorization_window_agree_ck";

    public static final String REALNAME_AUTH_DISAGREE_CLICK = "fin_pay_ddyf_realname_authorization_window_disagree_ck";

    /**
     * EVENT_TYPE_1 and EVENT_TYPE_2 are ints, unlike every other constant here, so they cannot
     * stand in for an event name.
     */
    public static final int EVENT_TYPE_1 = 1;

    public static final int EVENT_TYPE_2 = 2;

    /**
     * PAY_CARD_PSW_CLICK is tracked once a token comes back from the password page, with
     * yfpaycard_psw_result and cashier_version both set to 1.
     */
    public static final String PAY_CARD_SHOW = "fin_pay_ddyf_yfpaycard_sw";
    public static final String PAY_CARD_CLOSE_CLICK = "fin_pay_ddyf_yfpaycard_close_ck";
    public static final String PAY_CARD_PAY_CLICK = "fin_pay_ddyf_yfpaycard_pay_ck";
    public static final String PAY_CARD_PSW_CLICK = "fin_pay_ddyf_yfpaycard_psw_bt";
    public static final String PAY_CARD_NO_PSW_SHOW = "fin_pay_ddyf_yfpaycard_no_psw_sw";
    public static final String PAY_CARD_NO_PSW_CLOSE = "fin_pay_ddyf_yfpaycard_no_psw_close_ck";
    public static final String PAY_CARD_NO_PSW_KNOW = "fin_pay_ddyf_yfpaycard_no_psw_know_ck";
    public static final String PAY_CARD_PSW_SET_SHOW = "fin_pay_ddyf_yfpaycard_psw_set_sw";
    public static final String PAY_CARD_PSW_SET_CLOSE = "fin_pay_ddyf_yfpaycard_psw_set_close_ck";
    public static final String PAY_CARD_PAY_SUCCESS_SHOW = "fin_pay_ddyf_yfpaycard_paysuc_sw";
    public static final String PAY_CARD_PAY_FAIL_SHOW = "fin_pay_ddyf_yfpaycard_payfail_sw";
    public static final String PAY_CARD_FAIL_KNOW = "fin_pay_ddyf_yfpaycard_fail_know_ck";
    public static final String PAY_CARD_FAIL_CLOSE = "fin_pay_ddyf_yfpaycard_fail_close_ck";

    /**
     * AUTOPAY_SET_RESULT_CLICK, declared near the top, shares the yfautopay_set name with this
     * group.
     */
    public static final String AUTOPAY_SET_SHOW = "fin_pay_ddyf_yfautopay_set_sw";
    public static final String AUTOPAY_SET_OPEN_CLICK = "fin_pay_ddyf_yfautopay_set_open_ck";
    public static final String AUTOPAY_SET_CONTRACT_CLICK = "fin_pay_ddyf_yfautopay_set_contract_ck";
    public static final String AUTOPAY_SET_CLOSE_CLICK = "fin_pay_ddyf_yfautopay_set_close_ck";

    /**
     * The coupon events come in _sw and _ck pairs for the coupon entry, the chooser and the info
     * view.
     */
    public static final String PAY_CARD_COUPON_SHOW = "fin_pay_ddyf_yfpaycard_coupon_sw";
    public static final String PAY_CARD_COUPON_CLICK = "fin_pay_ddyf_yfpaycard_coupon_ck";
    public static final String PAY_CARD_COUPON_CHOOSE_SHOW = "fin_pay_ddyf_yfpaycard_coupon_choose_sw";
    public static final String PAY_CARD_COUPON_CHOOSE_CLICK = "fin_pay_ddyf_yfpaycard_coupon_choose_ck";
    public static final String PAY_CARD_COUPON_INFO_CLICK = "fin_pay_ddyf_yfpaycard_coupon_info_ck";
    public static final String PAY_CARD_COUPON_INFO_SHOW = "fin_pay_ddyf_yfpaycard_coupon_info_sw";

    /**
     * The idinput group is split: the contract, apply and realname_status entries sit at the top
     * of the class.
     */
    public static final String CASHIER_IDINPUT_SHOW = "fin_pay_ddyf_cashier_idinput_sw";

    public static final String CASHIER_IDINPUT_REALNAME_TYPE = "fin_pay_ddyf_cashier_idinput_realname_typ";

    public static final String CASHIER_IDINPUT_IDNO_TYPE = "fin_pay_ddyf_cashier_idinput_idno_typ";

}
