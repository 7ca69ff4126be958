/*
 * Stand-in for the push SDK's handler adapter (outside code): an EventHandler that ignores every
 * event, so a handler overrides only the kinds it wants.
 */
package app.push.core.net.event;

public abstract class EventAdapter implements EventHandler {
    @Override
    public void onError(ErrorEvent ev) {
    }

    @Override
    public void onNetStatus(NetStatusEvent ev) {
    }

    @Override
    public void onNativeLog(NativeLogEvent ev) {
    }

    @Override
    public void onSession(SessionEvent ev) {
    }

    @Override
    public void onPush(PushEvent ev) {
    }

    @Override
    public void onAck(AckEvent ev) {
    }
}
