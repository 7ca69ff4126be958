/* Stand-in for the Hummer engine's result of running a page's script (outside code by this
 * product's maker, not rebuilt; its short name left as the code has it): the script's value, the
 * engine's EvalResult under the short name the MFE containers use. A page's run also keeps the
 * page, whose functions it calls. */
package f.e.w.y.c;

import platform.core.engine.script.value.EvalResult;

public class c_2 extends EvalResult {

    private final com.didi.hummer.context.HummerContext page;

    public c_2(Object value) {
        this(value, null);
    }

    public c_2(Object value, com.didi.hummer.context.HummerContext page) {
        super(value);
        this.page = page;
    }

    /** Runs the page's function of that name; null when there is no page or no such function. */
    public Object callFunction(String name, Object... args) {
        return page == null ? null : page.callFunction(name, args);
    }
}
