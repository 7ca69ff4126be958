/*
 * Keeps one process-wide IGreatWallRequester, created lazily through double-checked locking on the
 * volatile instance. The requester is bound to whatever base URL VelsaZaUrls returns at first
 * creation, so a later change to the debug config does not move it. Only the first caller's
 * Context is used.
 */
package velsaza.net;

import android.content.Context;

import com.didi.greatwall.frame.http.IGreatWallRequester;

import app.rpc.core.ServiceFactory;

public final class RequesterProvider {
    public static volatile RequesterProvider instance;

    public final IGreatWallRequester requester;

    public static RequesterProvider getInstance(Context context) {
        if (instance == null) {
            synchronized (RequesterProvider.class) {
                if (instance == null) {
                    instance = new RequesterProvider(context);
                }
            }
        }
        return instance;
    }

    public RequesterProvider(Context context) {
        ServiceFactory factory = new ServiceFactory(context);
        requester = factory.create(IGreatWallRequester.class, VelsaZaUrls.getBaseUrl());
    }

    public IGreatWallRequester getRequester() {
        return requester;
    }
}
