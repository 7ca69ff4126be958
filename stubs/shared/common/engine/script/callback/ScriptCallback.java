/* Stand-in for the pay Hummer engine's script callback (outside code by this product's maker): a
 * function of the page's script, the Hummer stand-in's JsCallback under the name the pay bridges
 * import. */
package shared.common.engine.script.callback;

import lib.engine.script.js.callback.JsCallback;

public interface ScriptCallback extends JsCallback {
}
