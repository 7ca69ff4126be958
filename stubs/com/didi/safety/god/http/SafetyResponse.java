/* Stand-in for the safety SDK's answer envelope (outside code): the gateway's apiCode and apiMsg
 * around the business answer, read by Gson from {"apiCode":..,"apiMsg":..,"data":{..}}. */
package com.didi.safety.god.http;

public class SafetyResponse<T> {
    public int apiCode;
    public String apiMsg;
    public T data;

    public int getApiCode() {
        return apiCode;
    }

    public String getApiMessage() {
        return apiMsg;
    }

    public T getData() {
        return data;
    }
}
