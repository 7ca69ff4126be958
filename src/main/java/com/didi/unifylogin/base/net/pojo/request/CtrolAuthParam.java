/*
 * Holds the request parameters for an auth call on top of the fields that BaseParam supplies. Gson
 * writes fields annotated with SerializedName under their snake_case keys and the others under
 * their field names. Setters return this, so a request can be filled in one chained expression.
 */
package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import app.device.DeviceInfo;

import java.io.Serializable;

public class CtrolAuthParam extends BaseParam implements Serializable {

    @SerializedName("auth_channel")
    public String authChannel;

    /**
     * id_token
     */
    @SerializedName("id_token")
    public String idToken;

    public String ticket;

    public String operator;
    /**
     * Read from DeviceInfo once, as the object is built after the BaseParam constructor has run,
     * not when it is serialized.
     */
    public String ddfp = DeviceInfo.getDdfp();
    public String method;

    public CtrolAuthParam(Context context, int channelId) {
        super(context, channelId);
    }

    public CtrolAuthParam setAuthChannel(String authChannel) {
        this.authChannel = authChannel;
        return this;
    }

    public CtrolAuthParam setIdToken(String idToken) {
        this.idToken = idToken;
        return this;
    }

    public CtrolAuthParam setMethod(String method) {
        this.method = method;
        return this;
    }

    public CtrolAuthParam setOperator(String operator) {
        this.operator = operator;
        return this;
    }

    public CtrolAuthParam setTicket(String ticket) {
        this.ticket = ticket;
        return this;
    }

    public String getAuthChannel() {
        return authChannel;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getMethod() {
        return method;
    }

    public String getOperator() {
        return operator;
    }

    public String getTicket() {
        return ticket;
    }
}
