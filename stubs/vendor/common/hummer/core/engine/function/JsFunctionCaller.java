/* Stand-in for the Hummer engine's caller of a page's functions (outside code by this product's
 * maker, not rebuilt): runs the function the page's script defined under that name. */
package vendor.common.hummer.core.engine.function;

public interface JsFunctionCaller {

    Object callFunction(String name, Object... args);
}
