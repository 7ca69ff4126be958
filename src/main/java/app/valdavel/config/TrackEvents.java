/*
 * String constants naming analytics events and the parameter keys sent with them for the payment
 * flow. Most event names are fin_pay_dcep_ plus a step and a suffix: _start and _result mark
 * request pairs, _sw marks a shown screen, and _ck marks a click. The two tech_pay_dcep_ names
 * cover fault-tolerance cases on the detail and result pages. DETAIL_PAYMENT_CLICK_EVENT and
 * DETAIL_PAY_CLICK_EVENT share one description but have different values.
 */
package app.valdavel.config;

/**
 * 埋点类
 */
public class TrackEvents {
    /**
     * Pairs with PRE_PAY_START_EVENT at the end of the class; the same start/result split is used
     * for pay, status query and pay info.
     */
    public static final String PRE_PAY_RESULT_EVENT = "fin_pay_dcep_prePay_result";
    public static final String PAY_START_EVENT = "fin_pay_dcep_pay_start";
    public static final String PAY_RESULT_EVENT = "fin_pay_dcep_pay_result";
    /**
     * Start and result of a payment-status query.
     */
    public static final String QUERY_PAY_STATUS_START_EVENT = "fin_pay_dcep_queryPayStatus_start";
    public static final String QUERY_PAY_STATUS_RESULT_EVENT = "fin_pay_dcep_queryPayStatus_result";
    /**
     * Lacks the dcep segment that the others have. FinishPayRunnable sends it several times, each
     * time with a different message.
     */
    public static final String FINISH_CALLBACK_EVENT = "fin_pay_finish_callback";

    /**
     * 渠道ID
     */
    public static final String CHANNEL_ID_KEY = "channel_id";
    /**
     * 错误码
     */
    public static final String ERR_CODE_KEY = "err_code";
    /**
     * 错误信息
     */
    public static final String ERR_MSG_KEY = "err_msg";
    /**
     * 订单状态
     */
    public static final String ORDER_STATUS_KEY = "order_status";
    /**
     * 订单号
     */
    public static final String ORDER_NO_KEY = "order_no";
    /**
     * 请求参数
     */
    public static final String REQUEST_BODY_KEY = "request_body";
    /**
     * Counterpart of REQUEST_BODY_KEY, holding the response body.
     */
    public static final String RESPONSE_BODY_KEY = "response_body";
    /**
     * 详情弹层-上行
     */

    public static final String DETAIL_SHOW_EVENT = "fin_pay_dcep_detail_sw";

    /**
     * 详情弹层-关闭
     */
    public static final String DETAIL_CLOSE_CLICK_EVENT = "fin_pay_dcep_detail_close_ck";

    /**
     * 详情弹层-X元付款
     */
    public static final String DETAIL_PAYMENT_CLICK_EVENT = "fin_pay_dcep_detail_payment_ck";

    /**
     * 详情弹层-X元付款
     */
    public static final String DETAIL_PAY_CLICK_EVENT = "fin_pay_dcep_detail_pay_ck";

    /**
     * 安全码-上行
     */
    public static final String SECURITY_CODE_SHOW_EVENT = "fin_pay_dcep_securitycode_sw";
    /**
     * 安全码-关闭
     */
    public static final String SECURITY_CODE_CLOSE_CLICK_EVENT = "fin_pay_dcep_securitycode_close_ck";

    /**
     * 安全码-类型
     */
    public static final String SECURITY_CODE_TYPE_EVENT = "fin_pay_dcep_securitycode_typ";

    /**
     * 安全码-重新发送
     */
    public static final String SECURITY_CODE_RESEND_CLICK_EVENT = "fin_pay_dcep_securitycode_resend_ck";

    /**
     * 支付处理-缓冲页
     */
    public static final String RESULT_WAIT_SHOW_EVENT = "fin_pay_dcep_resultwait_sw";

    /**
     * 支付成功-上行
     */
    public static final String PAY_SUCCESS_SHOW_EVENT = "fin_pay_dcep_paysucess_sw";

    /**
     * 支付超时-上行
     */
    public static final String PAY_TIMEOUT_SHOW_EVENT = "fin_pay_dcep_paytimeout_sw";

    /**
     * 支付超时-重试
     */
    public static final String RETRY_CLICK_EVENT = "fin_pay_dcep_retry_ck";

    /**
     * 支付失败-点击
     */
    public static final String FAIL_CLICK_EVENT = "fin_pay_dcep_fail_ck";

    /**
     * 详情页-元容错
     */
    public static final String TECH_DETAIL_FAIL_EVENT = "tech_pay_dcep_detail_fail";

    /**
     * 支付结果-元容错
     */
    public static final String TECH_RESULT_FAIL_EVENT = "tech_pay_dcep_result_fail";

    /**
     * 支付结果页-支付失败
     */
    public static final String PREPAY_RESULT_FAIL_SHOW_EVENT = "fin_prepay_dcep_result_fail_sw";

    /**
     * 获取支付信息
     */
    public static final String GET_PAY_INFO_START_EVENT = "fin_pay_dcep_getPayInfo_start";

    /**
     * 获取支付信息-结果
     */
    public static final String GET_PAY_INFO_RESULT_EVENT = "fin_pay_dcep_getPayInfo_result";

    /**
     * 预下单
     */
    public static final String PRE_PAY_START_EVENT = "fin_pay_dcep_prePay_start";
}
