/* Part of the third-party pay SDK's WeChat API (outside code, written from its callers): the answer
 * of a WeChat step (pay, sign, mini program). */
package pay.api;

import pay.wechat.WXPayResponse;

public interface WXPayCallback {
    void onResult(WXPayResponse response);
}
