/*
 * Holds the settings passed to the SDK: token, order id, auto-verify flag, application context,
 * scene type, agreement flag, photo file name and debug flag. Builder creates one instance and
 * fills it through the static setters, and build returns that same instance, so Builder calls made
 * after build still change it. Only needAgreement and debugMode have instance setters.
 */
package cysaro.core;

import android.content.Context;

public class CysaRoConfig {

    public boolean autoVerify;

    public String token;

    public String orderId;

    public Context appContext;
    /**
     * Defaults to 2; nothing in this class changes it.
     */
    public int sceneType = 2;
    public boolean needAgreement;
    public String photoFileName;
    public boolean debugMode = false;

    /**
     * The marker argument is ignored, and Builder passes null for it.
     */
    public CysaRoConfig(ConstructorMarker marker) {
        this();
    }

    public CysaRoConfig() {

    }

    public boolean getNeedAgreement() {
        return needAgreement;
    }

    public int getSceneType() {
        return sceneType;
    }

    public boolean getAutoVerify() {
        return this.autoVerify;
    }

    public String getToken() {
        return this.token;
    }

    public Context getAppContext() {
        return this.appContext;
    }

    public void setNeedAgreement(boolean needAgreement) {
        this.needAgreement = needAgreement;
    }

    public String getPhotoFileName() {
        // A null name becomes DFFace.jpg on first read and is stored. Any non-null value set
        // through Builder is returned unchanged.
        if (photoFileName == null) {
            photoFileName = "DFFace.jpg";
        }
        return photoFileName;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public boolean getDebugMode() {
        return debugMode;
    }

    public static class Builder {
        public CysaRoConfig config;
        public Builder() {
            config = new CysaRoConfig(null);
        }
        public Builder withToken(String token) {
            CysaRoConfig.setToken(config, token);
            return this;
        }
        public Builder withOrderId(String orderId) {
            CysaRoConfig.setOrderId(config, orderId);
            return this;
        }
        public Builder withPhotoFileName(String photoFileName) {
            CysaRoConfig.setPhotoFileName(config, photoFileName);
            return this;
        }
        public Builder withAutoVerify(boolean autoVerify) {
            CysaRoConfig.setAutoVerify(config, autoVerify);
            return this;
        }
        public Builder withAppContext(Context appContext) {
            // Stores the application context of the given context, so passing null throws
            // NullPointerException here.
            setAppContext(config, appContext.getApplicationContext());
            return this;
        }
        public CysaRoConfig build() {
            return config;
        }
    }
    /**
     * Each static setter assigns the field and returns the assigned value, and Builder ignores
     * that return value.
     */
    public static String setToken(CysaRoConfig config, String token) {
        return config.token = token;
    }
    public static String setOrderId(CysaRoConfig config, String orderId) {
        return config.orderId = orderId;
    }
    public static boolean setAutoVerify(CysaRoConfig config, boolean autoVerify) {
        return config.autoVerify = autoVerify;
    }
    public static Context setAppContext(CysaRoConfig config, Context appContext) {
        return config.appContext = appContext;
    }

    public static String setPhotoFileName(CysaRoConfig config, String photoFileName) {
        return config.photoFileName = photoFileName;
    }
}
