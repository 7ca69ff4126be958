/*
 * Part of the Raven tracking SDK's stand-in (outside code): one request being tracked, from its
 * start to its answer, recorded through RavenSdk.trackRequest.
 */
package com.didi.raven.model;

import com.didi.raven.RavenSdk;

import java.util.Map;

public class RavenRequestTrack {

    private final String url;
    private final Map<String, ?> params;
    private final long start = System.currentTimeMillis();

    public RavenRequestTrack(String url, Map<String, ?> params) {
        this.url = url;
        this.params = params;
    }

    /** Records the answer under the app id; method as the caller names it ("" when it names none). */
    public void track(String appId, String method, Object response) {
        RavenSdk.getInstance().trackRequest(appId, url, method, params, response, start,
                System.currentTimeMillis(), 200);
    }
}
