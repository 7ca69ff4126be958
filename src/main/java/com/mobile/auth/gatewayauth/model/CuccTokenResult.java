/*
 * Holds a token reply: an int resultCode with its message, plus CuccTokenData carrying access
 * code, operator type, number, token, token type and expiry, each kept as a String. Callers
 * compare resultCode with CUCC_RB_SUCCESS and then read resultData, which stays null when the
 * reply has no data object. Both classes offer getters, setters and a toString that prints every
 * field.
 */
package com.mobile.auth.gatewayauth.model;

// 联通Token响应
public class CuccTokenResult {
    /**
     * Success value for resultCode; because resultCode is a primitive int, a reply lacking that
     * field also reads as 0.
     */
    public static final int CUCC_RB_SUCCESS = 0;

    public int resultCode;
    public String resultMsg;
    public CuccTokenData resultData;

    public int getResultCode() {
        return resultCode;
    }

    public CuccTokenData getResultData() {
        return resultData;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultData(CuccTokenData resultData) {
        this.resultData = resultData;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public static class CuccTokenData {
        public String accessCode;
        public String operatorType;
        public String mobile;
        public String access_token;
        public String token_type;
        /**
         * Expiry is kept as text, so any numeric use has to parse it first.
         */
        public String expires_in;

        public String getAccessCode() {
            return accessCode;
        }

        public String getAccess_token() {
            return access_token;
        }

        public String getExpires_in() {
            return expires_in;
        }

        public String getMobile() {
            return mobile;
        }

        public String getOperatorType() {
            return operatorType;
        }

        public String getToken_type() {
            return token_type;
        }

        public void setAccessCode(String accessCode) {
            this.accessCode = accessCode;
        }

        public void setAccess_token(String access_token) {
            this.access_token = access_token;
        }

        public void setExpires_in(String expires_in) {
            this.expires_in = expires_in;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setOperatorType(String operatorType) {
            this.operatorType = operatorType;
        }

        public void setToken_type(String token_type) {
            this.token_type = token_type;
        }

        /**
         * Prints every field in full, including mobile and access_token.
         */
        @Override
        public String toString() {
            return "ResultData{" +
                    "accessCode='" + accessCode + '\'' +
                    ", operatorType='" + operatorType + '\'' +
                    ", mobile='" + mobile + '\'' +
                    ", access_token='" + access_token + '\'' +
                    ", token_type='" + token_type + '\'' +
                    ", expires_in='" + expires_in + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        // Nested data is appended through CuccTokenData.toString; a null resultData prints as
        // "null".
        return "CUCCTokenRB{" +
                "resultCode=" + resultCode +
                ", resultMsg='" + resultMsg + '\'' +
                ", resultData=" + resultData +
                '}';
    }
}
