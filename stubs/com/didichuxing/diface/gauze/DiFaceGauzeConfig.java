// Stand-in for the face SDK's mask-check configuration: who asks (token, business code,
// session), the page data and style, and the debug settings. A config is valid with a context,
// a token and a session id.
package com.didichuxing.diface.gauze;

import android.content.Context;
import android.text.TextUtils;

import java.io.Serializable;

public class DiFaceGauzeConfig implements Serializable {
    private transient Context context;
    private String sessionId;
    private String bizCode;
    private String token;
    private boolean debug;
    private String debugEnv;
    private String data;
    private int style;

    public Context getContext() { return context; }
    public String getSessionId() { return sessionId; }
    public String getBizCode() { return bizCode; }
    public String getToken() { return token; }
    public boolean isDebug() { return debug; }
    public String getDebugEnv() { return debugEnv; }
    public String getData() { return data; }
    public int getStyle() { return style; }

    public boolean validate() {
        return context != null && !TextUtils.isEmpty(token) && !TextUtils.isEmpty(sessionId);
    }

    public static class Builder {
        private final DiFaceGauzeConfig config = new DiFaceGauzeConfig();

        public Builder(Context context) {
            config.context = context.getApplicationContext();
        }

        public Builder setSessionId(String sessionId) { config.sessionId = sessionId; return this; }
        public Builder setBizCode(String bizCode) { config.bizCode = bizCode; return this; }
        public Builder setToken(String token) { config.token = token; return this; }
        public Builder setDebug(boolean debug) { config.debug = debug; return this; }
        public Builder setDebugEnv(String debugEnv) { config.debugEnv = debugEnv; return this; }
        public Builder setData(String data) { config.data = data; return this; }
        public Builder setColorStyle(int style) { config.style = style; return this; }

        public DiFaceGauzeConfig build() {
            return config;
        }
    }
}
