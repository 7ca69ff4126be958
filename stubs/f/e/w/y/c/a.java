/* Stand-in for the Hummer engine's script callback under the short name the didipay components use
 * (outside code by this product's maker; the name left as the code has it): a function of the
 * page's script. */
package f.e.w.y.c;

import lib.engine.script.js.callback.JsCallback;

public interface a extends JsCallback {
}
