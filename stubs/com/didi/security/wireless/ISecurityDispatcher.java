package com.didi.security.wireless;

/**
 * Stand-in for the security SDK's host callbacks (outside code, not served): who the user is, as
 * the app tells it.
 */
public interface ISecurityDispatcher {
    void onInit(int resultCode);

    String getPhone();

    String getTicket();

    String getUid();
}
