package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import com.didi.unifylogin.base.net.LoginScene;

/**
 * The request of the sign-in call that takes a GateKeeper; written as JSON under its field names.
 */
public class GateKeeperParam extends BaseParam {
    public String cell;
    public Object channelId;

    public GateKeeperParam() {
        super();
    }

    public GateKeeperParam(Context context) {
        super(context);
    }

    public GateKeeperParam(Context context, int sceneNum) {
        super(context, sceneNum);
    }

    public GateKeeperParam(Context context, LoginScene scene) {
        super(context, scene);
    }

    public GateKeeperParam setCell(String value) {
        this.cell = value;
        return this;
    }

    public GateKeeperParam setChannelId(Object value) {
        this.channelId = value;
        return this;
    }
}
