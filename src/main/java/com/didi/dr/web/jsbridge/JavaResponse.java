/*
 * Serializable response whose status reads "success" until setStatus replaces it.
 */
package com.didi.dr.web.jsbridge;

import java.io.Serializable;

public class JavaResponse implements Serializable {

    public String status = "success";

    public JavaResponse() {
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
