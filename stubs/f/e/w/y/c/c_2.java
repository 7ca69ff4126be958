/* Stand-in for the Hummer engine's result of running a page's script (outside code by this
 * product's maker, not rebuilt; its short name left as the code has it): the script's value, the
 * engine's EvalResult under the short name the MFE containers use. */
package f.e.w.y.c;

import platform.core.engine.script.value.EvalResult;

public class c_2 extends EvalResult {

    public c_2(Object value) {
        super(value);
    }
}
