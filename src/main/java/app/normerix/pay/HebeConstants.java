/*
 * Shared constants for the pay flow: result codes, web query suffixes, request codes, map keys,
 * status strings and a few non-final statics. Each query suffix is added to DEBUG_BASE_URL plus
 * "/hebe" on debug hosts, or to BuildConfig.MANHATTAN_URL otherwise, and then passed through
 * UrlBuilder.build. HebeFaceCallBackImpl and UnifyResponseCallback build their URLs this way.
 */
package app.normerix.pay;

/**
 * SDK常量定义
 */
public class HebeConstants {

    /** 0:支付成功 */
    public static final int CODE_SUCCESS = 0;

    /** 1:支付取消 */
    public static final int CODE_CANCEL = 1;

    /** 2:页面关闭 */
    public static final int CODE_CLOSE = 2;

    /** Web页面关闭 */
    public static final String ACTION_WEB_ACTIVITY_CLOSE = "web_activity_close";

    /**
     * These status values are compared as text, so "1" and 1 are not interchangeable.
     * STATUS_ENABLED and FLAG_ENABLED hold the same value but are separate constants.
     */
    public static final String STATUS_ENABLED = "1";

    public static final String STATUS_DISABLED = "3";

    /** 产品标识 */
    public static final String PRODUCT_KFLOWER = "kflower";

    /** 产品标识：乘客 */
    public static final String PRODUCT_PASSENGER = "psnger";

    /** 是否开通密码 */
    public static final String PASSWORD_PAY_PATH = "/api/factoring/sdk/query-password-pay";
    public static final String FLAG_ENABLED = "1";

    /** 授权类型：人脸识别 */
    public static final int AUTH_TYPE_FACE = 1;

    /** 授权类型：密码验证 */
    public static final int AUTH_TYPE_PASSWORD = 2;

    /** 授权类型：签约 */
    public static final int AUTH_TYPE_SIGN = 3;

    /** 测试环境地址 */
    public static final String DEBUG_BASE_URL = "http://cashier.example:9118";

    /** 金额 */
    public static final String KEY_ACTUAL_AMOUNT = "actual_amount";

    /** 业务信息 */
    public static final String KEY_BIZ_INFO = "biz_info";

    /** 是否展示协议 */
    public static final String KEY_SHOW_CONTRACT = "if_show_contrace";

    /** SDK版本号 */
    public static final String SDK_VERSION = "1.0.1";

    /**
     * The three request codes are distinct, and a new one should not reuse any of them.
     */
    public static final int REQUEST_CODE_PAY = 10000;
    public static final int REQUEST_CODE_CONTRACT = 35921;
    public static final int REQUEST_CODE_PASSWORD = 37003;

    /** Web页面：进入页 */
    public static final String QUERY_ENTRY = "?hebe_from=hebepaysdk&hebe_goto=entry";

    /** Web页面：人脸识别页 */
    public static final String QUERY_FACE = "?hebe_from=hebepaysdk&hebe_goto=face";

    /** Web页面：钱包 */
    public static final String QUERY_WALLET = "?hebe_from=wallet";

    /** Web页面：设置/修改密码 */
    public static final String QUERY_PASSWORD = "?hebe_from=hebepaysdk&hebe_goto=password";

    /** Web页面：协议签约 */
    public static final String QUERY_PROTOCOL = "?hebe_from=secretfreesdk&hebe_goto=protocol&hebe_stage=CHUXING_AUTOPAY_DDYF";

    /** Web页面：优惠券详情页 */
    public static final String QUERY_COUPON_RULE = "?hebe_goto=coupon_rule";

    /** 支付方式 key */
    public static final String KEY_PAY_TYPE = "hebe_pay_type";

    /**
     * Values of KEY_PAY_TYPE: the pay is confirmed by face or by password.
     */
    public static final byte PAY_TYPE_FACE = 32;
    public static final byte PAY_TYPE_PASSWORD = 33;

    /** 重试：最大次数 + 间隔 ms */
    public static int RETRY_COUNT = 10;
    /**
     * RETRY_COUNT and RETRY_INTERVAL_MS are non-final statics. A change made anywhere is seen by
     * every later reader.
     */
    public static int RETRY_INTERVAL_MS = 2000;

    /** 支付状态 */
    public static final String STATUS_SUCCESS = "SUCCESS";
    public static final String STATUS_FAIL = "FAIL";
    public static final String STATUS_PROCESSING = "PROCESSING";

    /** 文件大小上限 2MB */
    public static int MAX_FILE_SIZE = 1024 * 1024 * 2;

    /**
     * KEY_PASSWORD_SESSION_ID and KEY_LOGO are key names, like KEY_PAY_TYPE above.
     */
    public static final String KEY_PASSWORD_SESSION_ID = "hebe_password_session_id";

    public static final String KEY_LOGO = "hebe_logo";

    /**
     * STEP_1 to STEP_5 are the strings "1" to "5", not ints.
     */
    public static final String STEP_1 = "1";

    public static final String STEP_2 = "2";

    public static final String STEP_3 = "3";

    public static final String STEP_4 = "4";

    public static final String STEP_5 = "5";

    /**
     * HebeInitializer.onCreate sets this from DeviceInfo.getAppInfo. It stays null until that
     * delegate has run.
     */
    public static String appInfo;

    /**
     * 功能开关
     */
    public static boolean isTrackingEnabled = true;
}
