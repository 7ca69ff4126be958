/*
 * Response whose data object carries a numeric status code and its message.
 */
package com.garmetro.dbox.network.bean;

import com.google.gson.annotations.SerializedName;

public class BeanCarControlResult extends BaseBean {
    @SerializedName("data")
    public BeanData data;

    public static class BeanData {
        public int status;
        public String statusMsg;
    }
}
