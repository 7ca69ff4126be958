/*
 * Serializable pair of an interface return code and its message, both public and also reachable
 * through getters and setters.
 */
package com.didi.dr.dcardata.base;

import java.io.Serializable;

/**
 * 基础接口返回值
 */
public class BaseResult implements Serializable {

    // 接口返回码
    public int code;
    public String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
