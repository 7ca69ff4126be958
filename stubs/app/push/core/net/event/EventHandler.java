/*
 * Stand-in for the push SDK's connection event handler (outside code): one callback per kind of
 * event the push connection reports.
 */
package app.push.core.net.event;

public interface EventHandler {
    void onError(ErrorEvent ev);

    void onNetStatus(NetStatusEvent ev);

    void onNativeLog(NativeLogEvent ev);

    void onSession(SessionEvent ev);

    void onPush(PushEvent ev);

    void onAck(AckEvent ev);
}
