// Stand-in for the great-wall SDK's gateway envelope (outside code, by this product's maker):
// {"apiCode": 200, "apiMsg": "...", "data": {...}}, read with Gson into the data type the
// callback names; the same envelope as the safety SDK's SafetyResponse. apiCode is the gateway's
// code (200 success); getCode is its other name.
package com.didi.greatwall.frame.http;

import com.didi.safety.god.http.SafetyResponse;

public class GreatWallResponse<T> extends SafetyResponse<T> {

    public int getCode() {
        return apiCode;
    }

    @Override
    public String toString() {
        return "{apiCode=" + apiCode + ", apiMsg=" + apiMsg + ", data=" + data + "}";
    }
}
