/* Stand-in for the Hummer engine's script function value (outside code by this product's maker):
 * the name the bridge components take a page's callback by; the engine's JsCallback. */
package app.sdk.hybrid.js.value;

import lib.engine.script.js.callback.JsCallback;

public interface ViewFactory extends JsCallback {
}
