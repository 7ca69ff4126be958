/*
 * Holds compile-time constants for the payment code: a mini-program page path and identifiers, two
 * scene numbers, the channel strings "wx" and "zfb", four positive numeric codes and five negative
 * error codes. It has no methods or state.
 */
package app.pay.config;

/**
 * 微信小程序ID和code
 */
public class MiniProgramConfig {
    public static final String CHECK_PAY_PAGE_PATH = "pages/wallet/checkPay";
    public static final String PASSENGER_APP_ID = "com.example.mini.passenger";//小程序代码包名
    public static final String PASSENGER_ORIGIN_ID = "<MINI_PROGRAM_ORIGIN_ID>";
    public static final String SECOND_ORIGIN_ID = "<SECOND_MINI_PROGRAM_ORIGIN_ID>";

    public static final int SCENE_127 = 127;
    public static final int SCENE_128 = 128;

    public static final String CHANNEL_WX = "wx";
    public static final String CHANNEL_ZFB = "zfb";
    public static final int CODE_150 = 150;
    public static final int CODE_192 = 192;
    /**
     * CODE_153 has the same value that VerifyApiImpl.queryChannels writes as a literal into
     * businessChannelList.
     */
    public static final int CODE_153 = 153;
    public static final int CODE_101 = 101;


    /**
     * The error codes run from -1 to -5, so none of them can equal any of the positive scene or
     * code values above.
     */
    public static final int ERROR_CODE_1 = -1;
    public static final int ERROR_CODE_2 = -2;
    public static final int ERROR_CODE_3 = -3;
    public static final int ERROR_CODE_4 = -4;

    public static final int ERROR_CODE_5 = -5;
}
