/*
 * Serializable Gson model for the extra data attached to an action button: a short name and a cid.
 */
package com.sdk.poibase.model.recsug;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ActionExtendInfo implements Serializable{
    public static final long serialVersionUID = -5515575570489797059L;
    @SerializedName("short_name")
    public String shortName;
    @SerializedName("cid")
    public String cid;
}
