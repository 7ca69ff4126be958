/* Stand-in for the hybrid SDK's call dispatcher contract (outside code): runs a callback script
 * in the page that made the call. */
package fusion.core.bridge;

public interface BridgeInvoker {
    void callbackToPage(String script);
}
