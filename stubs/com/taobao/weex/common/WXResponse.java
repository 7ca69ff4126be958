/* Stand-in for the Weex engine's HTTP answer record (outside code, not served). */
package com.taobao.weex.common;

public class WXResponse {
    public String statusCode;
    public String data;
    public byte[] originalData;
    public String errorCode;
    public String errorMsg;
}
