/*
 * Response whose data payload is one plain string.
 */
package com.garmetro.dbox.network.bean;

import com.google.gson.annotations.SerializedName;

public class BeanCarControl extends BaseBean {

    @SerializedName("data")
    public String data;

}
