/* Stand-in for the hybrid SDK's callback to a page's script (outside code): a bridge method
 * hands its results back through it, in the order the page expects them. */
package sdk.hybrid.bridge;

public interface JsCallback2 {

    void onCallBack(Object... results);
}
