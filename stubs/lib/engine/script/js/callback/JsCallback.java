/* Stand-in for the Hummer engine's script callback (outside code by this product's maker): a
 * function of the page's script that native code calls back with its answers. */
package lib.engine.script.js.callback;

public interface JsCallback {

    Object call(Object... args);
}
