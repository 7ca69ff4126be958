/*
 * Callback handed to PushConnection.send that receives one result per sent request, carrying an
 * integer code, integer flags and a byte payload.
 */
package app.push.dispatch;

public interface PushRequestCallback {

    /**
     * 发送回执结果
     */
    class PushRequestResult {

        public int code;

        public int flags;

        public byte[] data;

        public PushRequestResult(int code, int flags, byte[] data) {
            this.code = code;
            this.flags = flags;
            this.data = data;
        }
    }

    /**
     * 回调
     */
    void onResult(PushRequestResult result);
}
