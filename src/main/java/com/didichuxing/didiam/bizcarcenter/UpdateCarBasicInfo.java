/*
 * Serializable holder that pairs an integer isUniformity value with a warning text; both are
 * reached through plain getters and setters and are also public fields.
 */
package com.didichuxing.didiam.bizcarcenter;

import java.io.Serializable;

public class UpdateCarBasicInfo implements Serializable {

    public int isUniformity;

    public String warnTxt;

    public void setIsUniformity(int isUniformity) {
        this.isUniformity = isUniformity;
    }

    public void setWarnTxt(String warnTxt) {
        this.warnTxt = warnTxt;
    }

    public int getIsUniformity() {
        return isUniformity;
    }

    public String getWarnTxt() {
        return warnTxt;
    }
}
