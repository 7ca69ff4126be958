/*
 * Receives the BridgeResult produced by a bridge call, through its one method.
 */
package app.bridge.api;

public interface BridgeCallback {

    void onResult(BridgeResult result);
}
