/*
 * Serializable bean carrying a warning text and an int isUniformity flag through plain getters and
 * setters, with no JSON annotations, unlike CarInfoItem, which stores isUniformity as a string.
 */
package com.garmetro.garvilix.priteren;

import java.io.Serializable;

public class UpdateCarBasicInfo implements Serializable {

    /**
     * 提示文字
     */
    private String warnTxt;

    /**
     * 是否精确车系
     */

    private int isUniformity;


    public String getWarnTxt() {
        return warnTxt;
    }

    public void setWarnTxt(String warnTxt) {
        this.warnTxt = warnTxt;
    }

    public int getIsUniformity() {
        return isUniformity;
    }

    public void setIsUniformity(int isUniformity) {
        this.isUniformity = isUniformity;
    }
}
