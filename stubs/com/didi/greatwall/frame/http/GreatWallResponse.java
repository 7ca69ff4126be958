// Stand-in for the great-wall SDK's gateway envelope (outside code, by this product's maker):
// {"apiCode": 200, "apiMsg": "...", "data": {...}}, read with Gson into the data type the
// callback names. apiCode is the gateway's code (200 success); getCode is its other name.
package com.didi.greatwall.frame.http;

public class GreatWallResponse<T> {
    public int apiCode;
    public String apiMsg;
    public T data;

    public int getApiCode() {
        return apiCode;
    }

    public int getCode() {
        return apiCode;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "{apiCode=" + apiCode + ", apiMsg=" + apiMsg + ", data=" + data + "}";
    }
}
