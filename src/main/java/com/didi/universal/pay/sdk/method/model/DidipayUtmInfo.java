/*
 * Carries four string attributes as a Serializable value with getters, setters and a readable
 * toString. The nested Builder creates one instance in its constructor and writes every setter
 * call straight into it, and build hands back that same object.
 */
package com.didi.universal.pay.sdk.method.model;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class DidipayUtmInfo implements Serializable {
    public String app;
    public String scene;
    public String channel;
    public String channelId;

    public String getScene() {
        return scene;
    }

    @NonNull
    @Override
    public String toString() {
        // Null fields appear as the text null, and values are not quoted.
        return "DidipayUtmInfo{" +
                "app=" + app +
                ", scene=" + scene +
                ", channel=" + channel +
                ", channelId=" + channelId +
                '}';
    }

    public String getApp() {
        return app;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public static final class Builder {
        /**
         * Created once per builder and shared with whoever calls build.
         */
        public DidipayUtmInfo info;

        public Builder() {
            info = new DidipayUtmInfo();
        }

        public Builder setApp(String app) {
            info.setApp(app);
            return this;
        }

        public Builder setScene(String scene) {
            info.setScene(scene);
            return this;
        }

        public Builder setChannel(String channel) {
            info.setChannel(channel);
            return this;
        }

        public Builder setChannelId(String channelId) {
            info.setChannelId(channelId);
            return this;
        }

        /**
         * Returns the shared instance rather than a copy, so later builder calls change an object
         * that has already been returned, and repeated calls return the same object.
         */
        public DidipayUtmInfo build() {
            return info;
        }
    }
}
