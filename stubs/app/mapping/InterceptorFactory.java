/*
 * Stand-in for the RPC SDK's interceptor factory type (outside code: app.mapping has no file of
 * the app): makes the interceptor of one kind for a call's chain. The app's service table lists
 * such factories under OkHttpSource (OkHttpInterceptorFactory's own registration names this
 * type), so this type is one.
 */
package app.mapping;

import app.factories.OkHttpSource;

public abstract class InterceptorFactory<C, I> implements OkHttpSource {
    public abstract I createInterceptor(C chain, Object... args);
}
