package app.push.net;

/**
 * A watcher of the push connection that PushConnection2.addCallback/removeCallback take; the base
 * connection keeps none (see PushConnection).
 */
public interface ConnectionCallback {
}
