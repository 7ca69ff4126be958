/*
 * Maps the Alipay SDK reply string to a small result code. The string constructor splits the reply
 * on semicolons and pulls the braced values of resultStatus, result and memo. It then turns the
 * status into CODE_SUCCESS, CODE_CANCELLED or CODE_FAILURE; any other status, including processing
 * or unknown, keeps CODE_UNKNOWN.
 */
package pay.alipay.impl;

import android.text.TextUtils;

public class AlipayResult {

    public static final int CODE_SUCCESS = 0;
    public static final int CODE_CANCELLED = -1;
    public static final int CODE_FAILURE = -2;
    public static final int CODE_UNKNOWN = -9999999;
    public static final String STATUS_SUCCESS = "9000";
    public static final String STATUS_CANCELLED = "6001";
    public static final String STATUS_PROCESSING = "8000";
    public static final String STATUS_ERROR = "4000";
    public static final String STATUS_NETWORK_ERROR = "6002";
    public static final String STATUS_UNKNOWN = "6004";

    public String memo;
    public String resultData;
    public String resultStatus;
    public String resultMessage = "";
    public int resultCode = CODE_UNKNOWN;

    public AlipayResult() {
    }

    /**
     * Returns the text between key plus "={" and the last closing brace, so keyData must contain
     * that tag. For example, "memo={m}" with key "memo" gives start 6 and end 7, and returns "m".
     */
    private String getKeyValue(String keyData, String key) {
        String startTag = key + "={";
        int startIndex = keyData.indexOf(startTag) + startTag.length();
        int endIndex = keyData.lastIndexOf("}");
        return keyData.substring(startIndex, endIndex);
    }

    public AlipayResult(String result) {
        // Empty or null input returns early, leaving CODE_UNKNOWN and an empty message.
        if (TextUtils.isEmpty(result)) {
            return;
        }

        String[] resultData = result.split(";");
        for (String aResultData : resultData) {
            if (aResultData.startsWith("resultStatus")) {
                resultStatus = getKeyValue(aResultData, "resultStatus");
            }

            if (aResultData.startsWith("result")) {
                this.resultData = getKeyValue(aResultData, "result");
            }

            if (aResultData.startsWith("memo")) {
                memo = getKeyValue(aResultData, "memo");
            }
        }

        // After this mapping, resultMessage is overwritten with memo, which is null when the reply
        // had no memo segment.
        if (TextUtils.equals(resultStatus, STATUS_SUCCESS)) {
            resultCode = CODE_SUCCESS;
        } else if (TextUtils.equals(resultStatus, STATUS_CANCELLED)) {
            resultCode = CODE_CANCELLED;
        } else if (TextUtils.equals(resultStatus, STATUS_ERROR)
                || TextUtils.equals(resultStatus, STATUS_NETWORK_ERROR)) {
            resultCode = CODE_FAILURE;
        }

        //pre set result msg
        resultMessage = memo;
    }
}
