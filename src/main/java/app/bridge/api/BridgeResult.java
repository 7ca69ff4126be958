/*
 * Mutable carrier for a bridge call's outcome, holding a text message plus optional binary data,
 * handed to BridgeCallback.onResult.
 */
package app.bridge.api;

public class BridgeResult {

    public String message;

    /**
     * 数据（二进制）
     */
    public byte[] data;

    public BridgeResult(String message, byte[] data) {
        this.message = message;
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    /**
     * The no-argument form leaves both fields null until the setters fill them.
     */
    public BridgeResult() {
    }
}
