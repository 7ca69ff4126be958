/*
 * Shared constants for the login module: map and argument keys, action and channel names, mode,
 * type and state values, sentinels and activity request codes.
 */
package app.login.state;

public class LoginConstants {
    public static final String FRAGMENT_MESSENGER_KEY = "key_fragment_messenger";
    public static final int INVALID_ID = -1;
    public static final String ACTION_UNBIND = "unbind";
    public static final String ACTION_BIND = "bind";
    public static final String BIZ_ID_PARAM = "bizId";
    public static final String CHANNEL_WECHAT = "wechat";
    public static final int MODE_ONE = 1;
    public static final String HELP_URL = "https://links.example/help";
    public static final int MODE_ZERO = 0;
    /**
     * TYPE_NORMAL, TYPE_PRE_PHONE and TYPE_THIRD_PARTY use 0, 1 and 2, the same numbers as
     * RecommendFlow's RESULT_NONE, RESULT_ONE_KEY and RESULT_THIRD_PARTY.
     */
    public static final int TYPE_PRE_PHONE = 1;
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_THIRD_PARTY = 2;
    public static final int STATE_ONE = 1;
    public static final int STATE_TWO = 2;
    public static final int STATE_THREE = 3;
    public static final int STATE_FOUR = 4;
    public static final String DESENSITIZED_CELL_KEY = "desensitizedCell";
    public static final String ENCRYPTED_CELL_KEY = "encryptedCell";
    public static final int VALUE_ONE = 1;
    public static final String VALUE_STRING_ONE = "1";
    /**
     * Same value as INVALID_ID.
     */
    public static final int NO_VALUE = -1;
    public static final int FLAG_SKIP_CHECK = 4;
    public static final String ONE_KEY_PHONE_LOGIN_TAG = "OneKeyPhoneLogin";
    /**
     * The three request codes differ from one another, so each activity result can be matched to
     * the request that started it.
     */
    public static final int REQUEST_CODE_ONE_KEY = 50000795;
    public static final int REQUEST_CODE_REAL_NAME = 50000797;
    public static final int REQUEST_CODE_BIND_PHONE = 50000799;
    public static final String ONE_KEY_BIND_WECHAT_KEY = "one_key_bind_wechat";
}
