/*
 * Forwards SDK log text, prefixed with "[ LoginSDK ] ", to whatever listener LogListenerProvider
 * currently returns, and drops the text when none is set.
 */
package loginsdk.log;

import loginsdk.listener.LogListenerProvider;

/*
 * 单例日志类，将 SDK 日志转发给已注册的 LogListener
 */
public final class LoginLogger {

    /**
     * Synchronized so concurrent callers reach the listener one at a time; the listener is looked
     * up again on each call.
     */
    public synchronized void log(String log) {
        LogListener logListener = LogListenerProvider.getInstance();
        if (null != logListener) {
            logListener.log("[ LoginSDK ] " + log);
        }
    }

    public static LoginLogger getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * The holder class defers creating the shared instance until getInstance first touches it.
     */
    private static class InstanceHolder {
        public static final LoginLogger instance = new LoginLogger();

        public InstanceHolder() {
        }

        public static LoginLogger getInstance() {
            return instance;
        }

    }

    public LoginLogger() {
    }

}
