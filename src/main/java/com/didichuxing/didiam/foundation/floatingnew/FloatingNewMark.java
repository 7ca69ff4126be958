/*
 * Serializable data holder filled from JSON by Gson, each field mapped by its SerializedName key.
 * It carries ids, a start and end time pair, content text, an image URL, a style and a disappear
 * strategy code.
 */
package com.didichuxing.didiam.foundation.floatingnew;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FloatingNewMark implements Serializable {

    /**
     * One of the two named codes for disappearStrategy; the other, STRATEGY_ON_TIMEOUT, is at the
     * end of the class.
     */
    public static final int STRATEGY_ON_CLICK = 0;
    @SerializedName("id")
    public int id;

    /**
     * A plain int field; it does not override Object.hashCode().
     */
    @SerializedName("hashCode")
    public int hashCode;

    @SerializedName("startDate")
    public long startDate;

    @SerializedName("endDate")
    public long endDate;

    @SerializedName("content")
    public String content;

    @SerializedName("imgUrl")
    public String imgUrl;

    @SerializedName("style")
    public int style;

    @SerializedName("whiteId")
    public int whiteId;

    @SerializedName("disappearStrategy")
    public int disappearStrategy;

    public static final int STRATEGY_ON_TIMEOUT = 1;
}
