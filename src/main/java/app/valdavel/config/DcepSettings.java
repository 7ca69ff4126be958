/*
 * Shared constants for the digital-currency payment flow: keys for returned security data, the key
 * for the last used wallet id, request timeout, polling settings, log file limit and pay state
 * codes 0 to 3. RETRY_COUNT and POLL_INTERVAL_MS are not final, so any code can change them at run
 * time; their defaults are 10 tries and 1000 ms. REQUEST_TIMEOUT_MS works out to 4000 ms, and
 * MAX_FILE_SIZE to 2 * 1024 * 1024 = 2,097,152 bytes.
 */
package app.valdavel.config;

/**
 * 安卓数字货币支付参数
 */
public class DcepSettings {

    // 验证码校验接口版本参数
    public static final String API_VERSION = "1.0.3";
    /**
     * A second, lower version string next to API_VERSION; nothing in this class chooses between
     * them.
     */
    public static final String LEGACY_API_VERSION = "1.0.1";

    /**
     * 调用快易付时返回结果对应的key
     * <p>
     * 安全要素凭证key
     */
    public static final String SECURITY_INFO_KEY = "security_info";
    /**
     * 钱包方令牌
     */
    public static final String WALLET_TOKEN_KEY = "wallet_token";
    /**
     * 付款行代码
     */
    public static final String PAYER_BANK_CODE_KEY = "payer_bank_code";
    /**
     * 收款行代码
     */
    public static final String BANK_CODE_KEY = "bank_code";

    /**
     * 数字货币收银台Logo对应的key
     */
    public static final String DCEP_LOGO_KEY = "dcep_logo";

    /**
     * 上次支付使用的钱包ID对应的key
     */
    public static final String LAST_PAY_WALLET_ID_KEY = "dcep_last_pay_wallet_id";
    /**
     * 是否记录日志
     */
    public static final boolean LOG_ENABLED = false;
    /**
     * 所有接口请求超时时间 单位：毫秒
     */
    public static final int REQUEST_TIMEOUT_MS = 4 * 1000;
    /**
     * 支付中自定义错误码
     */
    public static final int PAY_PROCESSING_CODE = 4299;
    /**
     * 查询支付结果时默认轮询次数
     */
    public static int RETRY_COUNT = 10;
    /**
     * 查询支付结果时默认轮询间隔 单位毫秒
     */
    public static int POLL_INTERVAL_MS = 1000;
    /**
     * 日志文件大小最大值
     */
    public static final int MAX_FILE_SIZE = 2 * 1024 * 1024;
    /**
     * init (初始状态)
     */
    public static final int PAY_STATE_INIT = 0;
    /**
     * processing (支付中状态)
     */
    public static final int PAY_STATE_PROCESSING = 1;
    /**
     * success (支付成功状态)
     */
    public static final int PAY_STATE_SUCCESS = 2;
    /**
     * failed (支付失败状态)
     */
    public static final int PAY_STATE_FAILED = 3;
    /**
     * 支付场景号
     */
    public static final String PAY_SCENE_ID = "1156";

}
