/* Stand-in for the pay Hummer engine's result of running a script (outside code by this product's
 * maker): the script's value. */
package platform.core.engine.script.value;

public class EvalResult {

    public final Object value;

    public EvalResult(Object value) {
        this.value = value;
    }
}
