/*
 * Serializable Gson model of one action button: its text, its color, an int type code, and a
 * nested ActionExtendInfo read from the action_result key.
 */
package com.sdk.poibase.model.recsug;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ActionInfo implements Serializable {

    public static final long serialVersionUID = -400440148806807614L;
    /**
     * 文案
     */
    @SerializedName("text")
    public String text;

    /**
     * 文案颜色
     */
    @SerializedName("color")
    public String color;

    /**
     * 区分按钮类型
     */
    @SerializedName("action_type")
    public int actionType;

    /**
     * 按钮扩展信息
     */
    @SerializedName("action_result")
    public ActionExtendInfo actionResult;


}
