/* Stand-in for the Hummer engine's callback of a web page opened for a page (outside code by this
 * product's maker, not rebuilt): the page's function that hears the web page's result. */
package vendor.common.hummer.core.engine;

public interface NativeWebCallback {

    Object call(Object... args);
}
