/*
 * Stand-in for the push SDK's channel types (outside code): each type names the channel a push
 * listener is registered under; c() is the key the app groups its listeners by.
 */
package com.didi.sdk.push.manager;

public enum DPushType {
    TENCENT_PUSH("tencent");

    private final String key;

    DPushType(String key) {
        this.key = key;
    }

    public String c() {
        return key;
    }
}
