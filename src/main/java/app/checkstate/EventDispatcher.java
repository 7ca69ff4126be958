/*
 * Fans every push-network event out to one static, process-wide list of handlers. Handlers join
 * and leave through register and unregister. Each on* callback takes a copy of the list under its
 * lock, then calls the same method on every handler outside the lock, so a handler may register or
 * unregister during delivery without disturbing the loop.
 */
package app.checkstate;

import java.util.ArrayList;

import app.push.core.net.event.AckEvent;
import app.push.core.net.event.ErrorEvent;
import app.push.core.net.event.EventAdapter;
import app.push.core.net.event.EventHandler;
import app.push.core.net.event.NativeLogEvent;
import app.push.core.net.event.NetStatusEvent;
import app.push.core.net.event.PushEvent;
import app.push.core.net.event.SessionEvent;
import app.factories.annotation.AutoRegister;

@AutoRegister(EventHandler.class)
public class EventDispatcher extends EventAdapter {

	/**
	 * Shared by all instances. Duplicates are allowed, so a handler registered twice is called
	 * twice per event, and unregister removes only one entry.
	 */
	public static final ArrayList<EventHandler> listeners = new ArrayList<EventHandler>();

	// 注册监听
	public static void register(EventHandler listener) {
		synchronized (listeners) {
			listeners.add(listener);
		}
	}

	// 取消监听
	public static void unregister(EventHandler listener) {
		synchronized (listeners) {
			listeners.remove(listener);
		}
	}

	/**
	 * Copying under the lock lets the callbacks run unlocked, so a slow handler does not block
	 * register or unregister.
	 */
	private static EventHandler[] snapshot() {
		synchronized (listeners) {
			return listeners.toArray(new EventHandler[listeners.size()]);
		}
	}

	@Override
	public void onError(ErrorEvent ev) {
		for (EventHandler listener : snapshot()) {
			listener.onError(ev);
		}
	}

	@Override
	public void onNetStatus(NetStatusEvent ev) {
		for (EventHandler listener : snapshot()) {
			listener.onNetStatus(ev);
		}
	}

	@Override
	public void onNativeLog(NativeLogEvent ev) {
		for (EventHandler listener : snapshot()) {
			listener.onNativeLog(ev);
		}
	}

	@Override
	public void onSession(SessionEvent ev) {
		for (EventHandler listener : snapshot()) {
			listener.onSession(ev);
		}
	}

	@Override
	public void onPush(PushEvent ev) {
		for (EventHandler listener : snapshot()) {
			listener.onPush(ev);
		}
	}

	@Override
	public void onAck(AckEvent ev) {
		for (EventHandler listener : snapshot()) {
			listener.onAck(ev);
		}
	}
}
