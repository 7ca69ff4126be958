/*
 * Holds a parsed authentication reply: an integer result code, a message and a nested TokenData
 * record. Every field is public and also has a plain getter and setter, so callers may use either
 * form. TokenData carries an access code, an integer expiry time, a number and an operator type;
 * the code gives no unit for the expiry.
 */
package com.mobile.auth;

public class AuthResult {

    public int result;

    public String msg;

    public TokenData data;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public TokenData getData() {
        return data;
    }

    public void setData(TokenData data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created without an enclosing AuthResult; its fields stay null or
     * zero until set.
     */
    public static class TokenData {

        public String accessCode;

        public int expiredTime;

        public String number;

        public String operatorType;

        public String getAccessCode() {
            return accessCode;
        }

        public void setAccessCode(String accessCode) {
            this.accessCode = accessCode;
        }

        public int getExpiredTime() {
            return expiredTime;
        }

        public void setExpiredTime(int expiredTime) {
            this.expiredTime = expiredTime;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getOperatorType() {
            return operatorType;
        }

        public void setOperatorType(String operatorType) {
            this.operatorType = operatorType;
        }
    }
}
