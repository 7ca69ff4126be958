/* Stand-in for the hybrid SDK's bridge handler contract (outside code): what a page's bridge url
 * (fusion://invokeNative, fusion://callbackNative) is handed to. */
package app.sdk.fusion.bridge;

public interface BridgeHandler {

    /** A page calls a module method. */
    void handleInvokeFromJs(String url);

    /** A page answers about a callback it was given. */
    void handleResponseFromJS(String url);
}
