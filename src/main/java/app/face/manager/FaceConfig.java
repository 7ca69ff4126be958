/*
 * Holds the settings read by FaceSdk.init: an application context and an enabled flag. The nested
 * Builder fills them in, and build hands back the same instance the builder has been changing.
 */
package app.face.manager;

import android.content.Context;

public class FaceConfig {

    public Context appContext;

    public boolean enabled;

    public FaceConfig() {}

    public Context getAppContext() {
        return appContext;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public static class Builder {

        public FaceConfig config = new FaceConfig();

        public Builder setEnabled(boolean enabled) {
            config.enabled = enabled;
            return this;
        }

        public Builder setContext(Context context) {
            // Only the application context is stored, not the one passed in; a null context throws
            // NullPointerException here.
            config.appContext = context.getApplicationContext();
            return this;
        }

        /**
         * The builder's own instance is returned, so calling a setter on the same builder later
         * still changes a config that was already built.
         */
        public FaceConfig build() {
            return config;
        }
    }
}
