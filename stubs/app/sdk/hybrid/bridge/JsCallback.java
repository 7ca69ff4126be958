/* Stand-in for the hybrid SDK's older callback name (outside code): the same callback to a page's
 * script as JsCallback2. */
package app.sdk.hybrid.bridge;

import sdk.hybrid.bridge.JsCallback2;

public interface JsCallback extends JsCallback2 {
}
